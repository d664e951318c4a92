/*
 * Stateless singleton switch handler that saves the checked state into AppSettings under the
 * isNotificationVibrationOnOneTime key each time the switch changes.
 */
package com.norbelia.birthday.listeners;

import android.widget.CompoundButton;

import com.norbelia.birthday.data.AppSettings;

public final class NotificationVibrationOneTimeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * One shared instance suffices because the handler keeps no fields.
     */
    public static final NotificationVibrationOneTimeListener INSTANCE = new NotificationVibrationOneTimeListener();

    private NotificationVibrationOneTimeListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppSettings appSettings = AppSettings.INSTANCE;
        // The key literal alone selects the stored entry, so a rename here must be matched
        // wherever the setting is read.
        appSettings.putBoolean("isNotificationVibrationOnOneTime", isChecked);
    }
}
