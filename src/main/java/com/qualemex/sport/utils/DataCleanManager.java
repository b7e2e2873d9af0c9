/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external cache directory too. getFolderSize and deleteDir both recurse over directory trees,
 * and getFormatSize turns the byte total into the text shown on the settings screen.
 */
package com.qualemex.sport.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部与外部缓存目录）的大小统计与清除
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    //删除目录下的全部内容，目录本身保留
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                // Children are emptied before the delete because File.delete fails on a non-empty
                // directory; a failed delete is not reported.
                deleteDir(f);
            }
            f.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error or an unreadable directory, which then counts as
        // zero bytes.
        if (children != null) {
            for (File f : children) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 格式化大小，与设置页清除后显示的 "0.0kb" 同一写法，例如 "12.5kb"、"3.21MB"
     */
    private static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1024) {
            // Worked example: 12800 bytes gives kb 12.5 and "12.5kb", 0 bytes gives "0.0kb", and
            // 5242880 bytes moves on to MB as "5.00MB".
            return new BigDecimal(kb).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "kb";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double gb = mb / 1024;
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
