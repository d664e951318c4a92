/*
 * Event subclass that carries a month name alongside its date and renders both as a labelled text
 * string. The constructor hands the date to the superclass, and toString reads it back through
 * getDate.
 */
package com.norbelia.birthday.list;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public final class MonthDivider extends Event {
    private final String monthName;

    @Override
    public String toString() {
        // Produces MonthDivider||Date::<date>||MonthName::<name>, where the labels are the enum
        // constant names.
        StringBuilder ret = new StringBuilder("MonthDivider||");
        ret.append(DividerLabel.Date);
        ret.append("::");
        Date date = getDate();
        Locale locale = Locale.GERMAN;
        // The German locale is fixed, so the text ignores the device default.
        String format = DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date);
        ret.append(format);
        ret.append("||");
        ret.append(DividerLabel.MonthName);
        ret.append("::");
        // A null month name is appended as the text "null".
        ret.append(this.monthName);
        return ret.toString();
    }

    public MonthDivider(Date date, String month_name) {
        super(date);
        this.monthName = month_name;
    }

    public final String getMonthName() {
        return this.monthName;
    }

    public enum DividerLabel implements DividerKey {
        Date,
        MonthName
    }
}
