/*
 * The main list's RecyclerView adapter. It reads EventRepository.getEvents() on every call without
 * copying, so count, view types and binding all reflect the list as it is at that moment. Each
 * class of entry maps to its own view type, and MonthDivider or any other entry falls to the
 * divider. Binding sets the date, name and birthday avatar, and replaces the click handlers each
 * time. Taps open screens through MainActivity.openFragment with the bundle from eventArguments.
 * Long presses go to the ItemLongClickListener classes, which get this adapter and the event; the
 * companion's static handlers open the matching form.
 */
package com.norbelia.birthday.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.birthday.MainActivity
import com.norbelia.birthday.R
import com.norbelia.birthday.data.EventRepository
import com.norbelia.birthday.data.ImageCache
import com.norbelia.birthday.fragments.EditOneTimeEventFragment
import com.norbelia.birthday.fragments.EventDetailFragment
import com.norbelia.birthday.fragments.PhotoFragment
import com.norbelia.birthday.fragments.ShowOneTimeEventFragment
import com.norbelia.birthday.list.AnnualEvent
import com.norbelia.birthday.list.BirthdayEvent
import com.norbelia.birthday.list.Event
import com.norbelia.birthday.list.MonthDivider
import com.norbelia.birthday.list.OneTimeEvent
import java.text.DateFormat

/**
 * The main screen's list: EventRepository's events in their order, each month's divider as a
 * header. Tapping an event opens its screen; a long press opens its form.
 */
class EventAdapter(val activity: MainActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view)
    class BirthdayViewHolder(view: View) : RecyclerView.ViewHolder(view)
    class AnnualViewHolder(view: View) : RecyclerView.ViewHolder(view)
    class OneTimeViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * These type ints are returned by getItemViewType and matched in onCreateViewHolder, where
         * 0 is also the fallback.
         */
        private const val TYPE_DIVIDER = 0
        private const val TYPE_BIRTHDAY = 1
        private const val TYPE_ANNUAL = 2
        private const val TYPE_ONE_TIME = 3

        /** Long press on a birthday: its form with the photo. */
        @JvmStatic
        fun onBirthdayLongClick(host: EventAdapter, item: Event, view: View) {
            // The bundle's "EVENTID" makes PhotoFragment load this birthday instead of an empty
            // form.
            host.activity.openFragment(PhotoFragment().also { it.arguments = eventArguments(item) })
        }

        /** Long press on an annual or one-time event: its form. */
        @JvmStatic
        fun onEventLongClick(host: EventAdapter, item: Event, view: View) {
            // For an AnnualEvent the bundle also sets ANNUAL_EVENT, so the form opens as an annual
            // one.
            host.activity.openFragment(EditOneTimeEventFragment().also { it.arguments = eventArguments(item) })
        }

        /** "EVENTID", and for an AnnualEvent the flag that makes the form an annual one. */
        private fun eventArguments(item: Event) = Bundle().also {
            it.putInt("EVENTID", item.id)
            // A OneTimeEvent or BirthdayEvent gets only the id.
            if (item is AnnualEvent) it.putBoolean(EditOneTimeEventFragment.ANNUAL_EVENT, true)
        }
    }

    /**
     * The live list, including month dividers.
     */
    override fun getItemCount() = EventRepository.getEvents().size

    /**
     * else covers MonthDivider and any Event subclass not listed.
     */
    override fun getItemViewType(position: Int) = when (EventRepository.getEvents()[position]) {
        is BirthdayEvent -> TYPE_BIRTHDAY
        is AnnualEvent -> TYPE_ANNUAL
        is OneTimeEvent -> TYPE_ONE_TIME
        else -> TYPE_DIVIDER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_BIRTHDAY -> BirthdayViewHolder(inflater.inflate(R.layout.item_birthday, parent, false))
            // Annual and one-time rows share the item_event layout; only the birthday layout is
            // looked up for an avatar.
            TYPE_ANNUAL -> AnnualViewHolder(inflater.inflate(R.layout.item_event, parent, false))
            TYPE_ONE_TIME -> OneTimeViewHolder(inflater.inflate(R.layout.item_event, parent, false))
            else -> DividerViewHolder(inflater.inflate(R.layout.item_month_divider, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val event = EventRepository.getEvents()[position]
        val view = holder.itemView
        // A divider binds only its month label; the return keeps the event binding below off its
        // row.
        if (event is MonthDivider) {
            view.findViewById<TextView>(R.id.tv_month_divider).text = event.monthName
            return
        }
        view.findViewById<TextView>(R.id.tv_item_date).text =
            Event.formatDate(event.date, DateFormat.MEDIUM)
        val name = view.findViewById<TextView>(R.id.tv_item_name)
        // Built once per bind and captured by the click lambdas, so a tap opens the id bound at
        // that time.
        val args = eventArguments(event)
        when (event) {
            is BirthdayEvent -> {
                name.text = event.fullName
                val avatar = view.findViewById<ImageView>(R.id.iv_item_avatar)
                val bitmap = ImageCache.getBitmap(event.id)
                // A recycled holder keeps its last image, so the placeholder must be set
                // explicitly, or a birthday without a photo would show another row's photo.
                if (bitmap != null) avatar.setImageBitmap(bitmap)
                else avatar.setImageResource(R.drawable.ic_avatar_placeholder)
                // Setting listeners on each bind replaces the ones left from the row's previous
                // event.
                view.setOnClickListener {
                    activity.openFragment(EventDetailFragment().also { it.arguments = args })
                }
                view.setOnLongClickListener(ItemLongClickListenerOne(this, event))
            }
            is AnnualEvent -> {
                name.text = event.name
                view.setOnClickListener {
                    // A tap on an annual event opens its form directly; args carries ANNUAL_EVENT
                    // for it.
                    activity.openFragment(EditOneTimeEventFragment().also { it.arguments = args })
                }
                view.setOnLongClickListener(ItemLongClickListenerTwo(this, event))
            }
            is OneTimeEvent -> {
                name.text = event.name
                view.setOnClickListener {
                    // A tap on a one-time event opens ShowOneTimeEventFragment instead of the
                    // form.
                    activity.openFragment(ShowOneTimeEventFragment().also { it.arguments = args })
                }
                view.setOnLongClickListener(ItemLongClickListenerTwo(this, event))
            }
        }
    }
}
