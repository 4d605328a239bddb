package com.cymevio.shenhua.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting of millisecond times with a given DateFormat.
 */
public class DateUtils {
    /**
     * "yyyy-MM-dd", e.g. "2017-04-09".
     */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * millis formatted with format; "" for 0, which stands for no time.
     */
    public static String format(long millis, DateFormat format) {
        if (millis == 0) {
            return "";
        }
        synchronized (format) {
            return format.format(new Date(millis));
        }
    }

    public static String formatDate(long millis, DateFormat format) {
        return format(millis, format);
    }
}
