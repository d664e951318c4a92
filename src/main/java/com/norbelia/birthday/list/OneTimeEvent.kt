/*
 * An event that happens once, with a name and an optional note. Its getters measure from today's
 * midnight to the event's midnight in whole years, days, or a weeks-and-days label, and they
 * recompute on every read.
 */
package com.norbelia.birthday.list

import java.util.Calendar
import java.util.Date

class OneTimeEvent
/**
 * @param date the one day the event happens
 * @param name what happens
 * @param note free text, null or blank when none
 */
constructor(date: Date, var name: String, var note: String?) : Event(date) {

    /** Whole years from today to the event's day; 0 when less than a year away or past. */
    val years: Int
        get() {
            // Both ends are cleared to midnight, so the time of day never affects the count.
            val day = clearTime(date)
            val calendar = Calendar.getInstance()
            calendar.time = clearTime(Date())
            var count = 0
            calendar.add(Calendar.YEAR, 1)
            // For example, an event two and a half years away: +1 and +2 years are not after it,
            // so count reaches 2, and +3 ends the loop.
            while (!calendar.time.after(day)) {
                count++
                calendar.add(Calendar.YEAR, 1)
            }
            return count
        }

    /** Days from today to the event's day: 0 today, 1 tomorrow, negative once it has passed. */
    val daysUntil: Int
        get() = Math.round((clearTime(date).time - clearTime(Date()).time) / 86_400_000.0).toInt()

    /** The span until the event's day in weeks and days, e.g. "3w 2d". */
    val ageLabel: String
        get() = "${daysUntil / 7}w ${daysUntil % 7}d"

    /** The event's date as text in a DateFormat style (0 = FULL). */
    fun describe(style: Int): String = formatDate(date, style)

    override fun toString(): String = storedForm("OneTimeEvent", "Name" to name, "Note" to note)
}
