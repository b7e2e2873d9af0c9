/*
 * Wraps an OrientationEventListener that maps sensor angles to two landscape states and reports
 * only changes between them to an OnOrientationListener. startWatch enables sensing and stopWatch
 * disables it. While no listener is set, events are dropped without updating the state.
 */
package com.qualemex.sport.utils;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 监听手机的横屏方向（界面固定横屏）：
 * 手机顶部转向右侧（传感器约 90 度）时回调 changedToLandScape，界面用反向横屏；
 * 顶部转向左侧（约 270 度）时回调 changedToPortrait，界面回到正向横屏。方向不变不重复回调。
 */
public class OrientationWatchDog {

    private static final int NONE = 0;
    private static final int REVERSE = 1;
    private static final int NORMAL = 2;

    private OrientationEventListener listener;
    private OnOrientationListener onOrientationListener;
    /**
     * The last reported state. It starts at NONE, so the first reading inside either band always
     * fires a callback.
     */
    private int last = NONE;

    public OrientationWatchDog(Context context) {
        listener = new OrientationEventListener(context.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN || onOrientationListener == null) {
                    return;
                }
                // Two open bands around 90 and 270 degrees. Angles outside them, such as near 0 or
                // 180, leave the state unchanged. Example: readings of 100, then 10, then 95 give
                // only one callback.
                if (orientation > 60 && orientation < 120) {
                    if (last != REVERSE) {
                        last = REVERSE;
                        onOrientationListener.changedToLandScape();
                    }
                } else if (orientation > 240 && orientation < 300) {
                    if (last != NORMAL) {
                        last = NORMAL;
                        onOrientationListener.changedToPortrait();
                    }
                }
            }
        };
    }

    public void setOnOrientationListener(OnOrientationListener l) {
        this.onOrientationListener = l;
    }

    /**
     * Devices without an orientation sensor are never enabled, so no callbacks arrive there.
     */
    public void startWatch() {
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void stopWatch() {
        listener.disable();
    }

    public interface OnOrientationListener {
        void changedToLandScape();

        void changedToPortrait();
    }
}
