package com.norbelia.birthday;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import kotlin.jvm.internal.Intrinsics;

public final class BootNotificationService extends JobIntentService {
    /**
     * JobIntentService expects one fixed job id for all work enqueued for this class.
     */
    private final int jobId = 602;

    public final void enqueue(Context context, Intent work) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(work, "work");
        JobIntentService.enqueueWork(context, BootNotificationService.class, this.jobId, work);
        Log.i("BootNotificationService", "add Work called");
    }
}
