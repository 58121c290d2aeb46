/*
 * Computes the difference in minutes between two minute-precision timestamps; ReaderToolBar uses
 * it for the once-a-day login tip.
 */
package com.talvaro.dawenxue.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtil {

    /**
     * 两个 "yyyy-MM-dd HH:mm" 时间相差的分钟数，无法解析时为 0
     */
    public static long getTimeDifference(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            // End minus start, floored to whole minutes: times 1 h 30 min apart give 90, and the
            // result is negative when end is earlier.
            return (format.parse(endTime).getTime() - format.parse(startTime).getTime()) / (60 * 1000L);
        } catch (ParseException e) {
            return 0;
        }
    }
}
