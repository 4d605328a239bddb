package com.cymevio.shenhua.util;

import java.util.Calendar;

/**
 * Calendar helpers.
 */
public class CalendarUtils {

    /**
     * A new Calendar set to now, in the device time zone.
     */
    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    /**
     * Whether both fall on the same calendar day (the time of day is ignored). False when either
     * is null.
     */
    public static boolean isSameDay(Calendar first, Calendar second) {
        if (first == null || second == null) {
            return false;
        }
        return first.get(Calendar.ERA) == second.get(Calendar.ERA)
                && first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
