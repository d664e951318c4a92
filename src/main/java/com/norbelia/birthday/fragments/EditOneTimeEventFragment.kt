/*
 * One form serves both one-time and annual events. The ANNUAL_EVENT flag hides the note and
 * decides which class is read and created, and the presence of EVENTID decides between adding and
 * editing. Saving builds a new event from the fields and either adds it or puts it in place of the
 * old one under the same id, then goes back. Deleting goes through a confirm dialog whose yes path
 * is onDeleteConfirmed, and the undo action saves the deleted event again.
 */
package com.norbelia.birthday.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import com.norbelia.birthday.R
import com.norbelia.birthday.data.AppSettings
import com.norbelia.birthday.data.EventRepository
import com.norbelia.birthday.list.AnnualEvent
import com.norbelia.birthday.list.Event
import com.norbelia.birthday.list.OneTimeEvent
import java.util.Calendar

/**
 * The form of a one-time event (name, date, note): empty for a new one, filled for the event under
 * "EVENTID", which it can also delete. With [ANNUAL_EVENT] true it adds or edits an AnnualEvent.
 */
class EditOneTimeEventFragment : Fragment() {

    companion object {
        /** Boolean argument: true makes the form add or edit an AnnualEvent (no note). */
        const val ANNUAL_EVENT = "ANNUALEVENT"

        /**
         * Yes of DeleteOneTimeEventClickListener's dialog: deletes the event, returns to the list
         * and offers to put the event back.
         */
        @JvmStatic
        fun onDeleteConfirmed(view: View, fragment: EditOneTimeEventFragment, context: Context,
                              event: Event, dialog: DialogInterface, which: Int) {
            // The event is removed before the screen is left, so the list shown after the pop no
            // longer holds it; the Event object itself is kept for the undo.
            EventRepository.deleteEvent(event.id, context, true)
            dialog.dismiss()
            // Made while the view is still attached: the bar sits in the activity's content view.
            val snackbar = Snackbar.make(view, R.string.event_deleted, Snackbar.LENGTH_LONG)
                    .setAction(R.string.event_deleted_undo, SaveOneTimeEventClickListener(event, context))
            // With a null name and POP_BACK_STACK_INCLUSIVE, every back-stack entry is popped, so
            // the app returns to the list even from a detail screen opened before this form.
            fragment.parentFragmentManager.popBackStackImmediate(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // Shown only after the pop, so it appears over the list screen that follows.
            snackbar.show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              state: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_one_time_event, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // "== true" turns missing arguments, which give null, into false, so a form without
        // arguments works on one-time events.
        val annual = arguments?.getBoolean(ANNUAL_EVENT) == true
        // Without EVENTID, event stays null and the form adds a new event.
        val event = if (arguments?.containsKey("EVENTID") == true)
            EventRepository.findEvent(requireArguments().getInt("EVENTID")) else null

        val name = view.findViewById<EditText>(R.id.et_event_name)
        val note = view.findViewById<EditText>(R.id.et_event_note)
        val datePicker = view.findViewById<DatePicker>(R.id.dp_event_date)
        // Only a stored true shows the calendar; unset or false shows the spinners.
        val asCalendar = AppSettings.getBoolean("dateAsCalendarView") == true
        datePicker.calendarViewShown = asCalendar
        datePicker.spinnersShown = !asCalendar
        if (annual) note.visibility = View.GONE

        val delete = view.findViewById<Button>(R.id.btn_one_time_event_delete)
        if (event == null) {
            delete.visibility = View.GONE
        } else {
            if (annual) {
                // The cast expects the flag to match the event: an annual form must be given an
                // AnnualEvent id.
                name.setText((event as AnnualEvent).name)
            } else {
                name.setText((event as OneTimeEvent).name)
                // After the cast on the line above, event is smart-cast to OneTimeEvent, so note
                // is read without a second cast.
                note.setText(event.note)
            }
            val calendar = Calendar.getInstance()
            // Calendar splits the stored date into year, month and day; Calendar.MONTH counts from
            // zero, which is the base DatePicker uses too.
            calendar.time = event.date
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH))
            delete.setOnClickListener(DeleteOneTimeEventClickListener(this, view, event))
        }

        view.findViewById<Button>(R.id.btn_one_time_event_save).setOnClickListener {
            val calendar = Calendar.getInstance()
            // set changes only the year, month and day, so the new date keeps the time of day from
            // getInstance.
            calendar.set(datePicker.year, datePicker.month, datePicker.dayOfMonth)
            // Annual events take no note, so any text in the hidden note field is ignored.
            val newEvent = if (annual) AnnualEvent(calendar.time, name.text.toString())
            else OneTimeEvent(calendar.time, name.text.toString(), note.text.toString())
            if (event == null) {
                EventRepository.saveEvent(newEvent, requireContext())
            } else {
                // Editing puts a new event in place of the old one under the old id rather than
                // changing the old object.
                EventRepository.replaceEvent(event.id, newEvent, requireContext(), true)
            }
            // popBackStack returns to the screen this form was opened from.
            parentFragmentManager.popBackStack()
        }
    }
}
