/*
 * Single-choice dialog handler that stores the tapped item's index in a shared Kotlin IntRef, so
 * the code holding that reference can read the choice later.
 */
package com.norbelia.birthday.listeners;

import android.content.DialogInterface;

import kotlin.jvm.internal.Ref;

public final class NotificationLightListener implements DialogInterface.OnClickListener {

    public final Ref.IntRef notificationLight;

    public NotificationLightListener(Ref.IntRef notificationLight) {
        this.notificationLight = notificationLight;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Ref.IntRef lightRef = this.notificationLight;
        // Only the latest tap is kept; each click overwrites the previous index.
        lightRef.element = which;
    }
}
