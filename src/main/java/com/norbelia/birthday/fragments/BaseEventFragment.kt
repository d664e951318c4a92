/*
 * Subclasses supply the three event hooks. This base reads the id, turns on the options menu,
 * calls showEventDetails once the view exists, and sends the edit and share items to the other two
 * hooks.
 */
package com.norbelia.birthday.fragments

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import com.norbelia.birthday.R

/**
 * A screen showing the event whose id arrives under "EVENTID"; its menu offers edit and share.
 */
abstract class BaseEventFragment : Fragment() {

    var eventId: Int = 0

    /** Opens the edit screen of this event. */
    abstract fun showInstanceFragment()

    /** Sends the event as text through the share chooser. */
    abstract fun shareEvent()

    /** Fills the views with the event. */
    abstract fun showEventDetails()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was made without arguments; a bundle without
        // EVENTID reads as 0.
        eventId = requireArguments().getInt("EVENTID")
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Called after onCreateView, so subclasses can find their views here.
        showEventDetails()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_event, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_edit_event -> showInstanceFragment()
            R.id.action_share_event -> shareEvent()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
