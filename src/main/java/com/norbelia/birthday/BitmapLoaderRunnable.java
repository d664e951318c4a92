package com.norbelia.birthday;

import android.net.Uri;
import android.util.Log;

import com.norbelia.birthday.data.EventHandler;
import com.norbelia.birthday.data.ImageCache;
import com.norbelia.birthday.list.Event;
import com.norbelia.birthday.list.EventBirthday;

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
        int lastIndex = EventHandler.INSTANCE.getList().size() - 1;
        // An empty list gives lastIndex -1, so nothing loads but the refresh below still runs.
        for (int i = 0; i <= lastIndex; i++) {
            try {
                EventHandler eventHandler = EventHandler.INSTANCE;
                // Only birthdays with an avatar URI are loaded; other events are skipped.
                if (eventHandler.getList().get(i) instanceof EventBirthday
                        && ((EventBirthday) eventHandler.getList().get(i)).getAvatarImageUri() != null) {
                    int eventId = ((Event) eventHandler.getList().get(i)).getEventId();
                    Uri uri = Uri.parse(((EventBirthday) eventHandler.getList().get(i)).getAvatarImageUri());
                    Intrinsics.checkNotNullExpressionValue(uri, "parse((EventHandler.getList()[i] as EventBirthday).avatarImageUri)");
                    imageCache.loadBitmap(eventId, uri, mainActivity, 384, false);
                }
            } catch (IndexOutOfBoundsException e) {
                Log.e("loadAllBitmaps", "could not load bitmaps");
            }
        }
        // Posted with runOnUiThread so the adapter is touched only on the UI thread.
        mainActivity.runOnUiThread(new NotifyAdapterRunnable(mainActivity));
    }
}
