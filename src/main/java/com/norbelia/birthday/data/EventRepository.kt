/*
 * Keeps the app's events in memory, keyed by id, plus a sorted snapshot list that getEvents and
 * describeEvents read. Each mutator changes the map first and then rebuilds the snapshot through
 * sortedEvents. The exception is saveEvent with refreshList false, which leaves the snapshot stale
 * until a later refresh. Mutators also keep reminders, cached photos and, when persist is true,
 * AppSettings in step with the map.
 */
package com.norbelia.birthday.data

import android.content.Context
import android.net.Uri
import com.norbelia.birthday.MainActivity
import com.norbelia.birthday.list.BirthdayEvent
import com.norbelia.birthday.list.Event
import com.norbelia.birthday.list.MonthDivider
import java.util.Calendar

object EventRepository {

    /**
     * Sorts the map's values by Event's natural ordering; any order other than Date, including
     * null, yields an empty list.
     */
    private fun sortedEvents(order: Event.SortOrder? = Event.SortOrder.Date) :
            List<Event> {

        return when (order) {
            Event.SortOrder.Date -> eventsById.values.sorted()
            else -> emptyList()
        }
    }

    /**
     * Snapshot of the map in sorted order; it is only ever replaced as a whole, not edited.
     */
    private var events: List<Event> = emptyList()

    private val eventsById = emptyMap<Int, Event>().toMutableMap()

    /**
     * Does nothing when no event has this id. Otherwise the new event takes over the id, its
     * reminders replace the old ones and the snapshot is rebuilt.
     */
    fun replaceEvent(id: Int, newEvent: Event, context: Context,
                     persist: Boolean) {

        val existingEvent = findEvent(id)

        if (existingEvent != null) {

            newEvent.id = id

            if (newEvent !is MonthDivider) {
                // Move the time to hour 0, second 1
                val calendar = Calendar.getInstance()
                calendar.time = newEvent.date
                // Only the hour and second change, so 14:37:22 becomes 00:37:01 and the minutes
                // and milliseconds stay as they were.
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.SECOND, 1)
                newEvent.date = calendar.time
            }

            // Old reminders are cancelled using the stored event before its map entry is
            // overwritten.
            ReminderScheduler.cancelEventReminders(context, existingEvent)
            ReminderScheduler.scheduleEventReminders(context, newEvent)

            eventsById[id] = newEvent

            if (newEvent is BirthdayEvent && newEvent.imageUri != null) {
                // Only an existing birthday can hold a cached photo.
                if ((existingEvent as? BirthdayEvent)?.imageUri != null) {
                    ImageCache.remove(existingEvent.id, context)
                }
                val photoUri = Uri.parse(newEvent.imageUri)
                // The photo is cached at 150dp converted to pixels for this device.
                val size = MainActivity.convertDpToPx(context,
                        150F)
                ImageCache.load(id, photoUri, context, size, true)
            }

            events = sortedEvents()

            if (persist) {
                AppSettings.saveEvent(id, newEvent)
            }
        }
    }

    /**
     * Stores or overwrites by event.id without cancelling the reminders of any event it replaces.
     * The flags let bulk loads skip reminders, image download, sorting or persisting.
     */
    fun saveEvent(event: Event, context: Context, persist: Boolean = true,
                  scheduleReminders: Boolean = true, refreshList: Boolean = true,
                  downloadImage: Boolean = true) {

        val isDivider = event is MonthDivider
        // Move the time to hour 0, second 1
        if (!isDivider) {
            val calendar = Calendar.getInstance()
            calendar.time = event.date
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.SECOND, 1)
            event.date = calendar.time
        }

        eventsById[event.id] = event

        if (event is BirthdayEvent && downloadImage) {
            // The download runs on a new thread, so it may finish after this method returns.
            Thread(ImageDownloadTask(event, context)).start()
        }

        // Month dividers get no reminders here.
        if (!isDivider && scheduleReminders) {
            ReminderScheduler.scheduleEventReminders(context, event)
        }

        if (refreshList) {
            events = sortedEvents()
        }

        if (persist) {
            AppSettings.saveEvent(event.id, event)
        }
    }

    fun clearEvents() {
        // Also clears entries saved without refreshing the sorted snapshot.
        if (eventsById.isNotEmpty()) {
            eventsById.clear()
            events = sortedEvents()
        }
    }

    fun removeAllEvents(context: Context, persist: Boolean) {
        // Reminders are cancelled before clearEvents, which empties the map.
        eventsById.values.forEach {
            ReminderScheduler.cancelEventReminders(context, it)
        }
        clearEvents()
        ImageCache.clear(context)

        if (persist) AppSettings.clearEvents()
    }

    fun findEvent(eventId: Int) : Event? {
        return eventsById[eventId]
    }

    /**
     * Walks the snapshot from last to first, skipping dividers and ending each entry with a
     * newline. For a snapshot of A, a divider, then B, the result is B's line followed by A's
     * line.
     */
    fun describeEvents() : String =
        events.reversed().fold("") { eventsString, event ->
            if (event is MonthDivider) eventsString
            else eventsString + if (event is BirthdayEvent)
                "${event.toDisplayString()}\n" else "$event\n"
        }

    /**
     * Returns the snapshot itself, so events saved with refreshList false are missing from it
     * until a refresh.
     */
    fun getEvents() = events

    fun deleteEvent(id: Int, context: Context, persist: Boolean) {
        // Unknown ids are ignored. For any birthday the cached image is removed, whether or not it
        // has an imageUri.
        findEvent(id)?.let {
            if (it is BirthdayEvent) {
                ImageCache.remove(id, context)
            }
            ReminderScheduler.cancelEventReminders(context, it)
            if (persist) {
                AppSettings.removeEvent(it.id)
            }
            eventsById.remove(id)
            events = sortedEvents()
        }
    }
}
