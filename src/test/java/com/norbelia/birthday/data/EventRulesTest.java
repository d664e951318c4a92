/*
 * Checks EventSearch's matching rules and the string form that every event kind is stored in.
 * Search returns event ids in list order. A round trip through Event.fromString must reproduce the
 * same string, and the display string is the stored string without its image part.
 */
package com.norbelia.birthday.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.norbelia.birthday.list.AnnualEvent;
import com.norbelia.birthday.list.BirthdayEvent;
import com.norbelia.birthday.list.Event;
import com.norbelia.birthday.list.OneTimeEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class EventRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void searchSplitsWordsAndIgnoresCase() {
        EventRepository.INSTANCE.removeAllEvents(app, true);
        BirthdayEvent birthday = new BirthdayEvent(new Date(), "Mary-Ann", "Lee", "Moe", null);
        AnnualEvent annual = new AnnualEvent(new Date(), "Hanna's party");
        EventRepository.INSTANCE.saveEvent(birthday, app, false, false, true, false);
        EventRepository.INSTANCE.saveEvent(annual, app, false, false, true, false);

        // ANN matches inside Mary-Ann and Hanna's, so matching ignores case and finds text within
        // a word; ids come back in saved order.
        assertEquals(Arrays.asList(birthday.getId(), annual.getId()), EventSearch.INSTANCE.searchEvents("ANN"));
        // Lee matches only the birthday's last name, not the annual event.
        assertEquals(Collections.singletonList(birthday.getId()), EventSearch.INSTANCE.searchEvents("lee"));
        // The hyphenated query finds nothing even though the first name is Mary-Ann, so the name
        // is not matched as one whole string.
        assertEquals(Collections.emptyList(), EventSearch.INSTANCE.searchEvents("mary-ann"));
    }

    @Test
    public void storedFormRoundTripsEveryKind() {
        BirthdayEvent birthday = new BirthdayEvent(new Date(), "Anna", null, "Annie", "content://photo/1");
        for (Event event : Arrays.asList(birthday, new OneTimeEvent(new Date(), "Exam", null), new AnnualEvent(new Date(), "Wedding"))) {
            // Parsing the stored string and writing it again must give identical text for all
            // three kinds, including null last name and null note fields.
            assertEquals(event.toString(), Event.fromString(event.toString()).toString());
        }
        assertEquals(birthday.toString().replace("||ImageUri::content://photo/1", ""), birthday.toDisplayString());
    }
}
