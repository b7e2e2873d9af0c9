/*
 * Draws a ring split into arcs, one for each positive value in setData, each arc as long as its
 * share of the sum. Arcs start at the top and follow each other clockwise. When no value is
 * positive, a grey empty ring is drawn instead.
 */
package com.qualemex.sport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形图：每个值占圆环的一段，长度与它在总和中的比例相同。
 * setData 的顺序是心率区间从高到低（见 HeartCircleDataView），颜色也按这个顺序取。
 */
public class AnnularChartView extends View {

    // 心率区间颜色，从最高区间到最低区间
    private static final int[] COLORS = {
            Color.parseColor("#FFB80603"), Color.parseColor("#FFF77013"), Color.parseColor("#FFFFBA23"),
            Color.parseColor("#FF29AE43"), Color.parseColor("#FF0D8BF0")};

    /**
     * Starts empty so onDraw can run before any data is set.
     */
    private float[] datas = new float[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public AnnularChartView(Context context) {
        this(context, null);
    }

    public AnnularChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setData(float[] datas) {
        // Null is treated as no data. The array is kept as given, not copied, and is read again on
        // each draw.
        this.datas = datas == null ? new float[0] : datas;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits in a square as big as the smaller inner side, and is centered in the other
        // direction.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 8f;
        paint.setStrokeWidth(stroke);
        // Moving in by half the stroke keeps the whole stroke inside the square: at 200x200 with
        // no padding the stroke is 25 and the oval runs from 12.5 to 187.5.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + stroke / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);

        float sum = 0;
        // Only positive values count toward the sum; zero and negative values get no arc.
        for (float d : datas) {
            if (d > 0) sum += d;
        }
        if (sum <= 0) {
            // 没有数据时画一个灰色的空环
            paint.setColor(Color.parseColor("#FFEDEDED"));
            canvas.drawArc(oval, 0, 360, false, paint);
            return;
        }
        // -90 degrees is the top of the circle, and drawArc sweeps clockwise from there.
        float start = -90;
        for (int i = 0; i < datas.length; i++) {
            if (datas[i] <= 0) continue;
            // Example: {30, 10, 60} sums to 100 and gives sweeps of 108, 36 and 216 degrees.
            float sweep = datas[i] / sum * 360f;
            // The color comes from the value's index, not from the number of arcs drawn, so a
            // skipped value still uses its color slot. A sixth value wraps back to the first
            // color.
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
    }
}
