/*
 * Keeps one DraggableFloatView in an overlay window through the WindowManager. The constructor
 * builds the window's LayoutParams once. The view's OnFlingListener callbacks then change those
 * params, moving the window on drag and re-wrapping its size on expand or collapse, and pass each
 * event on to the caller's listener. The showing flag ties show, dismiss and update together, so
 * the WindowManager is called only while the view is attached.
 */
package com.qualemex.sport.view.xfc;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.qualemex.sport.R;

/**
 * 跑步悬浮窗：把 DraggableFloatView 放进一个系统悬浮窗，拖动时移动窗口，
 * 展开和收起时调整窗口大小。整个应用只有一个实例。
 */
public class DraggableFloatWindow {

    /**
     * Lazily created single instance; the listener passed on the first call is the one kept, and
     * later calls' listeners are ignored.
     */
    private static DraggableFloatWindow floatWindow;

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final DraggableFloatView floatView;
    private boolean showing;

    /**
     * listener also receives the view's drag and expand/collapse callbacks; it may be null.
     */
    public static DraggableFloatWindow getDraggableFloatWindow(Context context, OnFlingListener listener) {
        if (floatWindow == null) {
            // The application context keeps this long-lived window from holding an Activity.
            floatWindow = new DraggableFloatWindow(context.getApplicationContext(), listener);
        }
        return floatWindow;
    }

    private DraggableFloatWindow(Context context, final OnFlingListener listener) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        // API 26 and later accept only TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // versions use TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key events and touches outside the window go to whatever is below it;
        // no layout limits lets the window be dragged partly off screen.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = 0;
        // With START|TOP gravity, x and y are offsets from the top-left corner; the window starts
        // at the left edge a third of the way down, e.g. y = 640 on a display 1920 px tall.
        params.y = context.getResources().getDisplayMetrics().heightPixels / 3;

        floatView = new DraggableFloatView(context, new OnFlingListener() {
            @Override
            public void onMove(float disX, float disY, boolean zkFlag) {
                // Deltas are cut to whole pixels on each event, so a 2.7 px move shifts the window
                // by 2.
                params.x += (int) disX;
                params.y += (int) disY;
                // The params change even while the window is hidden, so the next show() places it
                // at the moved position.
                update();
                if (listener != null) listener.onMove(disX, disY, zkFlag);
            }

            @Override
            public void onCheck(float disX, float disY, boolean zkFlag, boolean runFlag) {
                // The panel changed between expanded and collapsed: let the window take the new
                // size of its content.
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                update();
                if (listener != null) listener.onCheck(disX, disY, zkFlag, runFlag);
            }
        });
    }

    private void update() {
        if (showing) {
            windowManager.updateViewLayout(floatView, params);
        }
    }

    public void show() {
        if (!showing) {
            try {
                windowManager.addView(floatView, params);
                // showing is set only after addView succeeds, so a failed attempt can be retried
                // by a later show().
                showing = true;
            } catch (RuntimeException e) {
                // No overlay permission: the window stays hidden.
                showing = false;
            }
        }
    }

    public void dismiss() {
        if (showing) {
            windowManager.removeView(floatView);
            showing = false;
        }
    }

    public void setRunData(String distance, String paceS) {
        floatView.setRunData(distance, paceS);
    }

    public void setNfcData(String nfc) {
        floatView.setNfcData(nfc);
    }

    public void setHeartData(String heart, String maxHeart, String minHeart) {
        floatView.setHeartData(heart, maxHeart, minHeart);
    }

    public void showRl(boolean runFlag) {
        floatView.showRl(runFlag);
    }

    /**
     * Collapses whichever panel (run or heart) is showing, as its collapse button would.
     */
    public void setSq() {
        View runRl = floatView.findViewById(R.id.device_run);
        // The run panel's visibility decides which collapse button gets a simulated click;
        // floatView.sq() runs afterwards either way, and a missing view is skipped.
        View collapse = floatView.findViewById(runRl != null && runRl.getVisibility() == View.VISIBLE
                ? R.id.xfc_sq : R.id.xfc_heart_sq);
        if (collapse != null) {
            collapse.performClick();
        }
        floatView.sq();
    }
}
