/*
 * Custom header for the SmartRefreshLayout library. The constructor builds a centred horizontal
 * row of a hidden spinner and a grey label. The refresh layout then drives it through
 * onStateChanged, which sets the label text and the spinner's visibility for each state. getView
 * returns the header itself, so this LinearLayout is the view the layout places above its content.
 */
package com.qualemex.sport.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualemex.sport.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 下拉刷新头：一个转圈进度和一行提示文字，文字随下拉、松开、刷新中、刷新完成变化，
 * 只在刷新中显示转圈。
 */
public class MRefreshHeader extends LinearLayout implements RefreshHeader {

    private final ProgressBar progressBar;
    private final TextView tv;

    public MRefreshHeader(Context context) {
        this(context, null);
    }

    public MRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 16 dp turned into pixels through the screen density, e.g. density 3 gives 48 px above
        // and below; half of it is reused as the gap between spinner and label.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        // Hidden until the Refreshing state, so at rest only the label sits in the centre.
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(size, size));
        tv = new TextView(context);
        tv.setTextColor(Color.GRAY);
        // The one-argument setTextSize is in sp, so the label follows the user's font scale.
        tv.setTextSize(14);
        tv.setPadding(padding / 2, 0, 0, 0);
        tv.setText(R.string.mrefresh_pull);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only the state being entered matters and the previous one is ignored. Going back to None
        // resets the label to the pull text, and states not listed keep whatever the header last
        // showed.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                progressBar.setVisibility(GONE);
                tv.setText(R.string.mrefresh_pull);
                break;
            case ReleaseToRefresh:
                progressBar.setVisibility(GONE);
                tv.setText(R.string.mrefresh_release);
                break;
            case Refreshing:
                progressBar.setVisibility(VISIBLE);
                tv.setText(R.string.mrefresh_refreshing);
                break;
            case RefreshFinish:
                progressBar.setVisibility(GONE);
                tv.setText(R.string.mrefresh_finish);
                break;
            default:
                break;
        }
    }
}
