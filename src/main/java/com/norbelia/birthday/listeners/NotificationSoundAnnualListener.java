/*
 * Stateless singleton switch handler that saves the checked state into AppSettings under the
 * isNotificationSoundOnAnnual key each time it changes.
 */
package com.norbelia.birthday.listeners;

import android.widget.CompoundButton;

import com.norbelia.birthday.data.AppSettings;

public final class NotificationSoundAnnualListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Keeps no fields, so one instance can serve every view it is set on.
     */
    public static final NotificationSoundAnnualListener INSTANCE = new NotificationSoundAnnualListener();

    private NotificationSoundAnnualListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings appSettings = AppSettings.INSTANCE;
        // The key literal is the only link to this setting here, so renaming it changes which
        // entry is written.
        appSettings.putBoolean("isNotificationSoundOnAnnual", isChecked);
    }
}
