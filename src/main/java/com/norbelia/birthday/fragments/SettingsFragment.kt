/*
 * Binds the settings screen to AppSettings. Six switches each read one boolean key with a fixed
 * default and get a shared singleton listener. Six text views open a dialog per kind ("Birthday",
 * "Annual", "OneTime") for the notification light or the reminder days. Each dialog helper builds
 * a mutable holder (an IntRef or a BooleanArray) from the stored values and passes it to a
 * listener factory, whose listener updates the holder as the user taps. Only the OK button copies
 * the holder into AppSettings. Keys are a fixed prefix plus the kind, and they must match the keys
 * the readers use.
 */
package com.norbelia.birthday.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.norbelia.birthday.R
import com.norbelia.birthday.data.AppSettings
import com.norbelia.birthday.listeners.CloseDialogListener
import com.norbelia.birthday.listeners.DateAsCalendarCheckListener
import com.norbelia.birthday.listeners.DismissDialogListener
import com.norbelia.birthday.listeners.NotificationDateChoiceListener
import com.norbelia.birthday.listeners.NotificationDateMultiChoiceListener
import com.norbelia.birthday.listeners.NotificationLightChoiceListener
import com.norbelia.birthday.listeners.NotificationLightListener
import com.norbelia.birthday.listeners.NotificationSoundAnnualListener
import com.norbelia.birthday.listeners.NotificationSoundOneTimeListener
import com.norbelia.birthday.listeners.NotificationVibrationAnnualListener
import com.norbelia.birthday.listeners.NotificationVibrationBirthdayListener
import com.norbelia.birthday.listeners.NotificationVibrationOneTimeListener
import kotlin.jvm.internal.Ref

/**
 * The reminder settings: sound and vibration per kind, the date picker style, and per kind the
 * notification light and the days a reminder comes (the keys AlarmReceiver and ReminderScheduler
 * read). Dialogs store their choice on OK only.
 */
class SettingsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              state: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sound and vibration are on until switched off; the calendar view is off until switched on.
        bindSwitch(view, R.id.sw_sound_annual, "isNotificationSoundOnAnnual", true,
            NotificationSoundAnnualListener.INSTANCE)
        bindSwitch(view, R.id.sw_sound_one_time, "isNotificationSoundOnOneTime", true,
            NotificationSoundOneTimeListener.INSTANCE)
        bindSwitch(view, R.id.sw_vibration_birthday, "isNotificationVibrationOnBirthday", true,
            NotificationVibrationBirthdayListener.INSTANCE)
        bindSwitch(view, R.id.sw_vibration_annual, "isNotificationVibrationOnAnnual", true,
            NotificationVibrationAnnualListener.INSTANCE)
        bindSwitch(view, R.id.sw_vibration_one_time, "isNotificationVibrationOnOneTime", true,
            NotificationVibrationOneTimeListener.INSTANCE)
        bindSwitch(view, R.id.sw_date_as_calendar, "dateAsCalendarView", false,
            DateAsCalendarCheckListener.INSTANCE)

        view.findViewById<View>(R.id.tv_light_birthday).setOnClickListener {
            // Birthday uses NotificationLightListener and the other kinds
            // NotificationLightChoiceListener; each gets the IntRef that OK stores.
            showLightDialog(R.string.settings_light_birthday, "Birthday") { NotificationLightListener(it) }
        }
        view.findViewById<View>(R.id.tv_light_annual).setOnClickListener {
            showLightDialog(R.string.settings_light_annual, "Annual") { NotificationLightChoiceListener(it) }
        }
        view.findViewById<View>(R.id.tv_light_one_time).setOnClickListener {
            showLightDialog(R.string.settings_light_one_time, "OneTime") { NotificationLightChoiceListener(it) }
        }
        view.findViewById<View>(R.id.tv_reminders_birthday).setOnClickListener {
            // Birthday uses NotificationDateMultiChoiceListener and the other kinds
            // NotificationDateChoiceListener; each gets the same array that the dialog shows and
            // OK writes.
            showReminderDialog(R.string.settings_reminders_birthday, "Birthday") { NotificationDateMultiChoiceListener(it) }
        }
        view.findViewById<View>(R.id.tv_reminders_annual).setOnClickListener {
            showReminderDialog(R.string.settings_reminders_annual, "Annual") { NotificationDateChoiceListener(it) }
        }
        view.findViewById<View>(R.id.tv_reminders_one_time).setOnClickListener {
            showReminderDialog(R.string.settings_reminders_one_time, "OneTime") { NotificationDateChoiceListener(it) }
        }
    }

    /**
     * default applies only when the key has never been stored, that is when getBoolean returns
     * null.
     */
    private fun bindSwitch(view: View, id: Int, key: String, default: Boolean,
                           listener: CompoundButton.OnCheckedChangeListener) {
        val switch = view.findViewById<SwitchCompat>(id)
        // isChecked is set before the listener is attached, so loading the stored value does not
        // fire the listener and write it back.
        switch.isChecked = AppSettings.getBoolean(key) ?: default
        switch.setOnCheckedChangeListener(listener)
    }

    /** One of AlarmReceiver.LIGHT_COLORS by index, stored as "intNotificationLight" + kind. */
    private fun showLightDialog(title: Int, kind: String,
                                listener: (Ref.IntRef) -> DialogInterface.OnClickListener) {
        // For example, kind "OneTime" gives the key "intNotificationLightOneTime".
        val key = "intNotificationLight$kind"
        val light = Ref.IntRef()
        // An unset light is index 0, so the first color is preselected.
        light.element = AppSettings.getInt(key) ?: 0
        // OK stores whatever index the holder has at that moment; Cancel or dismissing leaves the
        // stored value alone.
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setSingleChoiceItems(R.array.notification_light_colors, light.element, listener(light))
            .setPositiveButton(R.string.ok) { _, _ -> AppSettings.putInt(key, light.element) }
            .setNegativeButton(android.R.string.cancel, CloseDialogListener.INSTANCE)
            .show()
    }

    /**
     * The day of the event, one day, one week and one month before, as the flags ReminderScheduler
     * reads; OK stores them.
     */
    private fun showReminderDialog(title: Int, kind: String,
                                   listener: (BooleanArray) -> DialogInterface.OnMultiChoiceClickListener) {
        // Index i of keys, checked and the dialog's rows must line up, so this order has to match
        // R.array.reminder_days; for example "week_before" with "Annual" gives
        // "isRemindedDay_week_beforeAnnual".
        val keys = listOf("eventday", "day_before", "week_before", "month_before")
            .map { "isRemindedDay_$it$kind" }
        // Unset keys start unchecked.
        val checked = BooleanArray(keys.size) { AppSettings.getBoolean(keys[it]) == true }
        // The dialog and the listener share the same checked array; OK writes all four flags,
        // including the untouched ones.
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMultiChoiceItems(R.array.reminder_days, checked, listener(checked))
            .setPositiveButton(R.string.ok) { _, _ ->
                keys.forEachIndexed { i, key -> AppSettings.putBoolean(key, checked[i]) }
            }
            .setNegativeButton(android.R.string.cancel, DismissDialogListener.INSTANCE)
            .show()
    }
}
