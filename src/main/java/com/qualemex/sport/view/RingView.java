/*
 * Base for ring-shaped progress views: subclasses call drawRing from their own drawing code with a
 * thickness ratio, two colours and a sweep, and one round-capped stroke Paint draws the full track
 * and then the arc over it.
 */
package com.qualemex.sport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * CircleProcessView 和 CircleProgress 共用的圆环画法：视图中间最大的正方形里，一圈底环加上
 * 从顶部顺时针画出的圆头弧。
 */
abstract class RingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The ring is size / strokeRatio thick; the arc is drawn only when sweep (in degrees) is above 0.
     */
    protected void drawRing(Canvas canvas, float strokeRatio, int trackColor, int arcColor, float sweep) {
        // The shorter side keeps the ring circular; before layout the size is 0 and nothing is
        // drawn.
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / strokeRatio;
        paint.setStrokeWidth(stroke);
        // The stroke is centred on the oval's edge, so the oval is inset by half the stroke to
        // keep the outer edge inside the square; e.g. a 200x300 view with ratio 10 gives stroke 20
        // and an oval from (10, 60) to (190, 240).
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setColor(trackColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        if (sweep > 0) {
            paint.setColor(arcColor);
            // Starts at 12 o'clock (-90 degrees) and runs clockwise; with round caps each end
            // reaches half a stroke past the sweep.
            canvas.drawArc(oval, -90, sweep, false, paint);
        }
    }
}
