package com.norbelia.birthday.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import com.norbelia.birthday.BitmapLoaderRunnable;
import com.norbelia.birthday.MainActivity;
import com.norbelia.birthday.list.BirthdayEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a real 800 by 400 PNG into the cache directory and saves a birthday that points at it
     * by file URI.
     */
    private BirthdayEvent savedBirthdayWithPhoto() throws Exception {
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BirthdayEvent event = new BirthdayEvent(new Date(), "Anna", null, null, Uri.fromFile(photo).toString());
        EventRepository.INSTANCE.saveEvent(event, app, true, false, true, false);
        return event;
    }

    @Test
    public void birthdayPhotoIsCachedOnDiskAndRemovedWithItsEvent() throws Exception {
        BirthdayEvent event = savedBirthdayWithPhoto();

        new ImageDownloadTask(event, app).run();
        Bitmap cached = ImageCache.INSTANCE.getBitmap(event.getId());
        assertNotNull(cached);
        // The cached width equals 150 dp converted to pixels, so the 800-pixel source was scaled
        // down.
        assertEquals(MainActivity.convertDpToPx(app, 150F), cached.getWidth());
        File saved = new File(app.getFilesDir(), "images/" + event.getId() + ".png");
        // The saved copy lives under files/images, named by event id, and is independent of the
        // source file in the cache directory.
        assertTrue(saved.exists());

        EventRepository.INSTANCE.deleteEvent(event.getId(), app, true);
        assertNull(ImageCache.INSTANCE.getBitmap(event.getId()));
        // Deleting the event drops both the cached bitmap and the saved PNG.
        assertFalse(saved.exists());
    }

    @Test
    public void photosOfSavedBirthdaysAreLoadedAtStart() throws Exception {
        int id = savedBirthdayWithPhoto().getId();
        EventRepository.INSTANCE.removeAllEvents(app, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The runnable runs on the test thread; idling the looper delivers anything it posted to
        // the main thread before the cache is read.
        new BitmapLoaderRunnable(activity).run();
        ShadowLooper.idleMainLooper();
        assertEquals(384, ImageCache.INSTANCE.getBitmap(id).getWidth());
    }

    @Test
    public void editingABirthdayWhosePhotoIsGoneSavesItWithoutThePhoto() throws Exception {
        BirthdayEvent event = savedBirthdayWithPhoto();
        new ImageDownloadTask(event, app).run();
        // Removing the source file leaves the event's URI pointing at nothing.
        assertTrue(new File(app.getCacheDir(), "photo.png").delete());

        BirthdayEvent edited = new BirthdayEvent(new Date(), "Anne", null, null, event.getImageUri());
        // Replacement still succeeds and keeps the new name, but no cached bitmap remains for the
        // id.
        EventRepository.INSTANCE.replaceEvent(event.getId(), edited, app, true);
        assertEquals("Anne", ((BirthdayEvent) EventRepository.INSTANCE.findEvent(event.getId())).getFirstName());
        assertNull(ImageCache.INSTANCE.getBitmap(event.getId()));
    }
}
