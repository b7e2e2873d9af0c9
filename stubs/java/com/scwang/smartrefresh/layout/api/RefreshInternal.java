// Stand-in for the SmartRefreshLayout 1.x library: what headers and footers have in common.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A header or footer: the view the layout shows above or below its content, told of each state change.
 */
public interface RefreshInternal {

    /** The view to add to the layout (usually the header or footer itself). */
    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
