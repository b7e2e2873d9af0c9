/*
 * Turns touch input into horizontal pixel distances for a ruler. ACTION_MOVE deltas go straight to
 * the listener, while flings and scroll() calls run a Scroller that a main-looper Handler steps
 * once per frame. A finished MSG_SCROLL run calls justify, and a finished MSG_JUSTIFY run ends in
 * finishScrolling. isScrollingPerformed brackets each run so that onStarted and onFinished fire
 * once.
 */
package com.qualemex.sport.view.rulerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * 刻度尺的滚动器：把拖动和甩动变成以像素为单位的横向位移交给 ScrollingListener。
 * 位移为正表示向右拖。手指抬起、甩动停止后先回调 onJustify（对齐刻度），
 * 对齐滚动也结束后回调 onFinished。
 */
public class RulerViewScroller {

    public interface ScrollingListener {
        void onStarted();

        void onScroll(int distance);

        void onFinished();

        void onJustify();
    }

    private static final int MSG_SCROLL = 0;
    private static final int MSG_JUSTIFY = 1;
    /**
     * Positions are ints, so a distance below 1 means currX already equals the final x.
     */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;
    private static final int DEFAULT_DURATION = 400;

    private final ScrollingListener listener;
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    /**
     * Scroller x already reported to the listener; it is reset to 0 whenever a fling or scroll
     * starts the Scroller from x 0.
     */
    private int lastScrollX;
    private float lastTouchedX;
    private boolean isScrollingPerformed;

    private final Handler animationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currX = scroller.getCurrX();
            // The delta is last minus current, so its sign is reversed: scroll(30, 0) moves the
            // Scroller from 0 to 30, and the listener receives negatives totalling -30, e.g. -12
            // then -18.
            int delta = lastScrollX - currX;
            lastScrollX = currX;
            if (delta != 0) {
                listener.onScroll(delta);
            }
            // The scroller may report finished a little before the final position is reached.
            if (Math.abs(currX - scroller.getFinalX()) < MIN_DELTA_FOR_SCROLLING) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                // One step per frame.
                sendEmptyMessageDelayed(msg.what, 16);
            } else if (msg.what == MSG_SCROLL) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    public RulerViewScroller(Context context, ScrollingListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scrolling is done in onTouchEvent from the raw moves.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollX = 0;
                // velocityX is negated so that, with the reversed delta, a rightward fling yields
                // positive distances like a rightward drag; the ±0x7FFFFFFF bounds leave friction
                // as the only limit.
                scroller.fling(0, 0, (int) -velocityX, 0, -0x7FFFFFFF, 0x7FFFFFFF, 0, 0);
                setNextMessage(MSG_SCROLL);
                return true;
            }
        });
        // With long press enabled, a finger held still before moving would enter long-press mode,
        // and the release would then not be checked for a fling.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    /**
     * Scrolls over time ms so that the listener receives -distance in total (RulerView passes
     * the offset still to cover); 0 uses the
     * default duration.
     */
    public void scroll(int distance, int time) {
        scroller.forceFinished(true);
        lastScrollX = 0;
        scroller.startScroll(0, 0, distance, 0, time != 0 ? time : DEFAULT_DURATION);
        setNextMessage(MSG_SCROLL);
        startScrolling();
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedX = event.getX();
                // The finger takes over at once: any fling or justify run still going is stopped,
                // and its queued step is removed.
                scroller.forceFinished(true);
                clearMessages();
                break;
            case MotionEvent.ACTION_MOVE:
                // Truncated to whole pixels; lastTouchedX moves only when a pixel is reported, so
                // slow moves add up: three 0.4 px moves report 0, 0, then 1.
                int distanceX = (int) (event.getX() - lastTouchedX);
                if (distanceX != 0) {
                    startScrolling();
                    listener.onScroll(distanceX);
                    lastTouchedX = event.getX();
                }
                break;
        }
        // A release the detector does not handle means no fling started, so justify runs now;
        // after a fling, justify waits for the fling's last MSG_SCROLL step unless the Scroller
        // has already stopped.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        } else if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            // A release without a fling.
            justify();
        }
        return true;
    }

    private void setNextMessage(int message) {
        // Clearing first keeps at most one step message queued.
        clearMessages();
        animationHandler.sendEmptyMessage(message);
    }

    private void clearMessages() {
        animationHandler.removeMessages(MSG_SCROLL);
        animationHandler.removeMessages(MSG_JUSTIFY);
    }

    /**
     * onJustify may start a new scroll through scroll(); if the Scroller is then running, its
     * steps continue as MSG_JUSTIFY, and otherwise the run ends here.
     */
    private void justify() {
        listener.onJustify();
        if (scroller.isFinished()) {
            finishScrolling();
        } else {
            setNextMessage(MSG_JUSTIFY);
        }
    }

    private void startScrolling() {
        // Every MOVE calls this, so the flag lets onStarted fire only once per run.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            listener.onStarted();
        }
    }

    /**
     * Package-private, so other classes in this package can end a run too; onFinished fires only
     * after a matching onStarted.
     */
    void finishScrolling() {
        if (isScrollingPerformed) {
            listener.onFinished();
            isScrollingPerformed = false;
        }
    }
}
