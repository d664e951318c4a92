/*
 * Confirm-button handler that opens the system network operator settings from the activity it was
 * given; PrivacyNavigator shows it when the network or the policy URL is missing.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

public final class NetworkSettingsAction implements com.lxj.xpopup.interfaces.OnConfirmListener {
    public final Activity activity;

    @Override
    public final void onConfirm() {
        activity.startActivity(new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS));
    }

    public NetworkSettingsAction(Activity activity) {
        this.activity = activity;
    }
}
