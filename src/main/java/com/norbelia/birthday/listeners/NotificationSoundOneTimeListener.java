/*
 * Stateless singleton switch handler that saves the checked state into AppSettings under the
 * isNotificationSoundOnOneTime key on every change.
 */
package com.norbelia.birthday.listeners;

import android.widget.CompoundButton;

import com.norbelia.birthday.data.AppSettings;

public final class NotificationSoundOneTimeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Keeps no fields, so a single shared instance serves every view.
     */
    public static final NotificationSoundOneTimeListener INSTANCE = new NotificationSoundOneTimeListener();

    private NotificationSoundOneTimeListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings appSettings = AppSettings.INSTANCE;
        // The key literal alone decides which setting is written, so any rename must be matched
        // wherever the setting is read.
        appSettings.putBoolean("isNotificationSoundOnOneTime", isChecked);
    }
}
