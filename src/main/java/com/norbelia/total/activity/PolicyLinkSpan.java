/*
 * Clickable text span that opens the user agreement through PrivacyNavigator for the given
 * PolicyAgreementActivity. It keeps the base span's link colour but turns off the underline.
 */
package com.norbelia.total.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.util.PrivacyNavigator;

public final class PolicyLinkSpan extends ClickableSpan {
    final PolicyAgreementActivity activity;
    PolicyLinkSpan(PolicyAgreementActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View widget) {
        PrivacyNavigator.INSTANCE.showUserAgreement(activity);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
