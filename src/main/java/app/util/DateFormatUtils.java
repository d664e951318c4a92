/*
 * Formats epoch milliseconds with a SimpleDateFormat built on each call from the given pattern;
 * Logger uses it for file names and line stamps.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class DateFormatUtils {
    static StringBuilder formatBuffer = new StringBuilder();

    static {
        new Formatter(formatBuffer,Locale.getDefault());
    }

    /**
     * The second argument is the whole date pattern, such as "yyyy-MM-dd HH:mm:ss", applied in the
     * default locale and time zone.
     */
    public static String formatTime(long msec, String separator){
        SimpleDateFormat sdf = new SimpleDateFormat(separator);
        return sdf.format(new Date(msec));
    }
}
