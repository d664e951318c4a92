/*
 * Walks the event list held by EventRepository and asks ImageCache to load the avatar of each
 * BirthdayEvent that carries an image URI. Afterwards it posts a NotifyAdapterRunnable to the UI
 * thread so the list on MainActivity is told its data changed.
 */
package com.norbelia.birthday;

import android.net.Uri;
import android.util.Log;

import com.norbelia.birthday.data.EventRepository;
import com.norbelia.birthday.data.ImageCache;
import com.norbelia.birthday.list.BirthdayEvent;

public final class BitmapLoaderRunnable implements Runnable {
    public final MainActivity activity;

    public BitmapLoaderRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Load the avatar bitmap of every birthday event that has one
        int lastIndex = EventRepository.INSTANCE.getEvents().size() - 1;
        // The bound is taken once. On an empty list it is -1, so the loop is skipped and the
        // refresh is still posted.
        for (int i = 0; i <= lastIndex; i++) {
            try {
                EventRepository eventHandler = EventRepository.INSTANCE;
                if (eventHandler.getEvents().get(i) instanceof BirthdayEvent
                        && ((BirthdayEvent) eventHandler.getEvents().get(i)).getImageUri() != null) {
                    int eventId = eventHandler.getEvents().get(i).getId();
                    Uri uri = Uri.parse(((BirthdayEvent) eventHandler.getEvents().get(i)).getImageUri());
                    ImageCache.INSTANCE.load(eventId, uri, activity, 384, false);
                }
            } catch (IndexOutOfBoundsException e) {
                // If the list shrinks during the walk, get(i) throws; the error is logged and the
                // loop moves on to the next index.
                Log.e("loadAllBitmaps", "could not load bitmaps");
            }
        }
        activity.runOnUiThread(new NotifyAdapterRunnable(activity));
    }
}
