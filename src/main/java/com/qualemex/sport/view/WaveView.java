/*
 * Ripple animation run by two loops that share the running flag and the list of circle times. A
 * self-reposting Runnable adds a circle about once every SPEED ms while running. onDraw derives
 * each circle's radius and alpha from its age, drops circles older than DURATION, and schedules
 * its next frame while anything is left to show.
 */
package com.qualemex.sport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索设备时的扩散波纹：start 后每隔一段时间从中心发出一个圆，圆向外扩大并逐渐变淡；
 * stop 后不再发出新圆，已有的圆也清除。
 */
public class WaveView extends View {

    private static final long DURATION = 3000;   // 一个圆从中心扩散到边缘的时间
    private static final long SPEED = 1000;      // 两个圆之间的间隔

    /**
     * Creation times in ms from System.currentTimeMillis; nothing else about a circle is stored.
     */
    private final List<Long> circles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long lastCreate;

    private final Runnable createCircle = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            long now = System.currentTimeMillis();
            // Because of the gap check, a start that comes soon after stop adds nothing at once;
            // the first start always adds a circle, since lastCreate begins at 0.
            if (now - lastCreate >= SPEED) {
                circles.add(now);
                lastCreate = now;
            }
            invalidate();
            postDelayed(this, SPEED);
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FFFFBA23"));
    }

    public void start() {
        if (!running) {
            running = true;
            // The first run happens at once on the calling thread, and later runs follow every
            // SPEED ms through postDelayed.
            createCircle.run();
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(createCircle);
        // With running false and the list empty, onDraw schedules no more frames after this last
        // redraw.
        circles.clear();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(createCircle);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long now = System.currentTimeMillis();
        // Walks backwards so remove(i) does not shift entries that have not been visited yet.
        for (int i = circles.size() - 1; i >= 0; i--) {
            // Age as a fraction of DURATION: a circle 1500 ms old gives f = 0.5, so its radius is
            // half of maxRadius and its alpha is 255 * 0.5 * 0.6 = 76.
            float f = (now - circles.get(i)) / (float) DURATION;
            if (f >= 1f) {
                circles.remove(i);
                continue;
            }
            paint.setAlpha((int) (255 * (1f - f) * 0.6f));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * f, paint);
        }
        if (running || !circles.isEmpty()) {
            // About 16 ms per frame, roughly 60 redraws a second.
            postInvalidateDelayed(16);
        }
    }
}
