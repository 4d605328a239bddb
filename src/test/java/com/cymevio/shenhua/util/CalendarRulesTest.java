/*
 * Checks the date helpers behind the sign-in calendars, the birthday picker and the news times:
 * CalendarUtils.isSameDay, CalendarDay comparisons and text, DateUtils and DateUtil formatting,
 * and LunarCalendar labels. Most cases are fixed dates in 2017; the birthday and relative-time
 * cases use the current clock so they hold on any run day. The lunar cases call getLunarDate first
 * because later reads such as lunarMonth, leapMonth and getSolarTerm depend on the date last
 * passed to it.
 */
package com.cymevio.shenhua.util;

import com.cymevio.shenhua.ui.util.LunarCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Date rules of the sign-in calendars, the birthday picker and the news times. */
@RunWith(RobolectricTestRunner.class)
public class CalendarRulesTest {

    @Test
    public void sameDayIgnoresTimeOfDay() {
        Calendar morning = new GregorianCalendar(2017, Calendar.APRIL, 9, 8, 0);
        Calendar night = new GregorianCalendar(2017, Calendar.APRIL, 9, 23, 59);
        // Same month and day one year on, so only a check that includes the year tells it apart.
        Calendar nextYear = new GregorianCalendar(2018, Calendar.APRIL, 9, 8, 0);

        assertTrue(CalendarUtils.isSameDay(morning, night));
        assertFalse(CalendarUtils.isSameDay(morning, nextYear));
        // A null second date gives false rather than an error.
        assertFalse(CalendarUtils.isSameDay(morning, null));
    }

    @Test
    public void birthdayAfterTodayIsRejected() {
        Calendar now = Calendar.getInstance();
        // Calendar months are zero-based, and CalendarDay.from takes them as they come from
        // Calendar.
        CalendarDay tomorrow = CalendarDay.from(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH) + 1);
        CalendarDay sameDay = CalendarDay.from(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        assertTrue(CalendarDay.today().isBefore(tomorrow));
        assertFalse(CalendarDay.today().isBefore(sameDay));
        // Month 11 is December, as toString below shows with its one-based "12".
        assertFalse(CalendarDay.today().isBefore(CalendarDay.from(1990, 11, 31)));
        assertEquals("1990-12-31", CalendarDay.from(1990, 11, 31).toString());
    }

    @Test
    public void signTimesAndNewsTimesAreFormatted() {
        long april9 = new GregorianCalendar(2017, Calendar.APRIL, 9, 10, 0).getTimeInMillis();

        // "MM" pads the month to two digits while "d" leaves the day as 9.
        assertEquals("04-9", DateUtils.format(april9, new SimpleDateFormat("MM-d", Locale.CHINA)));
        assertEquals("2017-04-09", DateUtils.formatDate(april9, DateUtils.DATE_FORMAT));
        // A time of 0 gives an empty string, not the 1970 date.
        assertEquals("", DateUtils.format(0, DateUtils.DATE_FORMAT));
        assertEquals("2017年04月09日", DateUtil.formatRelative(String.valueOf(april9)));
        // 500 ms more than five minutes, so the age is over five minutes however fast the call
        // runs.
        assertEquals("5分钟前", DateUtil.formatRelative(String.valueOf(System.currentTimeMillis() - 5 * 60 * 1000 - 500)));
        // Text that is not a number of milliseconds gives an empty string.
        assertEquals("", DateUtil.formatRelative("not a time"));
    }

    @Test
    public void lunarLabelsFollowTheChineseCalendar() {
        LunarCalendar lunar = new LunarCalendar(false);

        // Here months are one-based; 2017-01-28 is lunar New Year, so with false the month name
        // comes back and with true the day name.
        assertEquals("正月", lunar.getLunarDate(2017, 1, 28, false));
        assertEquals("初一", lunar.getLunarDate(2017, 1, 28, true));
        assertEquals("初二", lunar.getLunarText(2017, 1, 29, false));
        // lunarMonth and leapMonth are filled in by the last getLunarDate call.
        assertEquals(1, lunar.lunarMonth);
        assertEquals(6, lunar.leapMonth);
        // 2017 has a leap sixth month, and July 23 falls in it, so the month name carries the leap
        // prefix.
        assertEquals("闰六月", lunar.getLunarDate(2017, 7, 23, false));
        // month 0 is December of the year before: 2016-12-29 is 腊月初一
        assertEquals("腊月", lunar.getLunarDate(2017, 0, 29, false));
        assertEquals("丁酉", lunar.getYearGanzhi(2017));
        assertEquals("丁酉年", lunar.getLunarYear(2017));
        assertEquals("鸡", lunar.getZodiac(2017));

        lunar.getLunarDate(2017, 4, 4, false);
        // getSolarTerm names the term of the date last given to getLunarDate, or gives an empty
        // string on a day with no term.
        assertEquals("清明", lunar.getSolarTerm(2017));
        lunar.getLunarDate(2017, 12, 22, false);
        assertEquals("冬至", lunar.getSolarTerm(2017));
        lunar.getLunarDate(2017, 12, 23, false);
        assertEquals("", lunar.getSolarTerm(2017));
        // With true in the constructor, a day with a solar term gets the term as its label in
        // place of the lunar date.
        assertEquals("冬至", new LunarCalendar(true).getLunarDate(2017, 12, 22, false));
    }
}
