/*
 * The base of every list entry. Each instance takes an id from a per-process counter, and entries
 * compare by date. Subclasses build their toString through storedForm, which fromString parses
 * back into the matching subclass. Stored dates use a fixed German MEDIUM format, so the text
 * parses the same on any device locale, while formatDate renders in the device's locale. The
 * companion also holds the date helpers used elsewhere: clearTime drops the time of day, and
 * convertDate gives the next yearly occurrence.
 */
package com.norbelia.birthday.list

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * One entry of the event list. toString is the stored form `Type||Label::value||…`, read back by
 * [fromString]; ids are unique within the running app.
 */
abstract class Event
/**
 * @param date the event's day (EventRepository moves its time to 00:mm:01 when it saves it).
 */
constructor(var date: Date) : Comparable<Event> {

    /** Key of the event in EventRepository and AppSettings; a new event takes the next free id. */
    var id: Int = ++lastId
        set(value) {
            field = value
            // Ids read back from storage move the counter on, so new events never reuse them.
            if (value > lastId) lastId = value
        }

    // This enum has a single value.
    enum class SortOrder {
        Date
    }

    // This compares the full Date including the time, so two events on the same day are ordered by
    // time.
    override fun compareTo(other: Event): Int = date.compareTo(other.date)

    /** The stored form: type, then one `Label::value` per non-null field. */
    protected fun storedForm(type: String, vararg fields: Pair<String, String?>): String {
        val ret = StringBuilder(type)
        // A fixed locale keeps stored text parseable regardless of the device's language.
        ret.append("||Date::").append(storedDateFormat().format(date))
        for ((label, value) in fields) {
            // Null fields are left out, and fromString then reads a missing label as null.
            if (value != null) ret.append("||").append(label).append("::").append(value)
        }
        return ret.toString()
    }

    companion object {
        /**
         * Shared by all events in the process and starting at 0, so the first new event gets id 1.
         */
        private var lastId = 0

        /** Dates are stored as MonthDivider shows them: DateFormat.MEDIUM in the German locale. */
        private fun storedDateFormat() = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMAN)

        /** "HH:mm" (as stored for the reminder time) to a Date on 1 January 1970. */
        @JvmStatic
        fun parseTime(time: String): Date = SimpleDateFormat("HH:mm", Locale.ROOT).parse(time)!!

        /** The same day at 00:00:00.000. */
        @JvmStatic
        fun clearTime(date: Date): Date {
            // Calendar.getInstance() uses the default time zone, so the result is local midnight.
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.time
        }

        /** The date as text in the device's locale; style is a DateFormat style (0 = FULL). */
        @JvmStatic
        fun formatDate(date: Date, style: Int): String = DateFormat.getDateInstance(style).format(date)

        /**
         * The next occurrence of the date from today on: a date from today on stays as it is, a past
         * one moves to its day and month in this year, or in the next year if that has passed too.
         */
        @JvmStatic
        fun convertDate(date: Date): Date {
            // Midnight today, so any time today counts as not past.
            val today = clearTime(Date())
            // A date from today on is returned unchanged, year included.
            if (!date.before(today)) return date
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Month, day and time are kept; a 29 February lands on 1 March in a non-leap year,
            // because Calendar is lenient by default.
            calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR))
            // For example, a March date checked in June is past this year and moves to next March,
            // while an August date stays in this year.
            if (clearTime(calendar.time).before(today)) calendar.add(Calendar.YEAR, 1)
            return calendar.time
        }

        /**
         * Reads a stored form written by toString of BirthdayEvent, AnnualEvent or OneTimeEvent;
         * null for any other text. The id is not part of the form.
         */
        @JvmStatic
        fun fromString(text: String): Event? {
            // Kotlin's split with a String delimiter is literal, not a regex.
            val parts = text.split("||")
            val fields = HashMap<String, String>()
            // The first part is the type name and holds no field.
            for (part in parts.drop(1)) {
                val separator = part.indexOf("::")
                // Only the first "::" splits, so a value may itself contain "::"; parts without it
                // are ignored, and a repeated label keeps its last value.
                if (separator >= 0) fields[part.substring(0, separator)] = part.substring(separator + 2)
            }
            // A missing Date gives null, but text that does not parse throws ParseException from
            // DateFormat.parse.
            val date = fields["Date"]?.let { storedDateFormat().parse(it) } ?: return null
            // parts always has at least one element, because split never returns an empty list; a
            // rebuilt event gets a new id from the counter.
            return when (parts[0]) {
                "BirthdayEvent" -> BirthdayEvent(date, fields["FirstName"] ?: return null,
                    fields["LastName"], fields["Nickname"], fields["ImageUri"])
                "AnnualEvent" -> AnnualEvent(date, fields["Name"] ?: return null)
                "OneTimeEvent" -> OneTimeEvent(date, fields["Name"] ?: return null, fields["Note"])
                else -> null
            }
        }
    }
}
