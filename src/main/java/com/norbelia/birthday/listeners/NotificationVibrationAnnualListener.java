/*
 * Stateless singleton switch handler that writes the checked state to AppSettings under the
 * isNotificationVibrationOnAnnual key on every change.
 */
package com.norbelia.birthday.listeners;

import android.widget.CompoundButton;

import com.norbelia.birthday.data.AppSettings;

public final class NotificationVibrationAnnualListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * With no fields to hold, one shared instance covers every view.
     */
    public static final NotificationVibrationAnnualListener INSTANCE = new NotificationVibrationAnnualListener();

    private NotificationVibrationAnnualListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings appSettings = AppSettings.INSTANCE;
        // The key literal decides which entry is written, so changing it points this switch at
        // another setting.
        appSettings.putBoolean("isNotificationVibrationOnAnnual", isChecked);
    }
}
