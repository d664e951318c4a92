package com.norbelia.birthday.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import com.norbelia.birthday.list.AnnualEvent;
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

    private static Calendar daysFromToday(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar;
    }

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
            AppSettings.INSTANCE.putBoolean("isRemindedDay_" + offset + "Annual", true);
        }
        AnnualEvent event = new AnnualEvent(daysFromToday(60).getTime(), "Wedding");
        EventRepository.INSTANCE.saveEvent(event, app, false, true, true, false);

        assertEquals(4, alarms.getScheduledAlarms().size());
        assertEquals(at(daysFromToday(60), 12, 0), alarms.getScheduledAlarms().get(3).triggerAtTime);

        ReminderScheduler.INSTANCE.cancelEventReminders(app, event);
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void pastReminderMovesOneYearOnAtTheStoredTime() {
        AppSettings.INSTANCE.putBoolean("isRemindedDay_eventdayAnnual", true);
        app.getSharedPreferences("settings", 0).edit().putString("strNotificationTimeAnnual", "08:30").commit();
        ReminderScheduler.INSTANCE.scheduleEventReminders(app, new AnnualEvent(daysFromToday(-3).getTime(), "Past"));

        Calendar expected = daysFromToday(-3);
        expected.add(Calendar.YEAR, 1);
        assertEquals(at(expected, 8, 30), alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void oneTimeReminderAfterItsDayIsDropped() {
        AppSettings.INSTANCE.putBoolean("isRemindedDay_eventdayOneTime", true);
        ReminderScheduler.INSTANCE.scheduleEventReminders(app, new OneTimeEvent(daysFromToday(-3).getTime(), "Gone", null));
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void mainSwitchOffSchedulesNone() {
        AppSettings.INSTANCE.putBoolean("isRemindedDay_eventdayAnnual", true);
        AppSettings.INSTANCE.putBoolean("isNotificationOnAnnual", false);
        ReminderScheduler.INSTANCE.scheduleEventReminders(app, new AnnualEvent(daysFromToday(5).getTime(), "Off"));
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
