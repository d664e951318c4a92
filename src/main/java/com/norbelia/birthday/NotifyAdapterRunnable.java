/*
 * Posted by BitmapLoaderRunnable to the UI thread, it tells the adapter of the recyclerView on
 * MainActivity that all its data changed.
 */
package com.norbelia.birthday;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class NotifyAdapterRunnable implements Runnable {
    public final MainActivity activity;

    public NotifyAdapterRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.findViewById(R.id.recyclerView) != null) {
            RecyclerView.Adapter recyclerViewAdapter = ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
            // A missing view is skipped, but a view with no adapter throws NullPointerException
            // here.
            Intrinsics.checkNotNull(recyclerViewAdapter);
            recyclerViewAdapter.notifyDataSetChanged();
        }
    }
}
