/*
 * Converts between epoch milliseconds and "yyyy-MM-dd HH:mm:ss" text, and renders Chinese display
 * strings for relative ages, plain dates, durations and year-less times. Each method builds its
 * own SimpleDateFormat in the device default time zone, so calls share no state. The three parsing
 * helpers differ only in what they return when the text does not match the pattern.
 */
package com.cymevio.shenhua.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static String formatTimestamp(long timestamp) {
        String time = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timestamp);
        time = simpleDateFormat.format(date);
        return time;
    }

    /**
     * 时间解析
     */
    public static long parseToMillis(String time) {
        long s = 0L;
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            s = simpleDateFormat1.parse(time).getTime();
        } catch (Exception e) {
            // On unparseable or null text the result is fifteen minutes after now, not zero, so
            // callers get a future time rather than an error.
            s = System.currentTimeMillis() + 15 * 60 * 1000;
        }
        return s;
    }

    public static String formatRelativeFromString(String time) {
        String timeStr = "";
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            long s = simpleDateFormat1.parse(time).getTime();
            timeStr = formatRelative(s);
        } catch (Exception e) {
            // A failure is only printed, and the method then returns the empty string.
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * 时间解析
     */
    public static long parseToMillisOrZero(String time) {
        long s = 0L;
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            s = simpleDateFormat1.parse(time).getTime();
        } catch (Exception e) {
            // A failed parse leaves s at 0, the epoch, so callers must read 0 as "no time".
            e.printStackTrace();
        }
        return s;
    }

    public static String toDateOnly(String time) {
        String timeStr = "";
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            long s = simpleDateFormat1.parse(time).getTime();
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(
                    "yyyy-MM-dd");
            // SimpleDateFormat accepts the long as a Number of milliseconds, and only the date
            // part of the input survives.
            timeStr = simpleDateFormat2.format(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * 获得相对时间显示：一小时内显示分钟，一天内显示小时，30天内显示天数，否则显示完整日期
     */
    public static String formatRelative(Long createTime) {
        if (createTime == null || createTime == -1) {
            return "";
        }
        Date d = new Date(createTime);
        long delta = System.currentTimeMillis() - d.getTime();
        // Elapsed time in whole seconds, truncated. For example, 5,400,000 ms gives 5400 s, which
        // falls in the hours branch as 5400 / 3600 = 1, giving "1小时前".
        int cts = (int) (delta / 1000);
        if (cts < 3600) {
            return cts / 60 + "分钟前";
        } else if (cts >= 3600 && cts < 86400) {
            return cts / 3600 + "小时前";
        } else if (cts >= 86400 && cts < 30 * 86400) {
            return cts / 86400 + "天前";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            return sdf.format(createTime);
        }
    }

    /**
     * The same for a time given as decimal milliseconds text, e.g. "1490591731000"; "" when it
     * does not parse.
     */
    public static String formatRelative(String createTime) {
        try {
            return formatRelative(Long.valueOf(createTime));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String formatDuration(int videoDuration) {
        if (videoDuration <= 0) {
            return "0秒";
        }
        // For example, 3725 s gives 3725 % 60 = 5 s, 3725 / 60 % 60 = 2 min and 3725 / 3600 = 1 h,
        // so "01小时02分钟05秒". Hours are not wrapped, so past 99 the field just grows wider.
        long second = videoDuration % 60;
        long minute = videoDuration / 60 % 60;
        long hour = videoDuration / (3600);
        return String.format("%02d小时%02d分钟%02d秒", hour, minute, second);
    }

    /**
     * 返回只要没有年份的时间格式
     * 格式：  MM-dd HH:mm
     */
    public static String formatShortDateTime(long timeMillis) {
        String outFormat = "MM-dd HH:mm";
        // The output is zero-padded month-day and 24-hour time, so it suits times within the
        // current year.
        SimpleDateFormat sdf = new SimpleDateFormat(outFormat, Locale.CHINA);
        return sdf.format(new Date(timeMillis));
    }

}
