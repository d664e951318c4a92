/*
 * Clickable text span for the agreement screen that opens the privacy policy, passing true, and
 * draws its link text without an underline.
 */
package com.norbelia.total.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.util.PrivacyNavigator;

public final class AgreementSpan
        extends ClickableSpan {
    final PolicyAgreementActivity activity;

    AgreementSpan(PolicyAgreementActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        PrivacyNavigator.INSTANCE.showPrivacyPolicy(activity, true);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super keeps the default link styling; only the underline is turned off afterwards.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
