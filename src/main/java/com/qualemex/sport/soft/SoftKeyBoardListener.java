/*
 * Reports the soft keyboard opening and closing for one Activity by watching the visible height of
 * its window. The global layout listener registered in the constructor compares each new visible
 * frame height with the last accepted height. It calls keyBoardShow or keyBoardHide with the
 * difference when that difference is large enough. setListener can be called at any time, and
 * changes that happen while no listener is set are only recorded.
 */
package com.qualemex.sport.soft;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出与收起监听：比较 Activity 根视图可见区域高度的变化
 */
public class SoftKeyBoardListener {

    // 高度变化超过这个值才算键盘开关，过滤状态栏等小变化
    private static final int THRESHOLD = 200;

    private View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout only records the baseline height and reports nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Example: a baseline of 1920 and a visible height of 1100 differ by 820, which is
                // over 200, so keyBoardShow gets 820 and 1100 becomes the baseline; a change of
                // 200 or less leaves the baseline as it was.
                if (rootViewVisibleHeight - visibleHeight > THRESHOLD) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > THRESHOLD) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public void setListener(OnSoftKeyBoardChangeListener listener) {
        this.onSoftKeyBoardChangeListener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
