/*
 * Tracks whether the app is in the foreground by counting started activities. When the count goes
 * from 0 to 1 it sets MainApplication.isDeviceShow to true, and when it drops back to 0 outside a
 * configuration change it sets it to false. The object receives these events only while it is
 * registered as the application's lifecycle callbacks.
 */
package com.qualemex.sport.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.qualemex.sport.MainApplication;

/**
 * 前后台监听：可见的 Activity 数从 0 变 1 时应用回到前台，从 1 变 0 时进入后台，
 * 结果写入 MainApplication.isDeviceShow（蓝牙扫描据此决定超时和过滤）。
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities currently between onStart and onStop.
     */
    private int started = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        if (started == 1) {
            MainApplication.isDeviceShow = true;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count from going below zero when a stop arrives without a matching start.
        if (started > 0) {
            started--;
        }
        // 旋转等配置变化时 Activity 会马上重新 start，不算进入后台
        if (started == 0 && !activity.isChangingConfigurations()) {
            MainApplication.isDeviceShow = false;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
