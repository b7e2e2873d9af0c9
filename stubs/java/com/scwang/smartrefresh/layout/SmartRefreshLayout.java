// Stand-in for the SmartRefreshLayout 1.x library: a pull-to-refresh / pull-to-load layout.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Lays out its content children to fill it, keeps the header just above and the footer just below,
 * and moves all of them together (the "spinner") as the user pulls. Pulling down past the header's
 * height and letting go refreshes; pulling up past the footer's height loads more.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;
    private boolean pullingDown;
    private int spinner;
    private ValueAnimator spinnerAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    // ---- RefreshLayout ----

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None) {
            return false;
        }
        // Started on the next turn of the main loop, so a listener set after this call still hears it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // success is ignored and the spinner closes at once in this stub; the library passes the
        // result to the header's onFinish, which can show a failed state, and keeps the header
        // open for the time that call returns before closing.
        if (state == RefreshState.Refreshing || state == RefreshState.PullDownToRefresh
                || state == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.RefreshFinish);
            animateSpinner(0, RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // As with finishRefresh, success is ignored and the footer closes at once here; the
        // library hands the result to the footer's onFinish and waits the time it returns before
        // closing.
        if (state == RefreshState.Loading || state == RefreshState.PullUpToLoad
                || state == RefreshState.ReleaseToLoad) {
            setState(RefreshState.LoadFinish);
            animateSpinner(0, RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        // This stub only sets the flag that stops further pulls up; the library also tells the
        // footer it has no more data so that it can show that state.
        noMoreData = true;
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    // ---- states ----

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(height(header), null);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-height(footer), null);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && footer != null;
    }

    private int height(RefreshInternal internal) {
        if (internal == null) {
            return 0;
        }
        int h = internal.getView().getMeasuredHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void moveSpinner(int value) {
        spinner = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
    }

    private void animateSpinner(int target, final RefreshState endState) {
        if (spinnerAnimator != null) {
            spinnerAnimator.cancel();
        }
        spinnerAnimator = ValueAnimator.ofInt(spinner, target);
        spinnerAnimator.setDuration(250);
        spinnerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((int) animation.getAnimatedValue());
            }
        });
        spinnerAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && endState != null) {
                    setState(endState);
                }
            }
        });
        spinnerAnimator.start();
    }

    // ---- touch ----

    /** Whether v, or a child of it under (x, y), can still scroll in direction (-1 up, 1 down). */
    private static boolean canScroll(View v, int direction, float x, float y) {
        if (v.getVisibility() != VISIBLE) {
            return false;
        }
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + v.getScrollX() - child.getLeft();
                float cy = y + v.getScrollY() - child.getTop();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean contentCanScroll(int direction, float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isInternal(child)) {
                continue;
            }
            if (canScroll(child, direction, x - child.getLeft(), y - child.getTop() - spinner)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            default:
                break;
        }
        return dragging;
    }

    /** Starts a drag once the finger has moved far enough up or down and the content can't scroll that way. */
    private void startDragIfPulled(MotionEvent ev) {
        if (state != RefreshState.None || dragging) {
            return;
        }
        float dy = ev.getY() - downY;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
            if (dy > 0 && header != null && !contentCanScroll(-1, downX, downY)) {
                dragging = true;
                pullingDown = true;
            } else if (dy < 0 && canLoadMore() && !contentCanScroll(1, downX, downY)) {
                dragging = true;
                pullingDown = false;
            }
            if (dragging) {
                downY = ev.getY();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch: follow it here, it may become a pull.
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                if (!dragging) {
                    return true;
                }
                int offset = (int) ((ev.getY() - downY) * DRAG_RATE);
                if (pullingDown) {
                    offset = Math.max(0, offset);
                    moveSpinner(offset);
                    setState(offset >= height(header) ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    offset = Math.min(0, offset);
                    moveSpinner(offset);
                    setState(-offset >= height(footer) ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return true;
                }
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (state == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else {
                    animateSpinner(0, RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }

    // ---- layout ----

    private boolean isInternal(View child) {
        return (header != null && child == header.getView()) || (footer != null && child == footer.getView());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int maxContentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidthSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
            if (isInternal(child)) {
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST));
            } else {
                LayoutParams lp = child.getLayoutParams();
                child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec,
                        getPaddingTop() + getPaddingBottom(), lp.height));
                maxContentHeight = Math.max(maxContentHeight, child.getMeasuredHeight());
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = maxContentHeight + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (header != null && child == header.getView()) {
                child.layout(left, top - h, left + w, top);
            } else if (footer != null && child == footer.getView()) {
                int bottom = getHeight() - getPaddingBottom();
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
            child.setTranslationY(spinner);
        }
    }
}
