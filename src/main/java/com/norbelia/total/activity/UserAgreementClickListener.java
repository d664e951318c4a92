/*
 * Click handler, attached to the About screen's policyItem row, that shows the privacy policy with
 * false, where AgreementSpan passes true.
 */
package com.norbelia.total.activity;

import android.view.View;

import app.util.PrivacyNavigator;

public final class UserAgreementClickListener
        implements View.OnClickListener {
    public final AboutActivity activity;

    public UserAgreementClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PrivacyNavigator.INSTANCE.showPrivacyPolicy(activity, false);
    }
}
