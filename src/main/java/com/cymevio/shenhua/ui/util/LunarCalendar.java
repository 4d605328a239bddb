package com.cymevio.shenhua.ui.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Chinese lunar dates for the calendar grids. Each conversion (getLunarDate/getLunarText) also
 * leaves the lunar month of that day in lunarMonth, the leap month of its lunar year in leapMonth
 * (0 when the year has none) and the solar term falling on that day for getSolarTerm.
 * Months are counted from 1; month 0 and 13 stand for December of the year before and January of
 * the year after, as the grids pass them for the days of the neighbouring months.
 */
public class LunarCalendar {
    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_PREFIXES = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ZODIACS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    /**
     * Solar terms by the sun's ecliptic longitude in steps of 15 degrees, starting at 0 (春分).
     */
    private static final String[] SOLAR_TERMS = {"春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑",
            "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒",
            "立春", "雨水", "惊蛰"};
    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+8");
    private static final android.icu.util.TimeZone CHINA_ICU = android.icu.util.TimeZone.getTimeZone("GMT+8");

    /**
     * Lunar month (1-12) of the day last converted.
     */
    public int lunarMonth;
    /**
     * Leap month (1-12) of the lunar year of the day last converted, 0 when that year has none.
     */
    public int leapMonth;

    private final boolean showSolarTerm;
    private String solarTerm = "";

    /**
     * @param showSolarTerm when true, a day on which a solar term falls is labelled with the term
     *                      instead of its lunar date.
     */
    public LunarCalendar(boolean showSolarTerm) {
        this.showSolarTerm = showSolarTerm;
    }

    /**
     * The label of a day: "初一" to "三十", except that the first day of a lunar month shows the
     * month ("正月", "闰六月") unless onlyDay is true.
     */
    public String getLunarDate(int year, int month, int day, boolean onlyDay) {
        GregorianCalendar date = new GregorianCalendar(CHINA);
        date.clear();
        date.set(year, month - 1, day, 12, 0);
        ChineseCalendar lunar = new ChineseCalendar(CHINA_ICU);
        lunar.setTimeInMillis(date.getTimeInMillis());
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1;
        leapMonth = findLeapMonth(lunar.get(ChineseCalendar.EXTENDED_YEAR));
        solarTerm = solarTermOf(date);
        if (showSolarTerm && !solarTerm.isEmpty()) {
            return solarTerm;
        }
        if (lunarDay == 1 && !onlyDay) {
            return (leap ? "闰" : "") + MONTH_NAMES[lunarMonth - 1] + "月";
        }
        return dayName(lunarDay);
    }

    public String getLunarText(int year, int month, int day, boolean onlyDay) {
        return getLunarDate(year, month, day, onlyDay);
    }

    /**
     * The sexagenary name of a year: 2017 gives "丁酉".
     */
    public String getYearGanzhi(int year) {
        int index = Math.floorMod(year - 4, 60);
        return STEMS[index % 10] + BRANCHES[index % 12];
    }

    /**
     * The year as written in the lunar calendar: 2017 gives "丁酉年".
     */
    public String getLunarYear(int year) {
        return getYearGanzhi(year) + "年";
    }

    /**
     * The animal of a year: 2017 gives "鸡".
     */
    public String getZodiac(int year) {
        return ZODIACS[Math.floorMod(year - 4, 12)];
    }

    /**
     * The solar term falling on the day last converted, "" when none does; year is the year that
     * day was given in.
     */
    public String getSolarTerm(int year) {
        return solarTerm;
    }

    private static String dayName(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return DAY_PREFIXES[day / 10] + DIGITS[day % 10];
    }

    /**
     * Finds which month of the lunar year has a leap month after it: ICU keeps a leap flag set on
     * a month only when that month really has one.
     */
    private static int findLeapMonth(int extendedYear) {
        ChineseCalendar probe = new ChineseCalendar(CHINA_ICU);
        for (int month = 0; month < 12; month++) {
            probe.clear();
            probe.set(ChineseCalendar.EXTENDED_YEAR, extendedYear);
            probe.set(ChineseCalendar.MONTH, month);
            probe.set(ChineseCalendar.IS_LEAP_MONTH, 1);
            probe.set(ChineseCalendar.DAY_OF_MONTH, 1);
            probe.getTimeInMillis();
            if (probe.get(ChineseCalendar.IS_LEAP_MONTH) == 1 && probe.get(ChineseCalendar.MONTH) == month) {
                return month + 1;
            }
        }
        return 0;
    }

    /**
     * The solar term whose moment falls within the given day in China time: the sun's longitude
     * passes a multiple of 15 degrees between that day's midnight and the next.
     */
    private static String solarTermOf(Calendar day) {
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        long startMillis = start.getTimeInMillis();
        double from = sunLongitude(startMillis);
        double to = sunLongitude(startMillis + 24L * 3600 * 1000);
        if (to < from) {
            to += 360;
        }
        int term = (int) Math.floor(to / 15);
        if (term * 15 > from) {
            return SOLAR_TERMS[term % 24];
        }
        return "";
    }

    /**
     * The sun's apparent ecliptic longitude in degrees (0-360) at a moment, by the low-precision
     * formula of the Astronomical Almanac (about 0.01 degrees, a quarter of an hour).
     */
    private static double sunLongitude(long millis) {
        double n = millis / 86400000.0 + 2440587.5 - 2451545.0;
        double meanLongitude = 280.460 + 0.9856474 * n;
        double meanAnomaly = Math.toRadians(357.528 + 0.9856003 * n);
        double longitude = meanLongitude + 1.915 * Math.sin(meanAnomaly) + 0.020 * Math.sin(2 * meanAnomaly);
        longitude %= 360;
        return longitude < 0 ? longitude + 360 : longitude;
    }
}
