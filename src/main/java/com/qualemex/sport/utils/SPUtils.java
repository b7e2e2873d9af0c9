/*
 * Process-wide access to one private SharedPreferences file through a lazily created singleton.
 * getInstance rebuilds the instance whenever MainApplication.getInstance() returns a different
 * object from the one captured at construction. The getters and setters are thin wrappers, except
 * that getInt also accepts values stored as strings.
 */
package com.qualemex.sport.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualemex.sport.MainApplication;

/**
 * SharedPreferences 封装，所有设置存在同一个文件里。
 */
public class SPUtils {

    private static final String FILE_NAME = "sport_config";

    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile SPUtils instance;

    private final SharedPreferences sp;
    /**
     * Captured at construction; getInstance compares it with the current application object to
     * decide whether to rebuild.
     */
    private final Context app = MainApplication.getInstance();

    private SPUtils() {
        sp = MainApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        // A new application instance (a host that starts the app again in the same process)
        // gets its own preferences.
        if (instance == null || instance.app != MainApplication.getInstance()) {
            synchronized (SPUtils.class) {
                // Checked again under the lock, so that threads racing past the first check build
                // only one instance.
                if (instance == null || instance.app != MainApplication.getInstance()) {
                    instance = new SPUtils();
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void setString(String key, String value) {
        // apply writes to disk asynchronously, but a read right after the call already sees the
        // new value in memory.
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * "userId" 这类键以字符串保存，却也按 int 读取，这时把字符串转成数字。
     */
    public int getInt(String key, int defValue) {
        // Example: a value stored as the string "123" makes getInt throw ClassCastException, and
        // the fallback parses it to 123; a string such as "abc" returns defValue.
        try {
            return sp.getInt(key, defValue);
        } catch (ClassCastException e) {
            try {
                return Integer.parseInt(sp.getString(key, String.valueOf(defValue)));
            } catch (NumberFormatException e1) {
                return defValue;
            }
        }
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
