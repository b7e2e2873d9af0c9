/*
 * Plots a list of integers as a smooth line from left to right over the view's padded area. The y
 * axis runs from 0 at the baseline to the largest value at the top. Below the line it fills a
 * translucent area, and a single value is drawn as a dot.
 */
package com.qualemex.sport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 心率曲线：setValue 给出的心率按顺序从左到右均匀分布，纵轴从 0 到最大值，
 * 相邻点之间用平滑曲线相连，曲线下方填充半透明颜色。
 */
public class CurveChart extends View {

    private List<Integer> values = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CurveChart(Context context) {
        this(context, null);
    }

    public CurveChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
        linePaint.setColor(Color.parseColor("#FFF77013"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#40F77013"));
        axisPaint.setStrokeWidth(2);
        axisPaint.setColor(Color.parseColor("#FFBFBFC0"));
    }

    /**
     * A null list clears the chart. The list is copied.
     */
    public void setValue(List<Integer> values) {
        // Copying means later changes to the caller's list do not reach the chart until setValue
        // is called again.
        this.values = values == null ? new ArrayList<Integer>() : new ArrayList<>(values);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // Moving the top in by the line width and the bottom up by the axis width keeps the
        // highest point and the baseline stroke from being clipped.
        float top = getPaddingTop() + linePaint.getStrokeWidth();
        float bottom = getHeight() - getPaddingBottom() - axisPaint.getStrokeWidth();
        if (right <= left || bottom <= top) {
            return;
        }
        // The baseline is drawn even with no data, so an empty chart still shows its axis.
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        if (values.isEmpty()) {
            return;
        }
        int max = 0;
        for (Integer v : values) {
            // Null entries are skipped here and plotted as 0 below. If every value is 0 or less,
            // max stays 0 and nothing is plotted, which also avoids dividing by zero.
            if (v != null && v > max) max = v;
        }
        if (max <= 0) {
            return;
        }
        int n = values.size();
        // Points are spread evenly from the left edge to the right edge. A single point has no
        // step and is centered instead.
        float step = n > 1 ? (right - left) / (n - 1) : 0;
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int i = 0; i < n; i++) {
            int v = values.get(i) == null ? 0 : values.get(i);
            xs[i] = n > 1 ? left + i * step : (left + right) / 2f;
            // Example: bottom 200, top 4, max 160 and a value of 80 give y = 200 - 196 * 0.5 =
            // 102.
            ys[i] = bottom - (bottom - top) * v / (float) max;
        }
        Path line = new Path();
        line.moveTo(xs[0], ys[0]);
        for (int i = 1; i < n; i++) {
            float cx = (xs[i - 1] + xs[i]) / 2f;
            // Both control points sit at the midpoint x, one at the previous y and one at the
            // current y. This makes the curve flat at each data point and keeps it between the two
            // y values, so it never rises above the maximum.
            line.cubicTo(cx, ys[i - 1], cx, ys[i], xs[i], ys[i]);
        }
        // The fill copies the curve and closes it down to the baseline at both end points.
        Path fill = new Path(line);
        fill.lineTo(xs[n - 1], bottom);
        fill.lineTo(xs[0], bottom);
        fill.close();
        canvas.drawPath(fill, fillPaint);
        // A one-point path has no length and would not show, so that case is drawn as a dot.
        if (n == 1) {
            canvas.drawCircle(xs[0], ys[0], linePaint.getStrokeWidth(), linePaint);
        } else {
            canvas.drawPath(line, linePaint);
        }
    }
}
