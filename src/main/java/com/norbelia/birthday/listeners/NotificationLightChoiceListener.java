package com.norbelia.birthday.listeners;

import android.content.DialogInterface;

import f.s.c.n;

/**
 * Stores the clicked index in field a of the object passed in, and nothing more.
 */
public final class NotificationLightChoiceListener implements DialogInterface.OnClickListener {

    public final n notificationLight;

    public NotificationLightChoiceListener(n notificationLight) {
        this.notificationLight = notificationLight;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        n lightRef = this.notificationLight;
        lightRef.a = which;
    }
}
