/*
 * Hosts the event screens in one container. onCreate loads the saved events into EventRepository,
 * adds the list fragment only on a fresh start, and starts a thread that loads the photos. Other
 * screens replace the list through openFragment and come back on Back; once the back stack is
 * empty, Back shows the exit sheet instead of leaving. updateMonthDividers keeps the list's month
 * headers in step with the events in the repository.
 */
package com.norbelia.birthday

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.dialog.ExitDialog
import app.util.StatusBarUtils
import com.norbelia.birthday.data.AppSettings
import com.norbelia.birthday.data.EventRepository
import com.norbelia.birthday.fragments.EventsFragment
import com.norbelia.birthday.fragments.SettingsFragment
import com.norbelia.birthday.list.Event
import com.norbelia.birthday.list.MonthDivider
import com.norbelia.total.activity.BaseActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The reminder app's main screen: the saved events (EventsFragment) in R.id.fragment_placeholder,
 * with search and settings in its menu. Back on the list shows the exit sheet.
 */
class MainActivity : BaseActivity() {

    companion object {
        /** Request code of the photo picker that PhotoFragment starts. */
        @JvmField
        val REQUEST_CODE = 1

        /**
         * The conversion uses the context's screen density: at density 2.0, 150 dp gives 300 px,
         * and toInt drops any fraction.
         */
        @JvmStatic
        fun convertDpToPx(context: Context, dp: Float): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.resources.displayMetrics).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        StatusBarUtils.setStatusBar(this, false, R.color.color_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_main))
        // Runs on every create, recreation included.
        AppSettings.loadEvents(this)
        // On recreation the fragment manager restores the earlier fragments itself; adding the
        // list here as well would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_placeholder, EventsFragment()).commit()
        }
        // Photos load on a separate thread so the main thread is not held up; the runnable
        // receives this activity.
        Thread(BitmapLoaderRunnable(this)).start()
    }

    /** Shows the fragment in place of the current screen; Back returns to it. */
    fun openFragment(fragment: Fragment) {
        // addToBackStack lets Back undo the replace, and onBackPressed uses the stack count to
        // tell the list apart from the other screens.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_placeholder, fragment)
            .addToBackStack(null).commit()
    }

    /**
     * Gives every month that holds an event a MonthDivider (its first day at 00:00:00, so it sorts
     * before the month's events) and removes the dividers of months left empty.
     */
    fun updateMonthDividers() {
        val events = EventRepository.getEvents()
        // Each non-divider event maps to the midnight of the first day of its month; the set
        // removes duplicates, so three events in one month give one entry.
        val months = events.filter { it !is MonthDivider }.map { monthStart(it.date) }.toSet()
        val dividers = events.filterIsInstance<MonthDivider>()
        for (divider in dividers) {
            // Divider dates are compared with the months by Date equality, which matches because
            // both are day 1 at 00:00:00.
            if (divider.date !in months) EventRepository.deleteEvent(divider.id, this, false)
        }
        // LLLL is the standalone month name, so a header reads as the full month name followed by
        // a four-digit year, in the default locale.
        val format = SimpleDateFormat("LLLL yyyy")
        // Only months without a divider get a new one. Dividers are kept in memory only and
        // schedule no reminders or image downloads.
        for (month in months - dividers.map { it.date }.toSet()) {
            EventRepository.saveEvent(MonthDivider(month, format.format(month)), this,
                persist = false, scheduleReminders = false, downloadImage = false)
        }
    }

    private fun monthStart(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Setting day 1 keeps the year and month; Event.clearTime then drops the time of day, so
        // every moment in a month maps to the same Date.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        return Event.clearTime(calendar.time)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // A submitted query opens SearchableActivity with a standard ACTION_SEARCH intent
                // that carries SearchManager.QUERY, which is the form a searchable activity reads.
                startActivity(Intent(this@MainActivity, SearchableActivity::class.java)
                    .setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query))
                // Returning true tells SearchView the submit is handled, so it takes no default
                // action.
                return true
            }

            // Returning false leaves typing to SearchView; a search starts only on submit.
            override fun onQueryTextChange(newText: String) = false
        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_settings) {
            openFragment(SettingsFragment())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) super.onBackPressed()
        else ExitDialog.show(this)
    }
}
