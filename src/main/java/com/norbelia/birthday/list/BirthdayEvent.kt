/*
 * A person's birthday: first name, optional last name and nickname, the birth date and an optional
 * photo URI. fullName is the display name. toString is the storage form read back by
 * Event.fromString, and toDisplayString is the same form without the URI.
 */
package com.norbelia.birthday.list

import java.util.Date

class BirthdayEvent
/**
 * @param date the birth date
 * @param imageUri the photo's URI as text (content:// or file://), null without a photo
 */
constructor(date: Date, var firstName: String, var lastName: String?, var nickname: String?,
            var imageUri: String?) : Event(date) {

    /** First and last name separated by a space; the first name alone without a last name. */
    val fullName: String
        get() = if (lastName == null) firstName else "$firstName $lastName"

    /** The stored form without the image URI, which means nothing off this device. */
    fun toDisplayString(): String = storedForm("BirthdayEvent", "FirstName" to firstName,
        "LastName" to lastName, "Nickname" to nickname)

    // ImageUri is included here, so reading the text back restores the photo reference; null last
    // name or nickname are left out.
    override fun toString(): String = storedForm("BirthdayEvent", "FirstName" to firstName,
        "LastName" to lastName, "Nickname" to nickname, "ImageUri" to imageUri)
}
