/*
 * Detects vendor ROMs by reading system properties through reflection on the SystemProperties
 * class, and for Flyme also by checking the build display string.
 */
package com.qualemex.sport.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 判断厂商系统（MIUI、Flyme）
 */
public class OSUtil {

    public static boolean isMIUI() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        String display = Build.DISPLAY;
        return (display != null && display.toLowerCase().contains("flyme"))
                || !TextUtils.isEmpty(getSystemProperty("ro.flyme.published"));
    }

    //读取系统属性，读不到返回空串
    private static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // get is a static method, so the receiver is null. The empty default makes a missing
            // property read as "", just like a reflection failure.
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
