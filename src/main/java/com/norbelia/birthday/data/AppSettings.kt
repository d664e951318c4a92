/*
 * Wraps two private SharedPreferences files, which are looked up through AppContext on every
 * access, so nothing here works before the application is set. Getters return null for absent
 * keys, so callers can tell an unset value from false or 0. Every write uses apply, which updates
 * memory at once and writes to disk in the background.
 */
package com.norbelia.birthday.data

import android.content.Context
import android.content.SharedPreferences
import app.AppContext
import com.norbelia.birthday.list.Event

/**
 * The app's settings and saved events, kept in the application's SharedPreferences: settings in
 * "settings", each event's stored form (Event.toString) in "events" under its id.
 */
object AppSettings {
    private val settings: SharedPreferences
        get() = AppContext.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE)
    private val events: SharedPreferences
        get() = AppContext.getContext().getSharedPreferences("events", Context.MODE_PRIVATE)

    /** Null when the key was never stored. */
    fun getBoolean(key: String): Boolean? =
        if (settings.contains(key)) settings.getBoolean(key, false) else null

    fun putBoolean(key: String, value: Boolean) {
        settings.edit().putBoolean(key, value).apply()
    }

    /** Null when the key was never stored. */
    fun getString(key: String): String? = settings.getString(key, null)

    /** Null when the key was never stored. */
    fun getInt(key: String): Int? = if (settings.contains(key)) settings.getInt(key, 0) else null

    fun putInt(key: String, value: Int) {
        settings.edit().putInt(key, value).apply()
    }

    fun saveEvent(id: Int, event: Event) {
        // The key is the decimal id, so event 12 is stored under "12", and a later save with the
        // same id overwrites it.
        events.edit().putString(id.toString(), event.toString()).apply()
    }

    fun removeEvent(id: Int) {
        events.edit().remove(id.toString()).apply()
    }

    fun clearEvents() {
        events.edit().clear().apply()
    }

    /**
     * Puts every saved event back into EventRepository under its saved id and schedules its
     * reminders (at start and at boot); images are left to BitmapLoaderRunnable.
     */
    fun loadEvents(context: Context) {
        // events.all yields every stored entry; an entry that Event.fromString cannot parse is
        // skipped.
        for ((key, value) in events.all) {
            val event = Event.fromString(value as String) ?: continue
            // The id is restored from the key under which saveEvent stored it.
            event.id = key.toInt()
            // persist is false because the event is already in this store.
            EventRepository.saveEvent(event, context, persist = false, downloadImage = false)
        }
    }
}
