/*
 * Plain calendar arithmetic: a leap-year test, month length and the weekday a month starts on,
 * with the last two results also stored in instance fields.
 */
package com.cymevio.shenhua.ui.util;

import java.util.Calendar;

public class CalendarHelper {

    private int daysInMonth = 0;
    private int firstWeekday = 0;

    public CalendarHelper() {
    }

    /**
     * 判断是否闰年
     */
    public boolean isLeapYear(int year) {
        // A century year is leap only if divisible by 400, any other year if divisible by 4: 1900
        // gives false, 2000 and 2024 give true.
        return (year % 100 == 0 && year % 400 == 0) ||
                (year % 100 != 0 && year % 4 == 0);
    }

    /**
     * 判断一个月有多少天
     */
    public int getDaysInMonth(boolean isLeapYear, int month) {
        // Months are 1-based; a month outside 1–12 matches no case and returns whatever
        // daysInMonth held from the previous call, 0 on a new instance.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;

            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
            case 2:
                if (isLeapYear) {
                    daysInMonth = 29;
                } else {
                    daysInMonth = 28;
                }
        }

        return daysInMonth;
    }

    /**
     * 返回一个月的第一天是星期几 0-天1-一 2-二 3-三4-四 5-五 6-六
     */
    public int getFirstWeekday(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Calendar months are 0-based, so month 1 becomes 0; DAY_OF_WEEK runs 1 (Sunday) to 7, and
        // subtracting 1 gives the documented 0–6 range.
        c.set(year, month - 1, 1);
        return firstWeekday = (c.get(Calendar.DAY_OF_WEEK) - 1);
    }

}
