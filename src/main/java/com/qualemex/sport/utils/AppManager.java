/*
 * Keeps one lazily created list of activities in the order they were added, newest last, and
 * closes entries by exact class, by stack position or by package. Each public list operation first
 * drops entries that are finishing or destroyed, so stale entries never need to be removed
 * anywhere else. isForeground does not touch the list; it asks the system how important this app's
 * process is.
 */
package com.qualemex.sport.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity 栈管理：BaseActivity 在创建时登记，这里按类关闭或回退到某个界面。
 */
public class AppManager {

    /**
     * 登录流程的界面（启动页除外）所在的包。
     */
    private static final String LOGIN_PACKAGE = "com.qualemex.sport.ui.login.activity";

    private static AppManager instance;

    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈；已销毁的先从栈里移除（BaseActivity 只登记不注销）。
     */
    public void addActivity(Activity activity) {
        removeDead();
        activityStack.add(activity);
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        removeDead();
        // Iterates over a copy, so removing from the live list inside the loop does not throw
        // ConcurrentModificationException. The exact class match means subclasses are not closed.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 回到栈中最近的 cls 界面，关闭它上面的所有界面；栈中没有 cls 时不做处理。
     */
    public void returnToActivity(Class<?> cls) {
        removeDead();
        int index = -1;
        // Searches from the top, so the nearest entry wins when the same class appears more than
        // once.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).getClass().equals(cls)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        // Example: stack [A, B, C, D] with cls B gives index 1, so D and then C are removed and
        // finished, leaving [A, B].
        while (activityStack.size() > index + 1) {
            activityStack.remove(activityStack.size() - 1).finish();
        }
    }

    /**
     * 登录（或注册、补充资料）完成：关闭登录流程的所有界面，回到发起登录的界面。
     * loginType 是发起登录的界面，它不在登录流程里，所以留在栈中。
     */
    public void returnLogin(String loginType) {
        removeDead();
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            Class<?> cls = activity.getClass();
            // The trailing dot limits matches to classes in that package or its subpackages, not
            // to a package whose name merely begins the same way. OpenActivity is the one
            // login-package screen that is kept.
            if (cls.getName().startsWith(LOGIN_PACKAGE + ".") && !cls.getSimpleName().equals("OpenActivity")) {
                it.remove();
                activity.finish();
            }
        }
    }

    /**
     * 应用进程是否在前台
     */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(packageName)) {
                // Decides on the first process whose name equals the package name, so only that
                // process is judged and any other processes of the app are ignored.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    private void removeDead() {
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            // isDestroyed needs API level 17 or higher.
            if (activity.isFinishing() || activity.isDestroyed()) {
                it.remove();
            }
        }
    }
}
