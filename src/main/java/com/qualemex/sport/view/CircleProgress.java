/*
 * Draws a faint white ring with an arc through RingView.drawRing. The arc's length follows a
 * clamped 0..100 percent, and its color is picked from five bands of that percent.
 */
package com.qualemex.sport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 心率训练页的圆环：progress 是当前心率占最大心率的百分比，弧的颜色随心率区间变化
 * （区间与 HeartRateTrainPresenter.updataTopView 相同）。
 */
public class CircleProgress extends RingView {

    private int progress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clamped to 0..100, so an arc never goes past a full turn.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    private int zoneColor(int p) {
        // Bands: up to 50, 51 to 65, 66 to 79, 80 to 90, and above 90. For example, 72 gives the
        // yellow color.
        if (p <= 50) return Color.parseColor("#FF0D8BF0");
        if (p <= 65) return Color.parseColor("#FF29AE43");
        if (p <= 79) return Color.parseColor("#FFFFBA23");
        if (p <= 90) return Color.parseColor("#FFF77013");
        return Color.parseColor("#FFB80603");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A percent times 3.6 gives degrees: 72 gives 259.2.
        drawRing(canvas, 16f, Color.parseColor("#33FFFFFF"), zoneColor(progress), progress * 3.6f);
    }
}
