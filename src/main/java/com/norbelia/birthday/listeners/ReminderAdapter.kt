/*
 * The search results adapter, over a fixed list of event ids kept in the given order. It resolves
 * each id through EventRepository.findEvent on every call. All rows inflate item_event, and the
 * three view types only choose the holder class.
 */
package com.norbelia.birthday.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.birthday.R
import com.norbelia.birthday.data.EventRepository
import com.norbelia.birthday.list.AnnualEvent
import com.norbelia.birthday.list.BirthdayEvent
import com.norbelia.birthday.list.Event
import com.norbelia.birthday.list.OneTimeEvent
import java.text.DateFormat

/**
 * The search results: the events under the given ids, in that order, each with its name and date.
 */
class ReminderAdapter(private val context: Context, private val ids: List<Int>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class BirthdayReminderViewHolder(view: View) : RecyclerView.ViewHolder(view)
    class AnnualReminderViewHolder(view: View) : RecyclerView.ViewHolder(view)
    class OneTimeReminderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = ids.size

    /**
     * Anything that is neither a birthday nor an annual event, including an id that finds nothing
     * (null), maps to 2.
     */
    override fun getItemViewType(position: Int) = when (EventRepository.findEvent(ids[position])) {
        is BirthdayEvent -> 0
        is AnnualEvent -> 1
        else -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This inflates with the constructor's context rather than the parent's.
        val view = LayoutInflater.from(context).inflate(R.layout.item_event, parent, false)
        return when (viewType) {
            0 -> BirthdayReminderViewHolder(view)
            1 -> AnnualReminderViewHolder(view)
            else -> OneTimeReminderViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An id no longer in the repository returns here and leaves the row as it was, which on a
        // recycled holder is the previous row's text.
        val event = EventRepository.findEvent(ids[position]) ?: return
        // Any other Event type gets null, which clears the name.
        holder.itemView.findViewById<TextView>(R.id.tv_item_name).text = when (event) {
            is BirthdayEvent -> event.fullName
            is AnnualEvent -> event.name
            is OneTimeEvent -> event.name
            else -> null
        }
        holder.itemView.findViewById<TextView>(R.id.tv_item_date).text =
            Event.formatDate(event.date, DateFormat.MEDIUM)
    }
}
