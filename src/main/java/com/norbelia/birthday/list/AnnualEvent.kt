/*
 * An event that repeats every year and carries only a name beside its date.
 */
package com.norbelia.birthday.list

import java.util.Date

class AnnualEvent
/**
 * @param date the event's day (repeats every year)
 * @param name what is remembered
 */
constructor(date: Date, var name: String) : Event(date) {

    override fun toString(): String = storedForm("AnnualEvent", "Name" to name)
}
