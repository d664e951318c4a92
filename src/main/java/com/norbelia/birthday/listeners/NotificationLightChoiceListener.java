package com.norbelia.birthday.listeners;

import android.content.DialogInterface;

import kotlin.jvm.internal.Ref;

/**
 * Stores the clicked index in the element of the object passed in, and nothing more.
 */
public final class NotificationLightChoiceListener implements DialogInterface.OnClickListener {

    public final Ref.IntRef notificationLight;

    public NotificationLightChoiceListener(Ref.IntRef notificationLight) {
        this.notificationLight = notificationLight;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Ref.IntRef lightRef = this.notificationLight;
        lightRef.element = which;
    }
}
