/*
 * Drives the main screens under Robolectric: MainActivity's event list, the floating add menu,
 * long-press editing, search handed to SearchableActivity, and the settings fragment. Each test
 * empties the repository and saves events directly. It then builds MainActivity through main(),
 * which clears only the in-memory list, so the activity must load events from storage itself.
 * Helpers fetch a bound list row by adapter position and return the fragment in the placeholder
 * once pending transactions have run.
 */
package com.norbelia.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelia.birthday.data.AppSettings;
import com.norbelia.birthday.data.EventRepository;
import com.norbelia.birthday.fragments.EditOneTimeEventFragment;
import com.norbelia.birthday.fragments.PhotoFragment;
import com.norbelia.birthday.list.AnnualEvent;
import com.norbelia.birthday.list.BirthdayEvent;
import com.norbelia.birthday.list.Event;
import com.norbelia.birthday.list.MonthDivider;
import com.norbelia.birthday.list.OneTimeEvent;
import com.norbelia.birthday.listeners.HorizontalDividerDecoration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final EventRepository repository = EventRepository.INSTANCE;

    @Before
    public void start() {
        // Stored events left by earlier tests would otherwise appear in the list and shift the row
        // positions checked below.
        repository.removeAllEvents(app, true);
    }

    /**
     * Months are zero-based Calendar constants. Clearing first drops the current seconds and
     * milliseconds, so equal arguments give equal dates, each at 9:30.
     */
    private static Date date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, 9, 30);
        return calendar.getTime();
    }

    private Event saved(Event event) {
        // Returns its argument so a test can save an event and keep a reference in one expression.
        repository.saveEvent(event, app, true, false, true, false);
        return event;
    }

    private MainActivity main() {
        // Clearing memory but not storage before the activity is built makes its own start-up load
        // the only source of the listed events.
        repository.clearEvents();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets loading work posted during creation finish before any view is inspected.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private View item(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Only positions already laid out have a holder, so the asked row must be on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Fragment shown(MainActivity activity) {
        // Fragment transactions are posted rather than run at once, so the looper is idled before
        // asking which fragment holds the placeholder.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder);
    }

    @Test
    public void mainToolbarStartsBelowTheStatusBar() {
        MainActivity activity = main();
        // Insets are dispatched from the decor view, as the system does, with a 60-pixel top inset
        // and nothing else.
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(0, 60, 0, 0)).build());
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        activity.findViewById(R.id.toolbar_main).getLocationInWindow(at);
        // A window-relative y of 60 shows the toolbar was pushed down by exactly the top inset.
        assertEquals(60, at[1]);
    }

    @Test
    public void mainScreenListsSavedEventsUnderMonthDividersWithAvatars() throws Exception {
        File photo = new File(app.getCacheDir(), "anna.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 40 PNG is written so the avatar loader has a decodable file behind the
            // birthday's image URI.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // May is saved before March, so the order checked below comes from the repository's sort,
        // not from insertion.
        Event may = saved(new OneTimeEvent(date(2031, Calendar.MAY, 20), "Exam", null));
        Event march = saved(new BirthdayEvent(date(2031, Calendar.MARCH, 2), "Anna", "Lee", null, Uri.fromFile(photo).toString()));

        MainActivity activity = main();
        List<Event> events = repository.getEvents();
        // Two events plus one divider per month gives four entries: March divider, birthday, May
        // divider, exam.
        assertEquals(4, events.size());
        assertEquals("March 2031", ((MonthDivider) events.get(0)).getMonthName());
        assertEquals(march.getId(), events.get(1).getId());
        assertTrue(events.get(2) instanceof MonthDivider);
        assertEquals(may.getId(), events.get(3).getId());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(list.getItemDecorationAt(0) instanceof HorizontalDividerDecoration);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_events).getVisibility());

        ImageView avatar = item(activity, 1).findViewById(R.id.iv_item_avatar);
        // The avatar arrives asynchronously, so the test polls up to 50 times at 50 ms, about 2.5
        // seconds, and refetches the row each time because a rebind can swap its view.
        for (int i = 0; i < 50 && !(avatar.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            avatar = item(activity, 1).findViewById(R.id.iv_item_avatar);
        }
        assertTrue(avatar.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void emptyListShowsNoEvents() {
        MainActivity activity = main();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_events).getVisibility());
    }

    @Test
    public void fabMenuOpensAndClosesTheThreeAddButtons() {
        MainActivity activity = main();
        View fab = activity.findViewById(R.id.fab_show_fab_menu);
        int[] containers = {R.id.fab_layout_add_birthday, R.id.fab_layout_add_one_time, R.id.fab_layout_add_annual_event};
        // While the open animation runs, the button ignores clicks, so a second tap cannot start
        // an overlapping animation.
        fab.performClick();
        assertFalse(fab.isClickable());
        // 300 ms of looper time is enough for the animation to end and clickability to return.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(fab.isClickable());
        // In the open state the button is turned 35 degrees, and each add container is visible and
        // moved upward.
        assertEquals(35F, fab.getRotation(), 0.01F);
        for (int id : containers) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
            assertTrue(activity.findViewById(id).getTranslationY() < 0);
        }

        fab.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(fab.isClickable());
        assertEquals(0F, fab.getRotation(), 0.01F);
        for (int id : containers) {
            // Closing hides the containers as INVISIBLE, not GONE, and returns them to zero
            // translation.
            assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
            assertEquals(0F, activity.findViewById(id).getTranslationY(), 0.01F);
        }
    }

    @Test
    public void longPressOpensTheEventsFormThroughTheAdapter() {
        Event birthday = saved(new BirthdayEvent(date(2031, Calendar.MARCH, 2), "Anna", null, null, null));
        Event annual = saved(new AnnualEvent(date(2031, Calendar.MARCH, 9), "Wedding"));
        MainActivity activity = main();

        // Both events fall in March 2031, so row 0 is the divider, row 1 the birthday on the 2nd
        // and row 2 the annual event on the 9th.
        item(activity, 1).performLongClick();
        Fragment form = shown(activity);
        assertTrue(form instanceof PhotoFragment);
        // The form receives the event's id under EVENTID, so it edits the saved event rather than
        // creating one.
        assertEquals(birthday.getId(), form.requireArguments().getInt("EVENTID"));

        // Back pops the form, and shown() idles the looper so the list is back before the next row
        // is pressed.
        activity.onBackPressed();
        shown(activity);
        item(activity, 2).performLongClick();
        form = shown(activity);
        assertTrue(form instanceof EditOneTimeEventFragment);
        assertEquals(annual.getId(), form.requireArguments().getInt("EVENTID"));
        // Annual events open the one-time editing form, told apart by the ANNUAL_EVENT argument.
        assertTrue(form.requireArguments().getBoolean(EditOneTimeEventFragment.ANNUAL_EVENT));
    }

    @Test
    public void searchFindsEventsMatchingEitherWordOnceAndUpCloses() {
        // The birthday matches both words, the party matches Lee, and the wedding matches neither.
        saved(new BirthdayEvent(date(2031, Calendar.MARCH, 2), "Anna", "Lee", null, null));
        saved(new OneTimeEvent(date(2031, Calendar.MAY, 2), "Lee party", null));
        saved(new AnnualEvent(date(2031, Calendar.MAY, 9), "Wedding"));
        MainActivity activity = main();
        SearchView searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar_main)).getMenu().findItem(R.id.action_search).getActionView();
        // Submitting starts a search intent instead of filtering in place; the intent is captured
        // and replayed into SearchableActivity below.
        searchView.setQuery("Anna Lee", true);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEARCH, search.getAction());

        SearchableActivity results = Robolectric.buildActivity(SearchableActivity.class, search).setup().get();
        RecyclerView list = results.findViewById(R.id.recyclerView_search);
        // Two rows, not three: the birthday matches both words but is listed only once.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(list.getItemDecorationAt(0) instanceof HorizontalDividerDecoration);
        assertEquals(View.GONE, results.findViewById(R.id.tv_failed_search).getVisibility());
        // The toolbar's up button finishes the results screen.
        shadowOf(results).clickMenuItem(android.R.id.home);
        assertTrue(results.isFinishing());

        // The same intent with a new query extra, in a fresh activity, checks the no-results
        // message.
        search.putExtra("query", "Zed");
        results = Robolectric.buildActivity(SearchableActivity.class, search).setup().get();
        assertEquals(View.VISIBLE, results.findViewById(R.id.tv_failed_search).getVisibility());
    }

    @Test
    public void settingsSwitchesWriteTheirKeysAndDialogsStoreOnOkOnly() {
        MainActivity activity = main();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        View settings = shown(activity).requireView();
        settings.findViewById(R.id.sw_vibration_birthday).performClick();
        // One click stores false, so the vibration switch started on; the calendar-view switch
        // below started off.
        assertEquals(false, AppSettings.INSTANCE.getBoolean("isNotificationVibrationOnBirthday"));
        settings.findViewById(R.id.sw_date_as_calendar).performClick();
        assertEquals(true, AppSettings.INSTANCE.getBoolean("dateAsCalendarView"));

        settings.findViewById(R.id.tv_light_annual).performClick();
        AlertDialog light = (AlertDialog) ShadowDialog.getLatestDialog();
        light.getListView().performItemClick(null, 2, 2);
        light.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Choosing an item and then pressing Cancel writes nothing, so the key still reads null.
        assertNull(AppSettings.INSTANCE.getInt("intNotificationLightAnnual"));
        settings.findViewById(R.id.tv_light_annual).performClick();
        light = (AlertDialog) ShadowDialog.getLatestDialog();
        light.getListView().performItemClick(null, 2, 2);
        light.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The same choice confirmed with OK stores the chosen index, 2.
        assertEquals(Integer.valueOf(2), AppSettings.INSTANCE.getInt("intNotificationLightAnnual"));

        settings.findViewById(R.id.tv_reminders_one_time).performClick();
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping item 1 and confirming turns the day-before reminder on, while the event-day key
        // reads false.
        days.getListView().performItemClick(null, 1, 1);
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(true, AppSettings.INSTANCE.getBoolean("isRemindedDay_day_beforeOneTime"));
        assertEquals(false, AppSettings.INSTANCE.getBoolean("isRemindedDay_eventdayOneTime"));
    }
}
