/*
 * Multi-choice dialog handler that mirrors each tick or untick into the caller's boolean array,
 * indexed by list position, so the array holds the current selection.
 */
package com.norbelia.birthday.listeners;

import android.content.DialogInterface;

public final class NotificationDateMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    public final boolean[] notificationDateArray;

    public NotificationDateMultiChoiceListener(boolean[] notificationDateArray) {
        this.notificationDateArray = notificationDateArray;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        boolean[] dates = this.notificationDateArray;
        // An index at or past the array length throws ArrayIndexOutOfBoundsException, so the array
        // needs one slot per dialog item.
        dates[which] = isChecked;
    }
}
