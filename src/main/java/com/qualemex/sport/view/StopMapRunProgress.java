/*
 * Draws a circular progress ring over a ProgressBar and drives it with a counter that fills the
 * ring and then calls a StopMapRun listener. startNum posts message 1 to the handler, which raises
 * stopNum by one every 10 ms and passes it to setProgress; when stopNum reaches 100 it calls
 * stopMapRun instead. stopNum removes pending messages and empties the ring. Progress and max live
 * in this class's own fields, which the overridden accessors use and onDraw sweeps the arc from.
 */
package com.qualemex.sport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.qualemex.sport.R;

public class StopMapRunProgress extends ProgressBar {

    private int roundColor;
    private int progressColor;
    private int startColor;
    private int startAngle;
    private float roundWidth;
    private float progressWidth;
    private int max;
    private int progress;
    private Paint paint = new Paint();

    /**
     * The counter stepped from 0 to 100 by the handler.
     */
    int stopNum = 0;

    public void setSmr(StopMapRun smr) {
        this.smr = smr;
    }

    /**
     * This must be set before the counter reaches 100, because the handler calls it without a
     * check.
     */
    private StopMapRun smr;

    public StopMapRunProgress(Context context) {
        this(context, null);
    }

    public StopMapRunProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StopMapRunProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by styleable index, with defaults of 5 for the ring width, 100 for
        // max and 90 for the start angle.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StopMapRunProgress);

        roundWidth = typedArray.getDimension(5, 5);
        progressColor = typedArray.getColor(2, Color.GREEN);
        progressWidth = typedArray.getDimension(3, roundWidth);
        max = typedArray.getInteger(0, 100);
        startAngle = typedArray.getInt(6, 90);
        startColor = typedArray.getColor(7, Color.GREEN);

        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is used for both axes, and the radius is pulled in by half the stroke so the
        // ring stays inside the view; for example, width 200 and roundWidth 10 give centre 100 and
        // radius 95.
        int centre = getWidth() / 2;
        int radius = (int) (centre - (roundWidth / 2));
        // 绘制外圆
        roundColor = 0;
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centre, centre, radius, paint);

        // 绘制进度
        canvas.save();
        // Rotating makes arc angle 0 start at startAngle; canvas angles run clockwise from three
        // o'clock, so the default of 90 starts at the bottom.
        canvas.rotate(startAngle, centre, centre);
        paint.setStrokeWidth(progressWidth);
        paint.setColor(progressColor);
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        // Integer arithmetic: progress 25 with max 100 gives a 90-degree sweep.
        int angle = progress * 360 / max;
        SweepGradient sweepGradient = new SweepGradient(centre, centre, new int[]{startColor, startColor, startColor}, null);
        // The shader takes over from the paint color, so the arc shows startColor; clearing it
        // afterwards leaves the shared paint without a shader for the next draw.
        paint.setShader(sweepGradient);
        canvas.drawArc(oval, 0, angle, false, paint);
        paint.setShader(null);

        // The rotation is undone before the one-pixel white outline is drawn, centred at half the
        // width and half the height.
        canvas.rotate(-startAngle, centre, centre);
        Paint paint2 = new Paint();
        paint2.setColor(Color.WHITE);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setAntiAlias(true);
        paint2.setStrokeWidth(1);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint2);
        canvas.restore();
    }

    @Override
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    @Override
    public synchronized int getProgress() {
        return progress;
    }

    @Override
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped, so 150 with max 100 stores 100; postInvalidate lets this
        // be called off the UI thread.
        this.progress = progress > max ? max : progress;
        postInvalidate();
    }

    public void startNum() {
        // Removing pending messages first means a repeated startNum restarts the count instead of
        // running two chains.
        stopNum = 0;
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 0);
    }

    public void stopNum() {
        handler.removeMessages(1);
        setProgress(0);
    }

    /**
     * A Handler built without a Looper binds to the thread that creates this view. At 10 ms per
     * step, the 100 steps fill the ring in about one second.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // At 100 no further message is posted, so the chain ends and progress stays at 100
            // until stopNum or startNum.
            if (stopNum == 100) {
                smr.stopMapRun();
            } else {
                stopNum++;
                setProgress(stopNum);
                handler.sendEmptyMessageDelayed(1, 10);
            }
        }
    };

    public interface StopMapRun {
        void stopMapRun();
    }

}
