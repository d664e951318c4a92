/*
 * Exercises the reminder path end to end: a birthday saved ten days ahead gets an alarm, firing
 * that alarm posts a notification, and a boot broadcast schedules a job. That job's service
 * reloads stored events and sets their alarms again. Setup enables only the event-day birthday
 * reminder before saving, so exactly one alarm exists for the tests to find.
 */
package com.norbelia.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.norbelia.birthday.data.AppSettings;
import com.norbelia.birthday.data.EventRepository;
import com.norbelia.birthday.data.ReminderScheduler;
import com.norbelia.birthday.list.BirthdayEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmAndBootTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowAlarmManager alarms;
    private BirthdayEvent birthday;

    @Before
    public void start() {
        // EventRepository is a singleton shared by all tests, so it is emptied before each one,
        // stored events included.
        EventRepository.INSTANCE.removeAllEvents(app, true);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        AppSettings.INSTANCE.putBoolean("isRemindedDay_eventdayBirthday", true);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 10);
        birthday = new BirthdayEvent(calendar.getTime(), "Anna", "Lee", null, null);
        EventRepository.INSTANCE.saveEvent(birthday, app, true, true, true, false);
    }

    @Test
    public void firedAlarmPostsTheReminderWithTheBirthdaySettings() {
        // This is set after the alarm was scheduled but before it fires, so the notification must
        // read the vibration setting when it is posted.
        AppSettings.INSTANCE.putBoolean("isNotificationVibrationOnBirthday", false);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The notification id travels as an extra in the alarm's PendingIntent; 0 is only the
        // fallback if that extra is absent.
        int id = shadowOf(alarm.operation).getSavedIntent().getIntExtra("NOTIFICATIONID", 0);

        alarms.fireAlarm(alarm);
        // Firing only delivers the broadcast; idling the main looper lets the posted work finish
        // before the notification is looked up.
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(id);
        assertEquals("Anna Lee", notification.extras.getString(Notification.EXTRA_TITLE));
        // Vibration is a property of the notification channel, so the channel named by the
        // notification is asked rather than the notification itself.
        assertFalse(manager.getNotificationChannel(notification.getChannelId()).shouldVibrate());
    }

    @Test
    public void bootCompletedReloadsSavedEventsAndTheirAlarms() {
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // A time-change broadcast must not schedule job 602, which shows the receiver acts only on
        // the boot action.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        assertNull(jobs.getPendingJob(602));
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        new BootReceiver().onReceive(app, boot);
        assertNotNull(jobs.getPendingJob(602));

        // After a reboot: nothing in memory, no alarm set.
        ReminderScheduler.INSTANCE.cancelEventReminders(app, birthday);
        // clearEvents empties only the in-memory list; the stored copy stays, and that is what the
        // service has to read back.
        EventRepository.INSTANCE.clearEvents();
        // onHandleWork is called directly with the boot intent, so the scheduled job only has to
        // exist, not run.
        Robolectric.buildService(BootNotificationService.class).create().get().onHandleWork(boot);

        assertEquals(birthday.toString(), EventRepository.INSTANCE.findEvent(birthday.getId()).toString());
        // One alarm means the reload set the single enabled event-day reminder again without
        // duplicating it.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
