/*
 * A VideoView that takes exactly the size its parent offers instead of keeping the video's aspect
 * ratio, so the picture is stretched to fill the area.
 */
package com.qualemex.sport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 启动页和登录页的背景视频：不按视频比例缩放，而是铺满父布局给出的整个区域。
 */
public class CustomerVideoView extends VideoView {

    public CustomerVideoView(Context context) {
        super(context);
    }

    public CustomerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // VideoView keeps the video's aspect ratio; the background must cover the whole screen.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
