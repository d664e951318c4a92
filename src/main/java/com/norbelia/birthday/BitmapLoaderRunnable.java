package com.norbelia.birthday;

import android.net.Uri;
import android.util.Log;

import com.norbelia.birthday.data.EventRepository;
import com.norbelia.birthday.data.ImageCache;
import com.norbelia.birthday.list.Event;
import com.norbelia.birthday.list.BirthdayEvent;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapLoaderRunnable implements Runnable {
    public final MainActivity activity;

    public BitmapLoaderRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        int requestCode = MainActivity.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        ImageCache imageCache = ImageCache.INSTANCE;
        Intrinsics.checkNotNullParameter(mainActivity, "context");
        // Load the avatar bitmap of every birthday event that has one
        int lastIndex = EventRepository.INSTANCE.getEvents().size() - 1;
        // An empty list gives lastIndex -1, so nothing loads but the refresh below still runs.
        for (int i = 0; i <= lastIndex; i++) {
            try {
                EventRepository eventHandler = EventRepository.INSTANCE;
                // Only birthdays with an avatar URI are loaded; other events are skipped.
                if (eventHandler.getEvents().get(i) instanceof BirthdayEvent
                        && ((BirthdayEvent) eventHandler.getEvents().get(i)).getImageUri() != null) {
                    int eventId = ((Event) eventHandler.getEvents().get(i)).getId();
                    Uri uri = Uri.parse(((BirthdayEvent) eventHandler.getEvents().get(i)).getImageUri());
                    Intrinsics.checkNotNullExpressionValue(uri, "parse((EventHandler.getList()[i] as EventBirthday).avatarImageUri)");
                    imageCache.load(eventId, uri, mainActivity, 384, false);
                }
            } catch (IndexOutOfBoundsException e) {
                Log.e("loadAllBitmaps", "could not load bitmaps");
            }
        }
        // Posted with runOnUiThread so the adapter is touched only on the UI thread.
        mainActivity.runOnUiThread(new NotifyAdapterRunnable(mainActivity));
    }
}
