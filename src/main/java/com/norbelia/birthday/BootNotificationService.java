/*
 * Runs boot-time work in the background: enqueue hands an intent to JobIntentService under a fixed
 * job ID, and onHandleWork reloads saved events through AppSettings.
 */
package com.norbelia.birthday;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.norbelia.birthday.data.AppSettings;

import kotlin.jvm.internal.Intrinsics;

public final class BootNotificationService extends JobIntentService {
    /**
     * JobIntentService expects every enqueue for one service class to use the same job ID, so this
     * value stays constant.
     */
    private final int jobId = 602;

    public final void enqueue(Context context, Intent work) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(work, "work");
        JobIntentService.enqueueWork(context, BootNotificationService.class, this.jobId, work);
        Log.i("BootNotificationService", "add Work called");
    }

    /**
     * After a reboot no alarm is left: puts the saved events back, which schedules their reminders.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        AppSettings.INSTANCE.loadEvents(this);
    }
}
