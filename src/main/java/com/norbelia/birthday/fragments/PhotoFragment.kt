/*
 * The add/edit form for a birthday. onViewCreated reads an optional "EVENTID" argument; when it is
 * present, it loads that birthday into the name fields, the date picker, imageUri and the cached
 * photo. Tapping the photo starts an image picker. onActivityResult stores the picked URI and
 * decodes it on a background thread with BitmapLoader. Save builds a fresh BirthdayEvent from the
 * fields and imageUri, then either adds it or replaces the loaded one and pops the back stack.
 * imageUri is the state that the prefill, the picker result and save all share.
 */
package com.norbelia.birthday.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.norbelia.birthday.MainActivity
import com.norbelia.birthday.R
import com.norbelia.birthday.data.AppSettings
import com.norbelia.birthday.data.EventRepository
import com.norbelia.birthday.data.ImageCache
import com.norbelia.birthday.list.BirthdayEvent
import java.util.Calendar

/**
 * The form of a birthday (names, date, photo): empty for a new one, filled for the birthday under
 * "EVENTID". Tapping the photo opens the picker; BitmapLoader shows the picked photo.
 */
class PhotoFragment : Fragment() {

    /** The photo's URI as text, null while none is picked. */
    private var imageUri: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              state: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The id must belong to a BirthdayEvent: the non-null cast throws for any other event
        // type, or when no event is found.
        val event = if (arguments?.containsKey("EVENTID") == true)
            EventRepository.findEvent(requireArguments().getInt("EVENTID")) as BirthdayEvent else null

        val firstName = view.findViewById<EditText>(R.id.et_first_name)
        val lastName = view.findViewById<EditText>(R.id.et_last_name)
        val nickname = view.findViewById<EditText>(R.id.et_nickname)
        val photo = view.findViewById<ImageView>(R.id.iv_photo)
        val datePicker = view.findViewById<DatePicker>(R.id.dp_birthday_date)
        // "== true" treats an unset setting (null) as false, so spinners are the default.
        val asCalendar = AppSettings.getBoolean("dateAsCalendarView") == true
        datePicker.calendarViewShown = asCalendar
        datePicker.spinnersShown = !asCalendar

        if (event != null) {
            firstName.setText(event.firstName)
            lastName.setText(event.lastName)
            nickname.setText(event.nickname)
            val calendar = Calendar.getInstance()
            calendar.time = event.date
            // Calendar and DatePicker both count months from 0, so the value passes straight
            // through.
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH))
            // Keeping the stored URI means saving without picking a new photo keeps the old one.
            imageUri = event.imageUri
            ImageCache.getBitmap(event.id)?.let { photo.setImageBitmap(it) }
        }

        photo.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            // onActivityResult checks this same request code before taking the result.
            startActivityForResult(intent, MainActivity.REQUEST_CODE)
        }

        view.findViewById<Button>(R.id.btn_birthday_save).setOnClickListener {
            val calendar = Calendar.getInstance()
            // Only year, month and day are set; the time of day stays at the current time.
            calendar.set(datePicker.year, datePicker.month, datePicker.dayOfMonth)
            // Blank names are stored as none, so the title falls back to the full name.
            val newEvent = BirthdayEvent(calendar.time, firstName.text.toString(),
                    lastName.text.toString().ifBlank { null },
                    nickname.text.toString().ifBlank { null }, imageUri)
            // No loaded event means a new birthday is being added.
            if (event == null) {
                EventRepository.saveEvent(newEvent, requireContext())
            } else {
                // An edit replaces the entry under the loaded event's id rather than adding a
                // second one.
                EventRepository.replaceEvent(event.id, newEvent, requireContext(), true)
            }
            // Returns to the screen that opened the form, once the save or replace has been
            // issued.
            parentFragmentManager.popBackStack()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, an empty result or another request code leaves imageUri unchanged.
        if (requestCode == MainActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && uri != null) {
            imageUri = uri.toString()
            // Decoding runs off the UI thread; the result is shown later on the UI thread by
            // ShowBitmapTask.
            Thread(BitmapLoader(this, uri)).start()
        }
    }
}
