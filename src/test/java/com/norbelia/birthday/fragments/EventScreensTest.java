/*
 * Drives the birthday app's event screens end to end under Robolectric. Each test saves events
 * straight into the shared EventRepository singleton and starts MainActivity. It then clicks
 * views, menu items and dialog buttons as a user would, and checks both what the views show and
 * what the repository holds. Because the repository lives for the whole process, start() wipes it
 * before every test, and main() empties its in-memory list before the activity is built. Fragment
 * swaps and dialog callbacks are posted to the main looper, so shown() idles it before every
 * lookup. Photo loading finishes off the main thread, so idleUntil() polls with real sleeps.
 */
package com.norbelia.birthday.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.norbelia.birthday.MainActivity;
import com.norbelia.birthday.R;
import com.norbelia.birthday.data.AppSettings;
import com.norbelia.birthday.data.EventRepository;
import com.norbelia.birthday.data.ImageCache;
import com.norbelia.birthday.list.AnnualEvent;
import com.norbelia.birthday.list.BirthdayEvent;
import com.norbelia.birthday.list.Event;
import com.norbelia.birthday.list.MonthDivider;
import com.norbelia.birthday.list.OneTimeEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {
    /**
     * The Robolectric application, used as the Context for every repository call and for the cache
     * folder.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same singleton the app reads, so what a test saves here is what the activity it starts
     * will list.
     */
    private final EventRepository repository = EventRepository.INSTANCE;
    /**
     * Reassigned by every main() call; the helpers always work on the most recently built
     * activity.
     */
    private MainActivity activity;

    @Before
    public void start() {
        // Emptied before each test, so only(), the empty-list text and row positions see just the
        // events the current test saves.
        repository.removeAllEvents(app, true);
    }

    private static Date inDays(int days) {
        // Shifts the current moment by whole calendar days and keeps its time of day: 0 gives now,
        // negative values give past dates, and 400 lands 35 days past the same date next year when
        // no 29 February falls between.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    private <T extends Event> T saved(T event) {
        // Uses the same flag pattern in every test and hands back the very object passed in, so a
        // call can sit inline inside open(...) and its id can still be read afterwards.
        repository.saveEvent(event, app, true, false, true, false);
        return event;
    }

    private View main() {
        // Only the in-memory list is emptied here; the tests find their saved events in
        // getEvents() again after the activity starts, so the activity fills it from what saved()
        // stored.
        repository.clearEvents();
        // setup() takes the activity through create, start and resume, so the list fragment is in
        // place once the looper idles.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return shown().requireView();
    }

    private Fragment shown() {
        // Fragment transactions are committed later on the main looper; without idling, the lookup
        // could return the screen that was shown before the last click.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder);
    }

    /** Taps the event's row in the list, as a user does, and returns the screen it opens. */
    private View open(Event event) {
        // Builds a fresh activity on every call, so a test that opens two events ends up with two
        // activities and activity points at the second.
        main();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Treats an event's index in getEvents(), month dividers included, as the adapter position
        // of its row; when no id matches, nothing is clicked and the list screen itself is
        // returned.
        for (int i = 0; i < repository.getEvents().size(); i++) {
            if (repository.getEvents().get(i).getId() == event.getId()) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        return shown().requireView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Event only() {
        for (Event event : repository.getEvents()) {
            // Skips the MonthDivider headers kept in the same list and returns the first real
            // event, or null when there is none; callers have stored exactly one event.
            if (!(event instanceof com.norbelia.birthday.list.MonthDivider)) return event;
        }
        return null;
    }

    @Test
    public void addButtonOpensEmptyFormAndSavingPutsTheEventInTheList() {
        main().findViewById(R.id.fab_add_one_time).performClick();
        View form = shown().requireView();
        // A new event's form starts with an empty name field.
        assertEquals("", text(form, R.id.et_event_name));
        // A new event has nothing stored to delete, so the form hides its delete button.
        assertEquals(View.GONE, form.findViewById(R.id.btn_one_time_event_delete).getVisibility());
        ((EditText) form.findViewById(R.id.et_event_name)).setText("Exam");
        form.findViewById(R.id.btn_one_time_event_save).performClick();

        // Saving leaves the form and goes back to the list screen.
        assertTrue(shown() instanceof EventsFragment);
        assertEquals("Exam", ((OneTimeEvent) only()).getName());
        // With one event stored, the empty-list text is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_events).getVisibility());
    }

    @Test
    public void annualAddButtonAddsAnAnnualEventThroughTheSameForm() {
        main().findViewById(R.id.fab_add_annual_event).performClick();
        View form = shown().requireView();
        // The annual button opens the same form layout as one-time events, but with the note field
        // hidden.
        assertEquals(View.GONE, form.findViewById(R.id.et_event_note).getVisibility());
        ((EditText) form.findViewById(R.id.et_event_name)).setText("Wedding day");
        form.findViewById(R.id.btn_one_time_event_save).performClick();
        // The cast checks that this button creates an AnnualEvent, not a OneTimeEvent.
        assertEquals("Wedding day", ((AnnualEvent) only()).getName());
    }

    @Test
    public void datePickerFollowsTheDateAsCalendarViewSetting() {
        View list = main();
        // Set after the list is shown but before the form opens, so the form reads the new value
        // when it builds the picker.
        AppSettings.INSTANCE.putBoolean("dateAsCalendarView", true);
        list.findViewById(R.id.fab_add_one_time).performClick();
        DatePicker picker = shown().requireView().findViewById(R.id.dp_event_date);
        // With the setting on, the picker shows the calendar view and no spinners.
        assertTrue(picker.getCalendarViewShown() && !picker.getSpinnersShown());
    }

    @Test
    public void tappedEventShowsItsTextSharesAndOpensItsForm() {
        // inDays(0) makes the date read "Today" and leaves no whole year to show, so the years
        // line is hidden.
        OneTimeEvent exam = saved(new OneTimeEvent(inDays(0), "Exam", "Bring pens"));
        View show = open(exam);
        assertEquals("Exam", text(show, R.id.tv_show_one_time_event_name));
        assertEquals("Today", text(show, R.id.tv_show_one_time_event_date));
        // A non-empty note is shown with the "Note: " prefix.
        assertEquals("Note: Bring pens", text(show, R.id.tv_show_one_time_event_note));
        assertEquals(View.GONE, show.findViewById(R.id.tv_show_one_time_event_years).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.action_share_event);
        // The share item wraps its send intent in a chooser; the shared text sits in the inner
        // intent's EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String message = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // For an event due today the message opens with the name line and closes with the today
        // line; the lines between are not checked.
        assertTrue(message, message.startsWith("Event: Exam\n") && message.endsWith("\nThat is today!"));

        shadowOf(activity).clickMenuItem(R.id.action_edit_event);
        Fragment form = shown();
        assertTrue(form instanceof EditOneTimeEventFragment);
        // The edit form receives the event's id under the EVENTID argument and fills its fields
        // from the stored event.
        assertEquals(exam.getId(), form.requireArguments().getInt("EVENTID"));
        assertEquals("Bring pens", text(form.requireView(), R.id.et_event_note));
    }

    @Test
    public void laterEventShowsDaysAndYearsAndNoNote() {
        OneTimeEvent trip = saved(new OneTimeEvent(inDays(400), "Trip", null));
        View show = open(trip);
        // Only the prefix is compared: the day count, then the date as describe(0) formats it.
        assertTrue(text(show, R.id.tv_show_one_time_event_date).startsWith("In 400 days, on " + trip.describe(0)));
        // 400 days hold one whole year (400 / 365 rounds down to 1), hence "1 year away".
        assertEquals("1 year away", text(show, R.id.tv_show_one_time_event_years));
        // A null note hides the note line; the empty note below is hidden the same way.
        assertEquals(View.GONE, show.findViewById(R.id.tv_show_one_time_event_note).getVisibility());

        // This second open() builds a new activity through main(), with both saved events in its
        // list.
        View tomorrow = open(saved(new OneTimeEvent(inDays(1), "Party", "")));
        assertEquals("Tomorrow", text(tomorrow, R.id.tv_show_one_time_event_date));
        assertEquals(View.GONE, tomorrow.findViewById(R.id.tv_show_one_time_event_note).getVisibility());
    }

    /**
     * Reaches the delete dialog by the only path a user has: list row, detail screen, edit menu
     * item, then the form's delete button.
     */
    private AlertDialog askToDelete(OneTimeEvent event) {
        open(event);
        shadowOf(activity).clickMenuItem(R.id.action_edit_event);
        shown().requireView().findViewById(R.id.btn_one_time_event_delete).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void deleteYesRemovesReturnsToTheListAndUndoPutsItBack() {
        OneTimeEvent exam = saved(new OneTimeEvent(inDays(3), "Exam", null));
        askToDelete(exam).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removal and the return to the list are posted, so the looper is idled before anything is
        // checked.
        ShadowLooper.idleMainLooper();
        assertNull(repository.findEvent(exam.getId()));
        assertTrue(shown() instanceof EventsFragment);
        // The list is empty again, so the empty-list text shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_events).getVisibility());

        // The snackbar's undo action stores the same event again under its old id and hides the
        // empty-list text.
        activity.findViewById(R.id.snackbar_action).performClick();
        assertNotNull(repository.findEvent(exam.getId()));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_events).getVisibility());
    }

    @Test
    public void undoPutsTheEventBackUnderItsOwnMonth() {
        // 103 days apart, the two events always fall in different months, so undo must put the
        // concert under its own month's divider, not under the dentist's.
        saved(new OneTimeEvent(inDays(-100), "Dentist", null));
        OneTimeEvent concert = saved(new OneTimeEvent(inDays(3), "Concert", null));
        askToDelete(concert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.snackbar_action).performClick();

        List<Event> events = repository.getEvents();
        // The row just before the restored event must be a divider named after the concert's
        // month, as the standalone month name plus the four-digit year.
        Event before = events.get(events.indexOf(repository.findEvent(concert.getId())) - 1);
        assertTrue(before instanceof MonthDivider);
        assertEquals(new SimpleDateFormat("LLLL yyyy").format(concert.getDate()), ((MonthDivider) before).getMonthName());
    }

    @Test
    public void deleteNoKeepsTheEvent() {
        OneTimeEvent exam = saved(new OneTimeEvent(inDays(3), "Exam", null));
        AlertDialog dialog = askToDelete(exam);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The negative button only closes the dialog: the event stays stored and the edit form
        // stays on screen.
        assertTrue(!dialog.isShowing());
        assertNotNull(repository.findEvent(exam.getId()));
        assertTrue(shown() instanceof EditOneTimeEventFragment);
    }

    /** Serves files of the cache folder as content:// photos, as the photo picker does. */
    public static class PhotoProvider extends ContentProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Maps the URI's last path segment to a file of that name in the app's cache folder
            // and opens it read-only; a missing file raises FileNotFoundException.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), uri.getLastPathSegment()),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * Returning true marks the provider as started; the other methods are stubs, and every URI
         * is reported as a PNG.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private void idleUntil(java.util.function.BooleanSupplier shown) throws InterruptedException {
        // Gives background loading up to 100 rounds of 50 ms, about five seconds, idling the main
        // looper after each sleep so posted results reach the views; on timeout it returns quietly
        // and leaves the failure to the caller's assert.
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void birthdayFormShowsThePickedPhotoAndSavesItAndTheListShowsIt() throws Exception {
        File photo = new File(app.getCacheDir(), "anna.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A large 4000 x 3000 image is written as a PNG into the cache folder, where
            // PhotoProvider serves it.
            Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registered under the authority that the picked URI names, so opening that URI reaches
        // PhotoProvider.openFile.
        Robolectric.setupContentProvider(PhotoProvider.class, "photos.test");
        Uri picked = Uri.parse("content://photos.test/anna.png");
        main().findViewById(R.id.fab_add_birthday).performClick();
        View form = shown().requireView();
        ((EditText) form.findViewById(R.id.et_first_name)).setText("Anna");
        ((EditText) form.findViewById(R.id.et_nickname)).setText("Annie");
        // Tapping the photo starts a GET_CONTENT request for a result, which the test intercepts.
        form.findViewById(R.id.iv_photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Hands the URI back as the picker's result, as if the user had chosen the file.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        ImageView shownPhoto = form.findViewById(R.id.iv_photo);
        // The photo is decoded off the main thread; until then the image view holds some other
        // drawable.
        idleUntil(() -> shownPhoto.getDrawable() instanceof BitmapDrawable);
        assertTrue(shownPhoto.getDrawable() instanceof BitmapDrawable);

        form.findViewById(R.id.btn_birthday_save).performClick();
        BirthdayEvent anna = (BirthdayEvent) only();
        assertEquals("Annie", anna.getNickname());
        // The last name field was left blank, and it is stored as null, not as an empty string.
        assertNull(anna.getLastName());
        // The event keeps the picked content URI in its string form.
        assertEquals(picked.toString(), anna.getImageUri());
        assertTrue(shown() instanceof EventsFragment);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Position 0 holds the month divider above the only event, so Anna's row is at position 1.
        ImageView avatar = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_avatar);
        // Waits until the cache holds a bitmap for Anna's id and the avatar shows that very
        // object; == checks identity, not equal pixels.
        idleUntil(() -> ImageCache.INSTANCE.getBitmap(anna.getId()) != null
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap() == ImageCache.INSTANCE.getBitmap(anna.getId()));
        assertNotNull(ImageCache.INSTANCE.getBitmap(anna.getId()));
        assertTrue(((BitmapDrawable) avatar.getDrawable()).getBitmap() == ImageCache.INSTANCE.getBitmap(anna.getId()));
    }

    @Test
    public void birthdayDetailTitleIsTheNicknameAndTheAppNameWhenCollapsed() {
        View detail = open(saved(new BirthdayEvent(inDays(10), "Anna", "Lee", "Annie", null)));
        CollapsingToolbarLayout bar = detail.findViewById(R.id.collapsing_toolbar_event_detail);
        // With a nickname, the expanded toolbar shows the nickname as its title.
        assertEquals("Annie", bar.getTitle().toString());
        ((AppBarLayout) detail.findViewById(R.id.app_bar_event_detail)).setExpanded(false, false);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.app_name), bar.getTitle().toString());
    }

    @Test
    public void birthdayWithoutNicknameShowsTheFullName() {
        View detail = open(saved(new BirthdayEvent(inDays(10), "Anna", "Lee", null, null)));
        // Without a nickname, the title joins the first and last names with a space.
        assertEquals("Anna Lee", ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsing_toolbar_event_detail)).getTitle().toString());
    }
}
