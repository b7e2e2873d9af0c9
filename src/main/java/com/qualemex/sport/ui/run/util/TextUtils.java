/*
 * Static, stateless helpers for the run screens. They validate phone numbers and passwords, format
 * distance, pace, speed, elapsed time and timestamps as text, and estimate calories. Only the
 * single-argument getCurrentCal reads a weight, taken from MainApplication.getInstance().getLub().
 */
package com.qualemex.sport.ui.run.util;

import com.qualemex.sport.MainApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TextUtils {
    private static String TAG = "TextUtils";

    /**
     * 返回该电话号码是否有效
     *
     * @param phoneNumber 参数为电话号码的值
     * @return 返回该电话号码是否有效
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        if (phoneNumber.isEmpty())
            return false;
        // Accepts exactly eleven digits where the first is 1 and the second is 1 to 9. A null
        // argument throws at isEmpty before the match.
        return phoneNumber.matches("[1][123456789]\\d{9}");
    }

    /**
     * 判断密码是否有效，密码最小长度为6
     *
     * @param password 参数为需要判断密码的值
     * @return 返回该密码是否有效
     */
    public static boolean isPassword(String password) {
        if (password.isEmpty())
            return false;
        return password.length() >= 6;
    }

    public static String double2String2(double f) {
        return String.format("%.2f", f);
    }

    public static String doubleM2stringKm(double m) {
        return String.format("%.2f", m / 1000.0);
    }

    public static String doubleM3stringKm(double m) {
        return String.format("%.3f", m / 1000.0);
    }

    public static String doubleM1stringKm(double m) {
        return String.format("%.1f", m / 1000.0);
    }

    /**
     * 获取配速
     *
     * @param time 经过的时间
     * @param m    经过的距离 单位为“米”
     * @return 返回配速
     */
    public static String getSpeed(int time, double m) {
        // Pace is minutes per kilometre, with the seconds part not zero-padded: 330 over 1000 m
        // gives 5.5, so "5'30''". A zero time or distance returns "00'00''" instead of dividing by
        // zero.
        if (time == 0 || m == 0) {
            return "00'00''";
        } else {
            double timem = time / 60.0;
            double mm = m / 1000.0;
            int average = (int) (timem / mm);
            int averages = (int) ((timem / mm - average) * 60);

            return average + "'" + averages + "''";
        }
    }

    public static String getHspeed(double m, int time) {
        // Returns kilometres per hour to two decimals. For example, 5000 m in 1800 s gives 5 / 0.5
        // = "10.00". The zero case returns "0.0" with one decimal instead.
        if (m == 0 || time == 0) {
            return "0.0";
        } else {
            double timem = time / 3600.0;
            double mm = m / 1000;
            double d = mm / timem;
            String average = double2String2(d);
            return average;
        }
    }

    /**
     * 返回距离（公里数）
     *
     * @param m 经过的距离 单位为“米”
     * @return “公里”的距离
     */
    public static String getKmDistanceByStringMdistance(double m) {
        String distance = doubleM2stringKm(m);
        return distance;
    }

    /**
     * 计算卡路里
     *
     * @param met    公式
     * @param weight 使用的计算的体重
     * @return 返回卡路里
     */
    public static double getCurrentCal(double met, String weight) {
        return Double.valueOf(weight) * met * 1.36;
    }

    public static String getCurrentCal(double z) {
        String weight = "60";
        // Falls back to "60" when no weight is stored, when it is empty or when it parses to zero.
        // A non-numeric weight makes Float.valueOf throw. With 60 and z = 5000, the result is
        // (int)(60 * 5000 / 1000 * 1.25) = "375".
        if (MainApplication.getInstance().getLub() != null && MainApplication.getInstance().getLub().getWeight() != null) {
            weight = MainApplication.getInstance().getLub().getWeight();
        }
        if (weight.equals("")) {
            weight = "60";
        } else if (Float.valueOf(weight) == 0.0f) {
            weight = "60";
        }
        float p = Float.valueOf(weight);
        String cal = "" + (int) (p * z / 1000.0 * 1.25);
        return cal;
    }

    /**
     * 计算卡路里
     *
     * @param met          公式
     * @param weightPounds 使用的计算的体重(磅)
     * @return 返回卡路里
     */
    public static double getCurrentDoubleCal(double met, int weightPounds) {
        return Double.valueOf(weightPounds) * met * 1.36 / 1000;
    }

    /**
     * 将秒转换成08:08:08这样的格式输出
     */
    public static String getTimeStrBySecond(int second) {
        String time = "00:00:00";
        try {
            // Only -1 is treated as unset, and hours are not wrapped at 24. So 3725 gives
            // "01:02:05" and 360000 gives "100:00:00".
            if (-1 == second)
                return time;

            int hour = second / 3600;
            int minute = second / 60 % 60;
            int sec = second % 60;
            time = "";
            time += hour < 10 ? "0" + hour : hour;
            time += ":";
            time += minute < 10 ? "0" + minute : minute;
            time += ":";
            time += sec < 10 ? "0" + sec : sec;
            return time;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 将Data时间转换成String类型输出
     */
    public static String timeDate(String string) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        // The string must be decimal epoch seconds that fit in an int. The 1000L widens it to long
        // milliseconds so the product cannot overflow, and formatting uses the default time zone;
        // timeMonth works the same way.
        int last = Integer.parseInt(string);
        String time = sdf.format(new Date(last * 1000L));
        return time;

    }

    public static String timeMonth(String string) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        int last = Integer.parseInt(string);
        String time = sdf.format(new Date(last * 1000L));
        return time;

    }

    public static String timeStampToStr(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // DateFormat.format accepts the long as a Number of milliseconds, so the seconds are
        // scaled first.
        timeStamp = timeStamp * 1000;
        String time = sdf.format(timeStamp);
        return time;
    }

    public static int s2min(int second) {
        // Truncates toward zero, so 119 seconds gives 1.
        return (int) (second / 60.0);
    }
}
