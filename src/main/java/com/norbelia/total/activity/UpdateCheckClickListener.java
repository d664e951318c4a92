/*
 * Click handler, attached to the About screen's userAgreeItem row, that shows the user agreement
 * through PrivacyNavigator.
 */
package com.norbelia.total.activity;

import android.view.View;

import app.util.PrivacyNavigator;

public final class UpdateCheckClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public UpdateCheckClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PrivacyNavigator.INSTANCE.showUserAgreement(activity);
    }
}
