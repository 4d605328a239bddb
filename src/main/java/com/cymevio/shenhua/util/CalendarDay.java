package com.cymevio.shenhua.util;

import java.util.Calendar;

/**
 * A calendar date without a time. month is 0-based, as in Calendar.
 */
public class CalendarDay {
    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    public static CalendarDay today() {
        Calendar now = Calendar.getInstance();
        return new CalendarDay(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Whether this date comes before other (false for the same date).
     */
    public boolean isBefore(CalendarDay other) {
        if (year != other.year) {
            return year < other.year;
        }
        if (month != other.month) {
            return month < other.month;
        }
        return day < other.day;
    }

    /**
     * "year-month-day" with the month counted from 1 and no zero padding, e.g. "2017-4-9".
     */
    @Override
    public String toString() {
        return year + "-" + (month + 1) + "-" + day;
    }
}
