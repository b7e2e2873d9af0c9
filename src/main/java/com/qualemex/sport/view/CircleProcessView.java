/*
 * Draws a grey background ring with a yellow arc through RingView.drawRing. The arc length follows
 * progress, which is clamped to 0..100 and scaled to degrees, so 25 gives 90.
 */
package com.qualemex.sport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 跑步首页的月目标圆环：灰色底环上从顶部顺时针画出 progress（0 到 100）的弧。
 */
public class CircleProcessView extends RingView {

    private float progress;

    public CircleProcessView(Context context) {
        this(context, null);
    }

    public CircleProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Values are clamped to 0..100.
     */
    public void setProgress(float progress) {
        // Example: 130 becomes 100 and -4 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The last argument is progress scaled from 0..100 to 0..360, so 25 gives 90.
        drawRing(canvas, 14f, Color.parseColor("#FF56565C"), Color.parseColor("#FFFFBA23"), progress / 100f * 360f);
    }
}
