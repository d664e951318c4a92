/*
 * Checks when ReminderScheduler sets alarms: one per enabled offset, at noon unless a stored time
 * applies, and on the next future occurrence for yearly events. It also checks that no alarm is
 * set for a past one-time event or when the kind's main switch is off. Settings are written with
 * keys built from offset and kind, and expected times are computed here with Calendar, so they
 * follow the test machine's current date.
 */
package com.norbelia.birthday.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import com.norbelia.birthday.list.AnnualEvent;
import com.norbelia.birthday.list.BirthdayEvent;
import com.norbelia.birthday.list.OneTimeEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderSchedulerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowAlarmManager alarms;

    @Before
    public void start() {
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Counts from now, so the time of day stays the current one until at() overwrites it.
     */
    private static Calendar daysFromToday(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar;
    }

    /**
     * Mutates the passed calendar in place and returns epoch milliseconds with seconds and
     * milliseconds zeroed.
     */
    private static long at(Calendar day, int hour, int minute) {
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, minute);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    @Test
    public void oneAlarmPerEnabledOffsetAtNoonUntilCancelled() {
        for (String offset : new String[] {"eventday", "day_before", "week_before", "month_before"}) {
            // Keys join isRemindedDay_, the offset and the kind, for example
            // isRemindedDay_day_beforeAnnual.
            AppSettings.INSTANCE.putBoolean("isRemindedDay_" + offset + "Annual", true);
        }
        AnnualEvent event = new AnnualEvent(daysFromToday(60).getTime(), "Wedding");
        EventRepository.INSTANCE.saveEvent(event, app, false, true, true, false);

        // Sixty days ahead leaves room for all four offsets, even a month before, so none is
        // dropped as already past.
        assertEquals(4, alarms.getScheduledAlarms().size());
        // The fourth scheduled alarm is the event-day one, at 12:00 sixty days from today.
        assertEquals(at(daysFromToday(60), 12, 0), alarms.getScheduledAlarms().get(3).triggerAtTime);

        ReminderScheduler.INSTANCE.cancelEventReminders(app, event);
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void birthdayOfAPastYearIsRemindedOnItsNextOccurrenceAtTheStoredTime() {
        AppSettings.INSTANCE.putBoolean("isRemindedDay_eventdayBirthday", true);
        // The reminder time is written straight into the settings preferences as HH:mm text.
        app.getSharedPreferences("settings", 0).edit().putString("strNotificationTimeBirthday", "08:30").commit();
        Calendar born = daysFromToday(-3);
        born.add(Calendar.YEAR, -36);
        // Born 36 years and 3 days ago, so this year's date has passed and the next one falls next
        // year.
        ReminderScheduler.INSTANCE.scheduleEventReminders(app, new BirthdayEvent(born.getTime(), "Ann", null, null, null));

        Calendar expected = daysFromToday(-3);
        expected.add(Calendar.YEAR, 1);
        // Expected: the same day next year, at the stored 08:30 instead of noon.
        assertEquals(at(expected, 8, 30), alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    /** The next 12:00 on the given day, or on the last day of February for month -1. */
    private static long nextNoonOn(int month, int day) {
        Calendar next = Calendar.getInstance();
        // Starts a year back so the first loop turn lands on the current year.
        next.add(Calendar.YEAR, -1);
        long now = System.currentTimeMillis();
        do {
            next.add(Calendar.YEAR, 1);
            // The day goes to 1 before the month changes, so a current day such as the 31st cannot
            // roll the date into the next month.
            next.set(Calendar.DAY_OF_MONTH, 1);
            next.set(Calendar.MONTH, month < 0 ? Calendar.FEBRUARY : month);
            // Month -1 takes February's last day for the year being tried, 28 or 29.
            next.set(Calendar.DAY_OF_MONTH, month < 0 ? next.getActualMaximum(Calendar.DAY_OF_MONTH) : day);
        } while (at(next, 12, 0) < now);
        return next.getTimeInMillis();
    }

    @Test
    public void weekAndMonthBeforeKeepTheirDaysAcrossYearAndMonthEnds() {
        Calendar december29 = Calendar.getInstance();
        // Only month and day matter here; the year 2000 and the current time are replaced by the
        // next occurrence.
        december29.set(2000, Calendar.DECEMBER, 29);
        Calendar march31 = Calendar.getInstance();
        march31.set(2000, Calendar.MARCH, 31);

        AppSettings.INSTANCE.putBoolean("isRemindedDay_week_beforeAnnual", true);
        AnnualEvent party = new AnnualEvent(december29.getTime(), "Party");
        ReminderScheduler.INSTANCE.scheduleEventReminders(app, party);
        // A week before December 29 is December 22 of the same year.
        assertEquals(nextNoonOn(Calendar.DECEMBER, 22), alarms.peekNextScheduledAlarm().triggerAtTime);
        // Cancelled so the next check sees only the month-before alarm.
        ReminderScheduler.INSTANCE.cancelEventReminders(app, party);

        // Week-before is switched off so only the month-before alarm is set for the next event.
        AppSettings.INSTANCE.putBoolean("isRemindedDay_week_beforeAnnual", false);
        AppSettings.INSTANCE.putBoolean("isRemindedDay_month_beforeAnnual", true);
        ReminderScheduler.INSTANCE.scheduleEventReminders(app, new AnnualEvent(march31.getTime(), "Tax"));
        // A month before March 31 lands on February's last day, since February has no 31st.
        assertEquals(nextNoonOn(-1, 0), alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void oneTimeReminderAfterItsDayIsDropped() {
        AppSettings.INSTANCE.putBoolean("isRemindedDay_eventdayOneTime", true);
        ReminderScheduler.INSTANCE.scheduleEventReminders(app, new OneTimeEvent(daysFromToday(-3).getTime(), "Gone", null));
        // A one-time event three days past has no future occurrence, so no alarm is set.
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void mainSwitchOffSchedulesNone() {
        AppSettings.INSTANCE.putBoolean("isRemindedDay_eventdayAnnual", true);
        // The event-day offset is on, but the kind's main switch is off and overrides it.
        AppSettings.INSTANCE.putBoolean("isNotificationOnAnnual", false);
        ReminderScheduler.INSTANCE.scheduleEventReminders(app, new AnnualEvent(daysFromToday(5).getTime(), "Off"));
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
