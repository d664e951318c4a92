/*
 * Stateless singleton toggle handler that writes a compound button's new checked state into
 * AppSettings under the dateAsCalendarView key.
 */
package com.norbelia.birthday.listeners;

import android.widget.CompoundButton;

import com.norbelia.birthday.data.AppSettings;

public final class DateAsCalendarCheckListener implements CompoundButton.OnCheckedChangeListener {

    public static final DateAsCalendarCheckListener INSTANCE = new DateAsCalendarCheckListener();

    private DateAsCalendarCheckListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings appSettings = AppSettings.INSTANCE;
        // Runs on each check change, so the stored flag tracks the latest toggle.
        appSettings.putBoolean("dateAsCalendarView", isChecked);
    }
}
