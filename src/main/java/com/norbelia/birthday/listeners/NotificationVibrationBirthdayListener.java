/*
 * Stateless singleton switch handler that saves the checked state into AppSettings under the
 * isNotificationVibrationOnBirthday key whenever the switch changes.
 */
package com.norbelia.birthday.listeners;

import android.widget.CompoundButton;

import com.norbelia.birthday.data.AppSettings;

public final class NotificationVibrationBirthdayListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Keeps no fields, so one instance can be set on every view that needs it.
     */
    public static final NotificationVibrationBirthdayListener INSTANCE = new NotificationVibrationBirthdayListener();

    private NotificationVibrationBirthdayListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings appSettings = AppSettings.INSTANCE;
        // The key literal alone selects the stored entry, so editing it makes this switch write a
        // different setting.
        appSettings.putBoolean("isNotificationVibrationOnBirthday", isChecked);
    }
}
