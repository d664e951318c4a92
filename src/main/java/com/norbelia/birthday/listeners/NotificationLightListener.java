package com.norbelia.birthday.listeners;

import android.content.DialogInterface;

import f.s.c.n;

/**
 * Records the clicked item index on the object given at construction; a click does nothing else.
 */
public final class NotificationLightListener implements DialogInterface.OnClickListener {

    public final n notificationLight;

    public NotificationLightListener(n notificationLight) {
        this.notificationLight = notificationLight;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        n lightRef = this.notificationLight;
        lightRef.a = which;
    }
}
