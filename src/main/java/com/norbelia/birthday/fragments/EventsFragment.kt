/*
 * Builds the main list screen. On each view creation it refreshes the month dividers through
 * MainActivity, then hooks the RecyclerView to EventAdapter, which reads EventRepository directly.
 * The empty hint shows when the repository holds nothing but MonthDivider entries. Each add button
 * opens a form through activity.openFragment. The menu's open state lives in fabMenuOpen:
 * toggleFabMenu flips it and drives view animations and posted runnables, and it keeps the menu
 * button unclickable until the rotation is done.
 */
package com.norbelia.birthday.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.norbelia.birthday.MainActivity
import com.norbelia.birthday.R
import com.norbelia.birthday.data.EventRepository
import com.norbelia.birthday.list.MonthDivider
import com.norbelia.birthday.listeners.EventAdapter
import com.norbelia.birthday.listeners.HorizontalDividerDecoration

/**
 * The list of events (or tv_no_events without any) and the FAB menu whose three buttons add a
 * birthday, a one-time event or an annual event.
 */
class EventsFragment : Fragment() {

    /**
     * True while the add buttons are shown; only toggleFabMenu flips it, and onViewCreated resets
     * it.
     */
    private var fabMenuOpen = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              state: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_events, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity() as MainActivity
        // This runs before the adapter and the empty check below read EventRepository's list.
        activity.updateMonthDividers()
        // The fragment can outlive its view on the back stack, so a new view starts with the flag
        // closed and the first tap opens the menu.
        fabMenuOpen = false

        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = EventAdapter(activity)
            addItemDecoration(HorizontalDividerDecoration(activity))
        }
        // all on an empty list is true, so an empty repository shows the hint just like one
        // holding only dividers.
        view.findViewById<TextView>(R.id.tv_no_events).visibility =
            if (EventRepository.getEvents().all { it is MonthDivider }) View.VISIBLE else View.GONE

        view.findViewById<FloatingActionButton>(R.id.fab_show_fab_menu).setOnClickListener { toggleFabMenu() }
        view.findViewById<View>(R.id.fab_add_birthday).setOnClickListener {
            // Without arguments PhotoFragment is the empty form for a new birthday.
            activity.openFragment(PhotoFragment())
        }
        view.findViewById<View>(R.id.fab_add_one_time).setOnClickListener {
            activity.openFragment(EditOneTimeEventFragment())
        }
        view.findViewById<View>(R.id.fab_add_annual_event).setOnClickListener {
            val arguments = Bundle()
            // The ANNUAL_EVENT flag turns the same one-time form into an annual one.
            arguments.putBoolean(EditOneTimeEventFragment.ANNUAL_EVENT, true)
            activity.openFragment(EditOneTimeEventFragment().also { it.arguments = arguments })
        }
    }

    /**
     * Opening turns the menu button, shows the three add buttons and slides them up; closing runs
     * the reverse runnables and hides them once they are back. The button takes no click until its
     * rotation has ended.
     */
    private fun toggleFabMenu() {
        val view = requireView()
        val fab = view.findViewById<FloatingActionButton>(R.id.fab_show_fab_menu)
        val birthday = view.findViewById<ConstraintLayout>(R.id.fab_layout_add_birthday)
        val oneTime = view.findViewById<ConstraintLayout>(R.id.fab_layout_add_one_time)
        // This blocks taps that would start a second toggle mid-animation; in the opening branch
        // EnableFabMenuRunnable runs as the rotation's end action.
        fab.isClickable = false
        // The flag is flipped first, so the branch below acts on the new state.
        fabMenuOpen = !fabMenuOpen
        if (fabMenuOpen) {
            // translationYBy is relative and in pixels (20, 60 and 40 up), so each close must move
            // every container back by the same amount, or the buttons drift further with each
            // toggle.
            for ((container, distance) in listOf(birthday to 20F, oneTime to 60F,
                    view.findViewById<ConstraintLayout>(R.id.fab_layout_add_annual_event) to 40F)) {
                // The containers become visible before the slide starts, so the slide is seen.
                container.visibility = View.VISIBLE
                container.animate().translationYBy(-distance).setDuration(75L)
            }
            // Turns the button 35 degrees over the same 75 ms as the slides.
            fab.animate().rotationBy(35F).setDuration(75L).withEndAction(EnableFabMenuRunnable(this))
        } else {
            // Posted runnables run on the main thread in posting order, after this click handler
            // returns.
            view.post(AnimateBirthdayFabRunnable(this))
            view.post(AnimateOneTimeFabRunnable(this))
            view.post(AnimateAnnualFabRunnable(this))
            view.post(RotateFabMenuRunnable(this))
            // The 75 ms delay equals the animation length, so hiding comes after the slide back;
            // fabMenuOpen is false at this point.
            view.postDelayed(HideAnnualFabRunnable(fabMenuOpen, this), 75L)
            // The other two containers are hidden here, after the same 75 ms delay.
            view.postDelayed({
                birthday.visibility = View.INVISIBLE
                oneTime.visibility = View.INVISIBLE
            }, 75L)
        }
    }
}
