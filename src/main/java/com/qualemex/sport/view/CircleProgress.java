package com.qualemex.sport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 心率训练页的圆环：progress 是当前心率占最大心率的百分比，弧的颜色随心率区间变化
 * （区间与 HeartRateTrainPresenter.updataTopView 相同）。
 */
public class CircleProgress extends View {

    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    private int zoneColor(int p) {
        if (p <= 50) return Color.parseColor("#FF0D8BF0");
        if (p <= 65) return Color.parseColor("#FF29AE43");
        if (p <= 79) return Color.parseColor("#FFFFBA23");
        if (p <= 90) return Color.parseColor("#FFF77013");
        return Color.parseColor("#FFB80603");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 16f;
        paint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setColor(Color.parseColor("#33FFFFFF"));
        canvas.drawArc(oval, 0, 360, false, paint);
        if (progress > 0) {
            paint.setColor(zoneColor(progress));
            canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
        }
    }
}
