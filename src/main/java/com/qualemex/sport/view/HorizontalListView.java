/*
 * Lays out every adapter item side by side from left to right and scrolls them by moving the
 * layout position, not by View scrolling. A scroll or a fling step changes scrollOffset and
 * requests layout; onMeasure then rebuilds every child through the adapter and onLayout places
 * them shifted left by the offset. A GestureDetector turns touches into drags, flings and item
 * taps, and onInterceptTouchEvent only takes over from the children once a horizontal move passes
 * the touch slop.
 */
package com.qualemex.sport.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表：适配器的每一项从左到右排成一行，内容超出宽度时可以左右拖动和甩动，
 * 点击某一项时调用 OnItemClickListener。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * How far the content is shifted left, in pixels. It is kept within 0..maxScroll().
     */
    private int scrollOffset;
    /**
     * The total width of all items after onLayout, including any extra width from fillWidth;
     * maxScroll depends on it.
     */
    private int contentWidth;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Holds the current children by position while they are rebuilt, so the adapter can reuse each
     * view as its convert view.
     */
    private final SparseArray<View> oldViews = new SparseArray<>();
    /**
     * The view type each position had at the last build; a view is offered for reuse only when its
     * position's type is the same again.
     */
    private final SparseIntArray viewTypes = new SparseIntArray();
    private final int touchSlop;
    private float downX;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // Invalidated data may not match the old views, so none are kept for reuse.
            oldViews.clear();
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any running fling. Returning true lets the detector go on to
                // report scrolls, flings and taps for this gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Stops a parent from taking the gesture once the list is being dragged sideways.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is the old x minus the new x, so moving the finger left gives a
                // positive value and shows items further right.
                scrollContentTo(scrollOffset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a leftward fling (negative velocity) must
                // increase the offset; the result stays within 0..maxScroll. computeScroll then
                // applies each step.
                scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children are laid out in adapter order, so a child's index is also its adapter
                // position.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter stops reporting here before the new one is registered, so changes from
        // only one adapter reach this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Views and types from the old adapter are dropped and scrolling starts again at the left.
        oldViews.clear();
        viewTypes.clear();
        scrollOffset = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            // A child's left already has the offset taken off, so adding it back gives that item's
            // place in the content.
            scrollContentTo(getChildAt(position).getLeft() + scrollOffset);
        }
    }

    /**
     * HorizontalListView2 spreads the items over the whole width when they fit.
     */
    protected boolean fillWidth() {
        return false;
    }

    private int maxScroll() {
        // Example: content 500 wide in a 300 px inner width can scroll 200 px; content narrower
        // than the view gives 0.
        return Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private void scrollContentTo(int offset) {
        int clamped = Math.max(0, Math.min(offset, maxScroll()));
        if (clamped != scrollOffset) {
            scrollOffset = clamped;
            // Only a real change of offset requests layout, so drags at the edges do no extra
            // work.
            requestLayout();
        }
    }

    private void buildChildren(int heightSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            oldViews.put(i, getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            // A view is reused only if the adapter did not ask to ignore this type and the
            // position had the same type at the last build.
            View convert = type != ITEM_VIEW_TYPE_IGNORE
                    && viewTypes.get(i, ITEM_VIEW_TYPE_IGNORE) == type ? oldViews.get(i) : null;
            View child = adapter.getView(i, convert, this);
            viewTypes.put(i, type);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                // Items without layout params default to their own width and the full height.
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, lp, true);
            int childHeightSpec = getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            // A fixed width is measured exactly; any other width (wrap or match) is measured
            // unbounded, so the item takes its natural width.
            int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
        }
        // Views the adapter did not reuse are dropped here and not kept for later builds.
        oldViews.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are rebuilt from the adapter on every measure, so each scroll step, which
        // requests layout, goes through getView for every item.
        buildChildren(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        // With no exact height, the view is as tall as its tallest item plus padding, capped by an
        // AT_MOST limit.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            int childMax = 0;
            for (int i = 0; i < getChildCount(); i++) {
                childMax = Math.max(childMax, getChildAt(i).getMeasuredHeight());
            }
            height = childMax + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // If the child count no longer matches the adapter, the children are rebuilt here using
        // the laid-out height as an exact spec.
        if (adapter != null && getChildCount() != adapter.getCount()) {
            buildChildren(MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        }
        int innerWidth = r - l - getPaddingLeft() - getPaddingRight();
        int innerHeight = b - t - getPaddingTop() - getPaddingBottom();
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            total += getChildAt(i).getMeasuredWidth();
        }
        int extra = 0;
        if (fillWidth() && getChildCount() > 0 && total < innerWidth) {
            // Example: a 300 px inner width with three items 80 px wide gives 20 px extra each, so
            // the items fill the row. Integer division can leave a few pixels unused.
            extra = (innerWidth - total) / getChildCount();
        }
        contentWidth = total + extra * getChildCount();
        // Clamped again because the width or the items may have changed, so the offset never
        // points past the end.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        int x = getPaddingLeft() - scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth() + extra;
            if (extra > 0) {
                // Items given extra width are measured again at that exact width so their content
                // lays out to match.
                child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
            int h = child.getMeasuredHeight();
            // Items are centered vertically: an inner height of 100 and an item 60 tall give a top
            // of paddingTop + 20.
            int top = getPaddingTop() + Math.max(0, (innerHeight - h) / 2);
            child.layout(x, top, x + w, top + h);
            x += w;
        }
    }

    @Override
    public void computeScroll() {
        // Runs each frame while a fling is active and moves the offset to the scroller's current
        // position.
        if (scroller.computeScrollOffset()) {
            scrollContentTo(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taps stay with the items; a horizontal drag past the touch slop is taken here.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // The down event goes to the detector here, because it may never reach
                // onTouchEvent if a child handles it.
                gestureDetector.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // A horizontal move past the slop takes the gesture from the child; the rest of
                // the gesture then arrives at onTouchEvent.
                return Math.abs(ev.getX() - downX) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Always consumes the event, so the list keeps receiving the whole gesture.
        return true;
    }
}
