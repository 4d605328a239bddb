/*
 * Converts between the "yyyy-MM-dd HH:mm:ss" string form, epoch milliseconds and display text such
 * as relative "ago" labels, countdowns and expiry checks. Each method creates its own
 * SimpleDateFormat, so no formatter instance is shared across calls or threads. Parse failures are
 * caught and printed. The methods then fall back to an empty string, false, or the current time,
 * depending on the method.
 */
package com.cymevio.shenhua.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeHelper {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private final static String DAY_PATTERN = "yyyy年MM月dd日";
    private static final String HOUR_PATTERN = "HH:mm:ss";

    public static String getFormattedTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN);
        return sdf.format(new Date(time));
    }

    /**
     * Parses the string with PATTERN and delegates to the Long overload. If parsing fails, it
     * returns "".
     */
    public static String getRelativeTime(String timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN);
        String time = "";
        try {
            long timestamp = sdf.parse(timeStr).getTime();
            time = getRelativeTime(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Returns "" for null or -1. Otherwise it picks a unit from the seconds elapsed since time.
     */
    public static String getRelativeTime(Long time) {
        String relativeTime = "";

        if (time != null && time != -1) {
            Date date = new Date(time);
            // Elapsed milliseconds are turned into whole seconds and narrowed to int before the
            // thresholds are compared.
            int timeInSeconds = (int) ((System.currentTimeMillis() - date.getTime()) / 1000L);

            // Under an hour gives minutes: 150 s becomes "2分钟前" (2 minutes ago). Under a day gives
            // hours: 7200 s becomes "2小时前". Under 30 days gives days: 259200 s becomes "3天前".
            // Anything older is shown as a date in DAY_PATTERN.
            if (timeInSeconds < 60 * 60) {
                relativeTime = timeInSeconds / 60 + "分钟前";
            } else if (timeInSeconds >= 60 * 60 && timeInSeconds < 60 * 60 * 24) {
                relativeTime = timeInSeconds / 3600 + "小时前";
            } else if (timeInSeconds >= 60 * 60 * 24 && timeInSeconds < 60 * 60 * 24 * 30) {
                relativeTime = timeInSeconds / 86400 + "天前";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat(DAY_PATTERN);
                relativeTime = sdf.format(time);
            }
        }

        return relativeTime;
    }

    /**
     * Formats a millisecond duration as zero-padded hours, minutes and seconds, with "0秒" for zero
     * or less.
     */
    public static String getLeftTime(long time) {
        String leftTime;
        if (time <= 0) {
            leftTime = "0秒";
        } else {
            long seconds = time / 1000 % 60;
            long minutes = time / (60 * 1000) % 60;
            // The hours wrap at 24, so whole days are dropped. For example, 90061000 ms (1 day, 1
            // h, 1 min, 1 s) yields "01小时01分钟01秒".
            long hours = time / (60 * 60 * 1000) % 24;
            leftTime = String.format("%02d小时%02d分钟%02d秒", hours, minutes, seconds);
        }

        return leftTime;
    }

    /**
     * 获取剩余时间
     */
    public static String getRemainTime(String time) {

        String remain = "";
        // Returns "" for null input. A string that fails to parse leaves the calendar at the
        // current time, so the result comes out as "00:00:00".
        if (time == null) {
            return remain;
        }
        Calendar c = Calendar.getInstance();
        try {
            // 过期开始时间
            c.setTime(new SimpleDateFormat(PATTERN).parse(time));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        //时间差  秒数
        int remainSecond = (int) ((c.getTimeInMillis() - System.currentTimeMillis()) / 1000);
        // A gap of less than a day, including a past time that gives a negative gap, is passed
        // straight to secToTime. Longer gaps get a day prefix: 90061 s gives "1天 01:01:01".
        if (remainSecond < (24 * 60 * 60)) {
            //如果时间差小于1天则显示时分秒
            remain = secToTime(remainSecond);
        } else {
            //天
            int day = remainSecond / (24 * 60 * 60);
            remain = day + "天 " + secToTime(remainSecond % (24 * 60 * 60));
        }
        return remain;
    }

    /**
     * 秒数转时:分:秒
     */
    private static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = "00" + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }else {
                hour = minute / 60; // 小时
                //大于99小时不计算
                if (hour > 99) {
                    timeStr = "99:59:59";
                }else {
                    minute = minute % 60;// 分钟
                    // Seconds are what remains after subtracting the whole hours and the minutes
                    // that are left over.
                    second = time - hour * 3600 - minute * 60;//秒
                    timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
                }
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with a leading zero. Negative values and values of 10 or more are returned
     * unchanged.
     */
    private static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    //当前时间早于设定时间时返回 true
    public static boolean isValid(String timeStr) {
        boolean flag = false;
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN);
        try {
            long time = sdf.parse(timeStr).getTime();
            if (System.currentTimeMillis() < time)
                flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * If parsing fails, the returned calendar still holds the current time from
     * Calendar.getInstance().
     */
    public static Calendar formatStringToCalendar(String time) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat(PATTERN).parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return c;
    }
}
