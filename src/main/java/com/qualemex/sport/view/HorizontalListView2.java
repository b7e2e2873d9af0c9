/*
 * Inherits all layout, scrolling and adapter handling from HorizontalListView and changes one
 * thing: the fillWidth() hook returns true, and what that does is decided in the parent.
 */
package com.qualemex.sport.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 跑步首页的标签条：与 HorizontalListView 相同，但项目放得下时平分整个宽度。
 */
public class HorizontalListView2 extends HorizontalListView {

    public HorizontalListView2(Context context) {
        super(context);
    }

    public HorizontalListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean fillWidth() {
        return true;
    }
}
