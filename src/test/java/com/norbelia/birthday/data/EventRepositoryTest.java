/*
 * Checks EventRepository's storage and ordering: how an event is written to the events preferences
 * and how it comes back after memory is cleared and reloaded. It also checks what delete,
 * remove-all and replace leave behind, and where month dividers fall among events. stored() reads
 * the raw string saved under an event's id, so tests compare against the persisted form directly.
 */
package com.norbelia.birthday.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.norbelia.birthday.list.AnnualEvent;
import com.norbelia.birthday.list.BirthdayEvent;
import com.norbelia.birthday.list.Event;
import com.norbelia.birthday.list.MonthDivider;
import com.norbelia.birthday.list.OneTimeEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class EventRepositoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final EventRepository repository = EventRepository.INSTANCE;

    /**
     * Seconds are fixed at 22 so the expected dates below can show how the repository resets them.
     * 22 s minus 21000 ms leaves one second past the minute.
     */
    static Date date(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, 22);
        return calendar.getTime();
    }

    private String stored(int id) {
        // Mode 0 is the private mode; null means nothing is stored under that id.
        return app.getSharedPreferences("events", 0).getString(String.valueOf(id), null);
    }

    @Before
    public void start() {
        repository.removeAllEvents(app, true);
    }

    @Test
    public void savedEventIsStoredInItsStringFormAndBackAfterRestart() {
        OneTimeEvent event = new OneTimeEvent(date(2030, Calendar.MAY, 3, 14, 37), "Move", "boxes");
        // Only the day is written, as day.month.year, with the 14:37 time left out.
        repository.saveEvent(event, app, true, true, true, true);
        assertEquals("OneTimeEvent||Date::03.05.2030||Name::Move||Note::boxes", stored(event.getId()));

        repository.clearEvents();
        // Reloading goes through AppSettings and refills the repository's in-memory list.
        AppSettings.INSTANCE.loadEvents(app);
        Event back = repository.findEvent(event.getId());
        assertEquals(event.toString(), back.toString());
        // Only the day survives the round trip. The loaded date is 00:00:01, which is
        // date(...,0,0) at 22 s minus 21000 ms.
        assertEquals(date(2030, Calendar.MAY, 3, 0, 0).getTime() - 21000, back.getDate().getTime());
    }

    @Test
    public void deleteAndRemoveAllForgetStoredEvents() {
        AnnualEvent first = new AnnualEvent(date(2020, Calendar.JUNE, 1, 9, 0), "Wedding");
        BirthdayEvent second = new BirthdayEvent(date(1990, Calendar.JULY, 2, 9, 0), "Anna", "Lee", null, null);
        repository.saveEvent(first, app, true, true, true, true);
        repository.saveEvent(second, app, true, true, true, true);

        // Deleting one event removes it from memory and from storage, while the second event
        // stays.
        repository.deleteEvent(first.getId(), app, true);
        assertNull(repository.findEvent(first.getId()));
        assertNull(stored(first.getId()));
        assertEquals(1, repository.getEvents().size());

        repository.removeAllEvents(app, true);
        assertEquals(0, repository.getEvents().size());
        assertNull(stored(second.getId()));
    }

    @Test
    public void replaceEventKeepsIdAndRetimesDate() {
        AnnualEvent old = new AnnualEvent(date(2020, Calendar.JUNE, 1, 9, 0), "Wedding");
        repository.saveEvent(old, app, true, true, true, true);
        AnnualEvent changed = new AnnualEvent(date(2021, Calendar.MARCH, 4, 18, 45), "Party");

        // replaceEvent gives the new event the old id, so lookups by that id now find the
        // replacement.
        repository.replaceEvent(old.getId(), changed, app, true);

        assertEquals(old.getId(), changed.getId());
        assertEquals(changed, repository.findEvent(old.getId()));
        // The hour is cleared but the minutes stay: 18:45:22 becomes 00:45:01, which is
        // date(...,0,45) at 22 s minus 21000 ms.
        assertEquals(date(2021, Calendar.MARCH, 4, 0, 45).getTime() - 21000, changed.getDate().getTime());
        // The annual event's stored form has only date and name, with no note part.
        assertEquals("AnnualEvent||Date::04.03.2021||Name::Party", stored(old.getId()));
    }

    @Test
    public void eventsAreSortedWithEachMonthsDividerFirstAndDescribedNewestFirst() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Dividers sit at midnight on the first of their month, so each sorts ahead of every event
        // in that month.
        calendar.set(2000, Calendar.MARCH, 1);
        MonthDivider march = new MonthDivider(calendar.getTime(), "March");
        calendar.set(2000, Calendar.APRIL, 1);
        MonthDivider april = new MonthDivider(calendar.getTime(), "April");
        AnnualEvent aprilFirst = new AnnualEvent(date(2000, Calendar.APRIL, 1, 0, 0), "Fools");
        OneTimeEvent marchLast = new OneTimeEvent(date(2000, Calendar.MARCH, 31, 23, 0), "Exam", null);
        // Saved out of order so the order checked below can only come from the repository's sort.
        for (Event event : Arrays.asList(aprilFirst, april, marchLast, march)) {
            repository.saveEvent(event, app, false, false, true, false);
        }

        // March 31 at 23:00 sorts before the April divider and April 1 at 00:00:22 after it, so
        // month boundaries follow the dates.
        assertEquals(Arrays.asList(march, marchLast, april, aprilFirst), repository.getEvents());
        // describeEvents skips dividers and lists events newest first, one per line, each followed
        // by a newline.
        assertEquals(aprilFirst + "\n" + marchLast + "\n", repository.describeEvents());
    }
}
