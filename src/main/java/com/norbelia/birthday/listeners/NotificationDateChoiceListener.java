/*
 * Multi-choice dialog handler that copies each item's checked state into a boolean array it holds
 * by reference, so the caller that passed the array sees every change.
 */
package com.norbelia.birthday.listeners;

import android.content.DialogInterface;

public final class NotificationDateChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    public final boolean[] notificationDateArray;

    public NotificationDateChoiceListener(boolean[] notificationDateArray) {
        this.notificationDateArray = notificationDateArray;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        boolean[] dates = this.notificationDateArray;
        // which is the item's list position; it must be below the array length or this throws
        // ArrayIndexOutOfBoundsException.
        dates[which] = isChecked;
    }
}
