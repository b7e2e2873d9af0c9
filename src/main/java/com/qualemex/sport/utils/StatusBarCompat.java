/*
 * Styles the status bar by API level. On Lollipop and later, the window draws its own system bar
 * background and colors it directly. On KitKat the bar is made translucent, and for a solid color
 * a SystemBarTintManager supplies it. Below KitKat nothing changes. translucentStatusBar hands the
 * work to StatusBarUtil, while translucentStatusBar2 does it here and ORs its layout flags into
 * the existing ones.
 */
package com.qualemex.sport.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 状态栏：设颜色，或设为透明让内容延伸到状态栏下
 */
public class StatusBarCompat {

    /**
     * @param color 颜色值（不是资源 id）
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared so that the color set below is drawn as given
            // instead of under a translucent bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat has no status bar color API, so the bar is made translucent and the tint
            // manager supplies the color.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(color);
        }
    }

    /**
     * 透明状态栏，内容铺到状态栏下面；系统界面标志整体替换（状态栏图标为浅色）
     */
    public static void translucentStatusBar(Activity activity) {
        StatusBarUtil.setTranslucentStatus(activity);
    }

    /**
     * 同上，但保留已设置的系统界面标志（例如之前设的深色状态栏图标）
     */
    public static void translucentStatusBar2(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            // The OR keeps earlier flags, such as dark status bar icons. LAYOUT_FULLSCREEN lets
            // content draw under the status bar, and LAYOUT_STABLE keeps the layout insets fixed.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat, the translucent flag alone lets content extend under the status bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
