/*
 * Shows one stored one-time event, looked up in EventRepository by the inherited eventId, and lets
 * the user share it or switch to editing it. showEventDetails fills the inflated layout's text
 * views, and shareEvent builds a plain-text message from the same event fields.
 * showInstanceFragment swaps in EditOneTimeEventFragment with the same id. Sharing and showing
 * details do nothing when the id no longer maps to a OneTimeEvent.
 */
package com.norbelia.birthday.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norbelia.birthday.MainActivity
import com.norbelia.birthday.R
import com.norbelia.birthday.data.EventRepository
import com.norbelia.birthday.list.Event
import com.norbelia.birthday.list.OneTimeEvent
import java.text.DateFormat

class ShowOneTimeEventFragment : BaseEventFragment() {

    override fun showInstanceFragment() {
        val bundle = Bundle()
        bundle.putInt("EVENTID", eventId)

        val transaction = (context as MainActivity).
                supportFragmentManager.beginTransaction()
        val fragment = EditOneTimeEventFragment().also { it.arguments = bundle }
        transaction.replace(R.id.fragment_placeholder, fragment,
                "ONE_TIME_EVENT_INSTANCE")
        // Added to the back stack so Back returns to this detail view.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              state: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_show_one_time_event, container,
                false)
    }

    override fun shareEvent() {
        val event = EventRepository.findEvent(eventId)
        if (event == null || event !is OneTimeEvent) return

        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        val resources = context!!.resources
        // The message lines are the name, the full-format date, a years line only when years is
        // positive, then the days line. With years 0 and daysUntil 5 it has three lines.
        var message = resources.getString(R.string.share_one_time_event_name,
                event.name) + "\n"
        message += resources.getString(R.string.share_one_time_event_date_next,
                Event.formatDate(Event.convertDate(event.date), DateFormat.FULL))
        if (event.years > 0) {
            message += "\n" + context!!.resources.getQuantityString(
                    R.plurals.share_one_time_event_year, event.years, event.years)
        }
        // Zero days uses a fixed today string. Any other count picks a plural form, with daysUntil
        // as both the quantity and the argument.
        message += if (event.daysUntil == 0) {
            "\n${context!!.resources.getString(R.string
                    .share_one_time_event_days_today)}"
        } else {
            "\n${context!!.resources.getQuantityString(R.plurals
                    .share_one_time_event_days, event.daysUntil,
                    event.daysUntil)}"
        }
        share.putExtra(Intent.EXTRA_TEXT, message)
        // Wrapping the intent in a chooser shows the app picker each time, under the given title.
        startActivity(Intent.createChooser(share, resources.getString(R.string.intent_share_chooser_title)))
    }

    override fun showEventDetails() {
        val event = EventRepository.findEvent(eventId)
        // A missing or non-one-time event leaves the views as inflated.
        if (event != null && event is OneTimeEvent) {

            requireView().findViewById<TextView>(R.id.tv_show_one_time_event_name).text = event.name

            val eventDate = event.describe(DateFormat.FULL)

            // The values 0 and 1 use fixed today and tomorrow strings. For 12, the plural form is
            // chosen by 12 and formatted with 12, the full date and ageLabel, in that order.
            when (event.daysUntil) {

                0 -> {
                    requireView().findViewById<TextView>(R.id.tv_show_one_time_event_date).setText(resources.getString(
                            R.string.one_time_event_today))
                }

                1 -> requireView().findViewById<TextView>(R.id.tv_show_one_time_event_date).setText(resources.getString(
                            R.string.one_time_event_tomorrow))

                else -> requireView().findViewById<TextView>(R.id.tv_show_one_time_event_date).text =
                            resources.getQuantityString(R.plurals.one_time_event_show_date,
                                    event.daysUntil, event.daysUntil, eventDate, event.ageLabel)
            }

            if (event.years > 0) {
                requireView().findViewById<TextView>(R.id.tv_show_one_time_event_years).text =
                        resources.getQuantityString(R.plurals.one_time_event_years,
                                event.years, event.years)
            } else {
                // Years of zero or less hide the row entirely instead of showing an empty label.
                requireView().findViewById<TextView>(R.id.tv_show_one_time_event_years).visibility = View.GONE
            }

            // A null, empty or whitespace-only note hides the row. Otherwise the row shows the
            // note label, a colon and a space, then the note, and is made visible.
            if (!event.note.isNullOrBlank()) {
                requireView().findViewById<TextView>(R.id.tv_show_one_time_event_note).text =
                        context!!.resources.getText(R.string.event_property_note)
                                .toString() + ": ${event.note}"
                requireView().findViewById<TextView>(R.id.tv_show_one_time_event_note).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_show_one_time_event_note).visibility = View.GONE
            }
        }
    }
}
