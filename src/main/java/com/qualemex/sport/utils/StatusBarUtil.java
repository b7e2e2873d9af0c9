/*
 * Adjusts the activity's status bar according to the API level. Background colour and translucency
 * are set through public Window APIs, or through SystemBarTintManager on 4.4. Icon and text
 * darkness goes through reflective MIUI or Flyme hooks chosen by OSUtil, falling back to
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on API 23 and above. setStatusBarMode sets both colour and text
 * mode, while setStatusBarMode2 sets only the text mode.
 */
package com.qualemex.sport.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @Description: 状态栏工具类
 **/

public class StatusBarUtil {

    /**
     * 设置状态栏透明
     *
     * @param activity
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatus(Activity activity) {
        // On 5.0 and above, the window is drawn edge to edge with a transparent bar painted by the
        // window. On 4.4 only the translucent flag exists, and below 4.4 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
// 5.x开始需要把颜色设置透明，否则导航栏会呈现系统默认的浅灰色
            Window window = activity.getWindow();
            //去掉半透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //布局延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //需要设置这个flag才能设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4需要第一行预留出状态栏的位置，否则会导致界面闪动
            Window window = activity.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity 需要设置的activity
     * @param color    状态栏颜色值
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The color argument is a colour resource id, not an ARGB value: it is resolved
            // through getColor here and passed to setStatusBarTintResource on 4.4.
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(color));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(color);
        }
    }

    /**
     * 设置状态栏颜色及字体图标颜色
     *
     * @param activity     需要设置的activity
     * @param setDarkColor 是否设置为深色
     * @param color        状态栏颜色值
     */
    public static void setStatusBarMode(Activity activity, boolean setDarkColor, int color) {

        // On API 24 and above, light mode does not apply color at all; it instead writes
        // transparent into a private DecorView field through reflection. Any reflection failure is
        // swallowed, so the bar keeps its previous look.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            try {
                if (setDarkColor) {
                    StatusBarUtil.setStatusBarColor(activity, color);
                } else {
                    Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                    Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                    field.setAccessible(true);
                    field.setInt(activity.getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明

                }
            } catch (Exception e) {
            }
        } else {
            StatusBarUtil.setStatusBarColor(activity, color);
        }

        // MIUI is checked before Flyme, and the public flag is used only on other systems at API
        // 23 or above. On 19 to 22 without either vendor system, only the colour changes.
        if (Build.VERSION.SDK_INT >= 19) {
            if (OSUtil.isMIUI()) {
                setMIUIStatusBarTextMode(activity, setDarkColor);
            } else if (OSUtil.isFlyme()) {
                setFlymeStatusBarTextMode(activity, setDarkColor);
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    Window window = activity.getWindow();
                    if (setDarkColor) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        //清除透明状态栏
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        // setSystemUiVisibility replaces every visibility flag, so this discards
                        // layout flags set earlier, for example by setTranslucentStatus. The order
                        // in which these methods are called therefore changes the result.
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears the light-bar flag
                        // together with any other visibility flags.
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Text-mode part of setStatusBarMode without any colour change. On stock Android, false leaves
     * the existing flags untouched instead of resetting them.
     */
    public static void setStatusBarMode2(Activity activity, boolean bColorChanged) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (OSUtil.isMIUI()) {
                setMIUIStatusBarTextMode(activity, bColorChanged);
            } else if (OSUtil.isFlyme()) {
                setFlymeStatusBarTextMode(activity, bColorChanged);
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    Window window = activity.getWindow();
                    if (bColorChanged) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        //清除透明状态栏
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }
            }
        }
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格，可以用来判断是否为Flyme用户
     *
     * @param activity window
     * @param bDark    是否把状态栏文字及图标颜色设置为深色
     */
    public static boolean setFlymeStatusBarTextMode(Activity activity, boolean bDark) {
        // Reads the bit mask from the static Flyme field, sets or clears it in the window's own
        // meizuFlags, and writes the attributes back. The result is true only if both fields
        // exist, so it is false on other systems.
        boolean bFlag = false;
        Window window = activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (bDark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                bFlag = true;
            } catch (Exception e) {

            }
        }
        return bFlag;
    }

    /**
     * 设置状态栏字体图标颜色为深色，需要MIUIV6以上
     *
     * @param activity window
     * @param setDark  是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMIUIStatusBarTextMode(Activity activity, boolean setDark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            // MIUI adds setExtraFlags(value, mask) to the window class. Passing the flag as both
            // value and mask sets it, and passing 0 with the flag as mask clears it.
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (setDark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        // False when the MIUI class, field or method cannot be found or invoked, as on any
        // non-MIUI system.
        return result;
    }


}
