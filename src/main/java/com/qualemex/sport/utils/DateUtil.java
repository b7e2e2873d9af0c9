/*
 * Formats millisecond timestamps with SimpleDateFormat patterns in the default locale and time
 * zone, and sorts a timestamp against the current day for relative display.
 */
package com.qualemex.sport.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳（毫秒）格式化
 */
public class DateUtil {

    private static String format(long time, String pattern) {
        // A new formatter is made on each call because SimpleDateFormat instances are not safe to
        // share between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    //完整时间 2020-05-01 08:30
    public static String getDate(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    //当天时间 08:30
    public static String getDate3(long time) {
        return format(time, "HH:mm");
    }

    //日期数字 20200501，两个值相减为 0 即同一天
    public static String getDate4(long time) {
        return format(time, "yyyyMMdd");
    }

    //非当天的日期 2020-05-01
    public static String getDate5(long time) {
        return format(time, "yyyy-MM-dd");
    }

    //评论：当天只显示时分，与 getDate3 相同
    public static String getDate6(long time) {
        return getDate3(time);
    }

    //评论：非当天显示月日时分
    public static String getDate7(long time) {
        return format(time, "MM-dd HH:mm");
    }

    /**
     * 按与现在的距离分类：1 今天且不到 12 小时前（显示几小时前），4 今天更早，2 昨天，3 更早或将来。
     */
    public static int format(long time) {
        long now = System.currentTimeMillis();
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long todayStart = today.getTimeInMillis();
        // Stepping back one calendar day from midnight, rather than subtracting 24 hours, keeps
        // yesterday's start correct across daylight-saving changes.
        today.add(Calendar.DAY_OF_MONTH, -1);
        long yesterdayStart = today.getTimeInMillis();
        if (time >= todayStart && time <= now) {
            // With now at 15:00, a time of 08:00 today is 7 hours ago and returns 1, while 02:00
            // today is 13 hours ago and returns 4. A time after now falls through to 3.
            return now - time < 12 * 3600000L ? 1 : 4;
        } else if (time >= yesterdayStart && time < todayStart) {
            return 2;
        }
        return 3;
    }
}
