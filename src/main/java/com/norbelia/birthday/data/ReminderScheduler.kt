/*
 * Turns an event plus the user's notification settings into up to four AlarmManager alarms that
 * fire AlarmReceiver: on the day, and one day, one week or one month before.
 * scheduleEventReminders reads the on/off switches for the event's type and calls scheduleReminder
 * once for each enabled offset. scheduleReminder then finds the next future trigger time at the
 * configured time of day. Each alarm's PendingIntent request code comes from
 * reminderNotificationId. cancelEventReminders rebuilds the same codes to find and cancel the
 * alarms, so both must derive ids the same way.
 */
package com.norbelia.birthday.data

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.norbelia.birthday.AlarmReceiver
import com.norbelia.birthday.list.AnnualEvent
import com.norbelia.birthday.list.BirthdayEvent
import com.norbelia.birthday.list.Event
import com.norbelia.birthday.list.MonthDivider
import com.norbelia.birthday.list.OneTimeEvent
import java.util.Calendar
import java.util.Date

@Suppress("BlockingMethodInNonBlockingContext")
object ReminderScheduler {
    enum class ReminderOffset {
        EVENTDATE,
        DAY,
        WEEK,
        MONTH;

        /**
         * This digit is appended to the event's string so its four reminders get different ids in
         * reminderNotificationId. Changing these values changes every id, so alarms set earlier
         * could no longer be found for cancelling.
         */
        val offset: Int
            get() = when (this) {
                EVENTDATE -> 1
                DAY -> 2
                WEEK -> 3
                MONTH -> 4
            }
    }

    fun scheduleEventReminders(context: Context, event: Event) {
        // Month dividers never get reminders. Any other Event type not matched below also falls
        // through without scheduling anything.
        if (event is MonthDivider) return

        when (event) {
            is BirthdayEvent -> {
                // get reminder settings
                if (AppSettings.getBoolean("isNotificationOnBirthday") == false) return
                // The master switch above stops only on an explicit false, so an unset value
                // counts as on. Each offset below needs an explicit true, so an unset offset
                // counts as off.
                val isRemindedMonthPreBirthDay =
                    AppSettings.getBoolean("isRemindedDay_month_beforeBirthday")
                val isRemindedWeekPreBirthday =
                    AppSettings.getBoolean("isRemindedDay_week_beforeBirthday")
                val isRemindedDayPreBirthday =
                    AppSettings.getBoolean("isRemindedDay_day_beforeBirthday")
                val isRemindedBirthday =
                    AppSettings.getBoolean("isRemindedDay_eventdayBirthday")

                // reminders
                if (isRemindedMonthPreBirthDay == true) scheduleReminder(
                    context,
                    event,
                    ReminderOffset.MONTH
                )
                if (isRemindedWeekPreBirthday == true) scheduleReminder(context, event, ReminderOffset.WEEK)
                if (isRemindedDayPreBirthday == true) scheduleReminder(context, event, ReminderOffset.DAY)
                if (isRemindedBirthday == true) scheduleReminder(context, event, ReminderOffset.EVENTDATE)
            }
            is AnnualEvent -> {
                if (AppSettings.getBoolean("isNotificationOnAnnual") == false) return
                val isRemindedMonthPreAnnual =
                    AppSettings.getBoolean("isRemindedDay_month_beforeAnnual")
                val isRemindedWeekPreAnnual =
                    AppSettings.getBoolean("isRemindedDay_week_beforeAnnual")
                val isRemindedDayPreAnnual =
                    AppSettings.getBoolean("isRemindedDay_day_beforeAnnual")
                val isRemindedAnnual = AppSettings.getBoolean("isRemindedDay_eventdayAnnual")

                if (isRemindedMonthPreAnnual == true) scheduleReminder(
                    context,
                    event,
                    ReminderOffset.MONTH
                )
                if (isRemindedWeekPreAnnual == true) scheduleReminder(context, event, ReminderOffset.WEEK)
                if (isRemindedDayPreAnnual == true) scheduleReminder(context, event, ReminderOffset.DAY)
                if (isRemindedAnnual == true) scheduleReminder(context, event, ReminderOffset.EVENTDATE)
            }
            is OneTimeEvent -> {
                if (AppSettings.getBoolean("isNotificationOnOneTime") == false) return
                val isRemindedMonthPreOneTime =
                    AppSettings.getBoolean("isRemindedDay_month_beforeOneTime")
                val isRemindedWeekPreOneTime =
                    AppSettings.getBoolean("isRemindedDay_week_beforeOneTime")
                val isRemindedDayPreOneTime =
                    AppSettings.getBoolean("isRemindedDay_day_beforeOneTime")
                val isRemindedOneTime =
                    AppSettings.getBoolean("isRemindedDay_eventdayOneTime")

                if (isRemindedMonthPreOneTime == true) scheduleReminder(
                    context,
                    event,
                    ReminderOffset.MONTH
                )
                if (isRemindedWeekPreOneTime == true) scheduleReminder(context, event, ReminderOffset.WEEK)
                if (isRemindedDayPreOneTime == true) scheduleReminder(context, event, ReminderOffset.DAY)
                if (isRemindedOneTime == true) scheduleReminder(context, event, ReminderOffset.EVENTDATE)
            }
        }
    }

    private fun reminderNotificationId(event: Event, offset: ReminderOffset): Int {
        // The same event string and offset always give the same id. Scheduling a slot again
        // therefore reuses its PendingIntent, and setWindow replaces the earlier alarm instead of
        // adding a second one. Anything that changes the event's toString output gives its
        // reminders new ids.
        return ("$event${offset.offset}").hashCode()
    }

    private fun scheduleReminder(context: Context, event: Event, offset: ReminderOffset) {
        // get AlarmReceiver
        val intent = Intent(context, AlarmReceiver::class.java)
        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The receiver gets the event text, the id to post its notification under, and the event
        // id.
        intent.putExtra("EVENTSTRING", event.toString())
        intent.putExtra("NOTIFICATIONID", reminderNotificationId(event, offset))
        intent.putExtra("EVENTID", event.id)

        // get PendingIntent
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            reminderNotificationId(event, offset),
            intent, 0
        )

        // get time to set notification triggerAtTime
        val isBirthday = event is BirthdayEvent
        var timeString: String? = when (event) {
            is BirthdayEvent -> AppSettings.getString("strNotificationTimeBirthday")
            is AnnualEvent -> AppSettings.getString("strNotificationTimeAnnual")
            is OneTimeEvent -> AppSettings.getString("strNotificationTimeOneTime")
            else -> null
        }
        // A missing time setting falls back to noon. Only the hour and minute of the parsed time
        // are used below.
        if (timeString == null) timeString = "12:00"
        val time: Date = Event.parseTime(timeString)
        val calendarForHour = Calendar.getInstance()
        calendarForHour.time = time
        val hour = calendarForHour[Calendar.HOUR_OF_DAY]
        val minuteDate: Date = Event.parseTime(timeString)
        val calendarForMinute = Calendar.getInstance()
        calendarForMinute.time = minuteDate
        val minute = calendarForMinute[Calendar.MINUTE]

        // get calendar instance to set @triggerAtTime
        val calendar = Calendar.getInstance()
        val now = Calendar.getInstance().time
        // Steps back from the event's date by whole days or a whole month (add keeps the month's
        // last day, so MONTH on March 31 gives the end of February), and moves the event on a
        // year at a time until its reminder is no longer in the past.
        var years = 0
        // Example: take an event dated the 10th of a month in a past year, with WEEK and 18:00.
        // Each pass moves one more year on and builds the 3rd at 18:00. The loop stops at the
        // first such moment that is not before now, which can fall later this year or in the next
        // one.
        do {
            calendar.time = Event.clearTime(event.date)
            calendar.add(Calendar.YEAR, years++)
            when (offset) {
                ReminderOffset.DAY -> calendar.add(Calendar.DAY_OF_YEAR, -1)
                ReminderOffset.WEEK -> calendar.add(Calendar.DAY_OF_YEAR, -7)
                ReminderOffset.MONTH -> calendar.add(Calendar.MONTH, -1)
                else -> {}
            }
            calendar[Calendar.HOUR_OF_DAY] = hour
            calendar[Calendar.MINUTE] = minute
        } while (calendar.time.before(now))

        // set notification
        val triggerAtTime = calendar.time
        // setWindow lets the system deliver the alarm at any point within 10 seconds after
        // triggerAtTime. RTC_WAKEUP wakes the device for it.
        val WINDOW: Long = 10000 // ms
        if (isBirthday || event is AnnualEvent) {
            alarmManager.setWindow(
                AlarmManager.RTC_WAKEUP,
                triggerAtTime.time,
                WINDOW,
                pendingIntent
            )
        } else if (event is OneTimeEvent) {
            // A one-time event has no later occurrence, so its reminder is set only if it falls
            // before the day after the event date. A reminder pushed a year or more ahead above is
            // therefore dropped.
            val finalDate = Calendar.getInstance()
            finalDate.time = event.date
            // Calendar is lenient by default, so adding one to the last day of the year rolls over
            // into the first day of the next year.
            finalDate[Calendar.DAY_OF_YEAR] = finalDate[Calendar.DAY_OF_YEAR] + 1

            // if reminder time is before final AlarmReceiver date create it
            if (triggerAtTime.before(finalDate.time)) {
                alarmManager.setWindow(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtTime.time,
                    WINDOW,
                    pendingIntent
                )
            }
        }
    }

    @Suppress("Unused")
    fun cancelEventReminders(context: Context, event: Event) {
        // FLAG_NO_CREATE returns null instead of creating a PendingIntent when no match exists.
        // Matching uses the request code and the intent's target class, not its extras, so this
        // bare intent finds the one built in scheduleReminder.
        for (offset in ReminderOffset.values()) {
            val intent = Intent(context, AlarmReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(
                context, reminderNotificationId(event, offset), intent,
                PendingIntent.FLAG_NO_CREATE
            )
            if (pendingIntent != null) {
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                alarmManager.cancel(pendingIntent)
            }
        }
    }
}
