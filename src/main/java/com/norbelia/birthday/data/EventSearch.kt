/*
 * Builds a word index over all events from EventRepository on each call, then returns the ids of
 * events that have any word containing the search text, ignoring case. Birthdays give words from
 * first name, last name and nickname. Annual and one-time events give words from their name. Other
 * event types are skipped.
 */
package com.norbelia.birthday.data

import com.norbelia.birthday.list.AnnualEvent
import com.norbelia.birthday.list.BirthdayEvent
import com.norbelia.birthday.list.OneTimeEvent
import java.util.Locale

object EventSearch {
    fun searchEvents(searchString: String): List<Int> {
        val array = EventRepository.getEvents()

        // prepare array to search split by white space
        val list = mutableListOf<Pair<Int, List<String>?>>()
        for (event in array) {
            // Each event that can be indexed becomes a pair of its id and its lowercased words.
            // Types that give null drop out at the add below.
            val value: Pair<Int, List<String>?>? = when (event) {
                is BirthdayEvent -> {
                    val firstName = splitWords(event.firstName)
                    val lastName = splitWords(event.lastName)
                    val nickname = splitWords(event.nickname)
                    val finalList = mutableListOf<String>()
                    if (firstName != null) finalList.addAll(firstName)
                    if (lastName != null) finalList.addAll(lastName)
                    if (nickname != null) finalList.addAll(nickname)
                    lowercaseAll(finalList)
                    Pair(event.id, finalList)
                }
                is AnnualEvent -> {
                    val names = splitWords(event.name)
                    val finalList =
                        lowercaseAll(ArrayList(names!!))
                    Pair(event.id, finalList)
                }
                is OneTimeEvent -> {
                    val names2 = splitWords(event.name)
                    val finalList2 =
                        lowercaseAll(ArrayList(names2!!))
                    Pair(event.id, finalList2)
                }
                else -> null
            }
            if( value !=null ) list.add(value) // if splittable event

        }

        val output = mutableListOf<Int>()
        // An id is added once per matching word, so "Ann Annabel" searched for "ann" returns that
        // id twice. The search text is not split, so text holding a space or hyphen never matches,
        // since no word holds either.
        for (e in list) { // search for eventid
            for (s in e.second!!) {
                if (s.contains(searchString, ignoreCase = true)) {
                    output.add(e.first)
                }
            }
        }

        return output
    }

    private fun lowercaseAll(array: MutableList<String>): List<String> {
        for (i in array.indices) {
            array[i] = array[i].lowercase(Locale.getDefault())
        }
        return array
    }

    /**
     * Splits on whitespace or hyphens and drops the empty pieces left by runs of separators, so
     * "Anne-Marie  Lee" gives Anne, Marie and Lee. Null stays null.
     */
    fun splitWords(s: String?): List<String>? {
        if (s == null) return null
        return s.split("[\\s-]".toRegex())
            .filter { it.isNotEmpty() }
    }
}
