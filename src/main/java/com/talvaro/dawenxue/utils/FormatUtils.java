/*
 * Turns raw counts and timestamps into short display strings: word counts in 万/亿 units, date
 * strings parsed to milliseconds, and elapsed time as relative phrases or a plain date.
 */
package com.talvaro.dawenxue.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {

    /**
     * Millisecond durations used by getDescriptionTimeFromDate.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 12345 -> "1.2万"
     */
    public static String formatWordCount(long count) {
        // Locale.US keeps a dot as the decimal mark. Examples: 9999 stays "9999", 12345 gives
        // 1.2345 → "1.2万", and 150000000 gives "1.5亿"; rounding means 99999999 shows as
        // "10000.0万".
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count < 100000000) {
            return String.format(Locale.US, "%.1f万", count / 10000.0);
        }
        return String.format(Locale.US, "%.1f亿", count / 100000000.0);
    }

    public static String getCurrentTimeString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" -> 毫秒，无法解析时为 0
     */
    public static long getDate(String time) {
        // Null or unparsable input returns 0. parse reads from the start of the string, so
        // trailing extra text is ignored.
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getDescriptionTimeFromDate(long time) {
        // Integer division floors each bucket: 90 minutes gives 5400000 ms → "1小时前". A future time
        // gives a negative delta and shows "刚刚"; 30 days or more falls back to a plain date.
        long delta = System.currentTimeMillis() - time;
        if (delta < MINUTE) {
            return "刚刚";
        }
        if (delta < HOUR) {
            return delta / MINUTE + "分钟前";
        }
        if (delta < DAY) {
            return delta / HOUR + "小时前";
        }
        if (delta < 30 * DAY) {
            return delta / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
