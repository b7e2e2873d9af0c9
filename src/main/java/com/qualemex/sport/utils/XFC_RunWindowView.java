/*
 * Keeps one shared floating run window and passes distance, pace, NFC, heart-rate and related
 * updates to it; each update is skipped while no window exists. init must run before updates take
 * effect: its first call only creates the window with zeroed run data, and later calls show it
 * unless the foreground activity is MainActivity with mainF equal to 1. clear drops the window
 * reference when overlay permission is missing, and otherwise shows then dismisses the window.
 */
package com.qualemex.sport.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.qualemex.sport.MainApplication;
import com.qualemex.sport.view.xfc.DraggableFloatWindow;

import java.lang.reflect.Method;

public class XFC_RunWindowView {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static XFC_RunWindowView xfcRunView;
    private com.qualemex.sport.view.xfc.DraggableFloatWindow mFloatWindow;

    public static XFC_RunWindowView getInstance() {
        if (xfcRunView == null) {
            xfcRunView = new XFC_RunWindowView();
        }
        return xfcRunView;
    }

    /**
     * Returns true below API 23, or when the reflective call to Settings.canDrawOverlays throws;
     * otherwise it returns that call's result.
     */
    private boolean commonROMPermissionCheck(Context context) {
        // 判断悬浮窗权限
        Boolean result = true;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Class clazz = Settings.class;
                Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                Settings.canDrawOverlays(context);
                result = (Boolean) canDrawOverlays.invoke(null, context);
            } catch (Exception e) {
            }
        }
        return result;
    }

    public void init() {
        // Stays true unless the foreground activity is MainActivity with mainF equal to 1.
        boolean index = true;
//        判断当前的mainActivity的fragmnet
        if (MainApplication.activity != null && MainApplication.activity.getLocalClassName().equals("ui.main.activity.MainActivity") && MainApplication.mainF == 1) {
//          如果前台有activity,且mainf是个人中心的话，不显示
            index = false;
        }
        if (mFloatWindow == null) {
            mFloatWindow = com.qualemex.sport.view.xfc.DraggableFloatWindow.getDraggableFloatWindow(MainApplication.getInstance(), null);
            mFloatWindow.setRunData("0.0", "0.000");
        } else {
            // This branch runs only on calls after the window exists, so the first init never
            // shows it.
            if (index || (MainApplication.newIsHeart && MainApplication.mainF != 1)) {
                mFloatWindow.show();//如果设备绑定了，并且mianf不是个人中心，默认显示
            }
        }
    }


    public void clear() {
        // Without overlay permission the reference is only dropped, and dismiss is not called.
        if (!commonROMPermissionCheck(MainApplication.getInstance())) {
            mFloatWindow = null;
        } else {
            if (mFloatWindow != null) {
                mFloatWindow.show();
                mFloatWindow.dismiss();
            }
        }
    }

    public void setRunData(String distance, String paceS) {
        if (mFloatWindow != null)
            mFloatWindow.setRunData(distance, paceS);

    }


    public void setNfcData(String nfc) {
        if (mFloatWindow != null)
            mFloatWindow.setNfcData(nfc);
    }

    /**
     * 跳绳传感器隐藏视图
     *
     * @param show
     */
    public void showRl(boolean show) {
        if (mFloatWindow != null)
            mFloatWindow.showRl(show);
    }

    public void setHeartData(String heart, String maxHeart, String minHeart) {
        if (mFloatWindow != null)
            mFloatWindow.setHeartData(heart, maxHeart, minHeart);
    }

    public void setSq() {
        if (mFloatWindow != null)
            mFloatWindow.setSq();
    }
}
