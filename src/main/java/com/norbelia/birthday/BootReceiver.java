/*
 * Reacts to the system's boot-completed broadcast by queuing that intent for
 * BootNotificationService; other actions, a null intent and a null context do nothing.
 */
package com.norbelia.birthday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intrinsics.areEqual(Intent.ACTION_BOOT_COMPLETED, intent == null ? null : intent.getAction())) {
            // This instance only supplies enqueue; the system creates the service that runs the
            // work.
            BootNotificationService service = new BootNotificationService();
            if (context != null) {
                service.enqueue(context, intent);
                Log.i("BootReceiver", "work added");
            }
        }
    }
}
