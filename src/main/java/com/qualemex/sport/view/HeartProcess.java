/*
 * Draws a circular progress ring for a heart-rate zone. The arc sweeps clockwise from the top in
 * proportion to progress over maxProgress, and a zone icon is rotated so that it sits at the arc's
 * end. The zone set through setLeven picks both the icon and the arc colour on every draw.
 * Progress and maximum go through synchronized accessors, and setProgress clamps its value and
 * requests a redraw. The other setters do not request a redraw themselves.
 */
package com.qualemex.sport.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;

public class HeartProcess extends View {


    private int defaultColor = 0xFFFFFFFF;

    private Drawable roundbackground;
    private Drawable circlebackground;
    /**
     * Current progress, which setProgress keeps between 0 and maxProgress.
     */
    private float progress=0;
    private float maxProgress;

    private Paint paint;
    private float circleWidth;
    private float circleMargin;
    /**
     * Sweep angle in degrees, recomputed from progress in every onDraw.
     */
    private float circleArc;
    private int circleColor;
    private int roundProgressColor;
    private int circleProgressColor;
    private Context mContext;
    private float curPoint_x ;
    private float curPoint_y ;
    private float dx=0;

    private  int startColor;
    private int endColor;
    private  int midColor;
    private  int mid2Color;
    private  int mid3Color;
    /**
     * Zone from 1 to 5; any other value keeps the leven2 icon and the current arc colour.
     */
    private  int leven=1;
    /**
     * Does not redraw; the new zone appears at the next onDraw, for example after setProgress.
     */
    public void setLeven(int leven){
        this.leven=leven;
    }

    public HeartProcess(Context context) {
        super(context);

        mContext=context;
        setCustomAttributes(null);
    }

    public HeartProcess(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        setCustomAttributes(attrs);
    }

    public HeartProcess(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        mContext=context;
        setCustomAttributes(attrs);
    }

    private Paint mPaint;
    private Paint nPaint;
    private Bitmap mFieldBitmap;

    /**
     * Reads the CircleProgressView styleable by index. With null attrs every default applies, so
     * maxProgress starts at 100 and circleWidth at 5 px.
     */
    private void setCustomAttributes(AttributeSet attrs) {
        paint = new Paint();
        mPaint = new Paint();
        //获取自定义 属性
        TypedArray array = mContext.obtainStyledAttributes(
                attrs, R.styleable.CircleProgressView);
        circleMargin = array.getColor(2, 0);
        maxProgress = array.getColor(3, 100);
        circleColor = array.getColor(1, 0xffff0000);
        circleProgressColor = array.getColor(4, 0xff00ff00);
        roundProgressColor=array.getColor(11,0xff00ff00);
        circlebackground = array.getDrawable(0);
        roundbackground =array.getDrawable(10);
        circleWidth = array.getDimension(5, 5);
        startColor =array.getColor(12, 0xff00ff00);
        midColor =array.getColor(9, 0xff00ff00);
        mid2Color =array.getColor(7, 0xff00ff00);
        mid3Color =array.getColor(8, 0xff00ff00);
        endColor=array.getColor(6,0xff00ff00);
        // Returns the TypedArray to the framework, so it must follow the last read.
        array.recycle();
    }

    @SuppressLint({"ResourceAsColor", "NewApi", "DrawAllocation"})
    @Override
    protected void onDraw(Canvas canvas) {
        // The leven2 icon is the default, kept for zone 1 and for any value outside 1 to 5. The
        // switch also overwrites roundProgressColor, so the zone colour replaces any value set
        // earlier.
        int mFieldResId = R.drawable.img_heart_leven2;
        switch (leven){
            case 1://平稳区
                roundProgressColor=MainApplication.getInstance().getResources().getColor(R.color.c_ff7373CB);
                break;
            case 2://燃脂区
                mFieldResId = R.drawable.img_heart_leven3;
                roundProgressColor=MainApplication.getInstance().getResources().getColor(R.color.c_ff0d8bf0);
                break;
            case 3://有氧
                mFieldResId = R.drawable.img_heart_leven1;
                roundProgressColor=MainApplication.getInstance().getResources().getColor(R.color.c_ff29ae43);
                break;
            case 4://无氧
                mFieldResId = R.drawable.img_heart_leven4;
                roundProgressColor=MainApplication.getInstance().getResources().getColor(R.color.c_fff77013);
                break;
            case 5:
                mFieldResId = R.drawable.img_heart_leven5;
                roundProgressColor=MainApplication.getInstance().getResources().getColor(R.color.c_ffb80603);
                break;
        }


        mPaint.setStrokeWidth(circleWidth);   //设置画笔宽度
        mPaint.setColor(roundProgressColor);  //设置画笔颜色
        mPaint.setStrokeCap(Paint.Cap.ROUND); //无论是方形还是圆形那个圆帽阿的部分
        mPaint.setAntiAlias(true);   // 开启反锯齿
        mPaint.setStyle(Paint.Style.STROKE); //设置空心
        nPaint = new Paint();
        nPaint.setStrokeWidth(circleWidth);   //设置画笔宽度
        nPaint.setColor(roundProgressColor);  //设置画笔颜色
        nPaint.setStrokeCap(Paint.Cap.ROUND); //无论是方形还是圆形那个圆帽阿的部分
        nPaint.setAntiAlias(true);   // 开启反锯齿
        nPaint.setStyle(Paint.Style.FILL); //设置实心

        mFieldBitmap = BitmapFactory.decodeResource(getResources(),mFieldResId );

        // xcircle insets the stroke centre by the margin plus half the stroke width, so the whole
        // stroke stays inside the margin. For example, width 400, margin 10 and stroke 20 give 200
        // - 10 - 10 = 180.
        int radius = getWidth() / 2;
        float xcircle = radius - circleMargin - circleWidth / 2.0f;
        paint.setColor(circleColor); //设置画圆画笔的颜色
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(circleWidth);
        paint.setAntiAlias(true);
        // 计算进度角度及进度点坐标
        circleArc = progress * 360.0f / maxProgress;
        float pointCenterX = getWidth() / 2;
        float pointTop = getHeight() / 2 - (getWidth() / 2 - circleMargin - circleWidth + mFieldBitmap.getHeight() / 2);
        double pointRadius = getHeight() / 2 - pointTop;
        // A point on a circle of radius pointRadius that starts at the top and moves clockwise: at
        // 0 degrees it is (pointCenterX, pointTop), and at 90 degrees it lies pointRadius to the
        // right and pointRadius lower.
        curPoint_x = (float) (pointCenterX + Math.sin(circleArc * Math.PI / 180) * pointRadius);
        curPoint_y = (float) (pointTop + pointRadius * (1 - Math.cos(circleArc * Math.PI / 180)));
        //画进度条跑的圆 然后画最后的图片。
        canvas.drawArc(new RectF(radius - xcircle, radius - xcircle, radius + xcircle, radius + xcircle), 270, circleArc, false, mPaint);

        // Turns on anti-aliasing and bitmap filtering, so the scaled and rotated icon is smoothed.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

// deltaR等于一半画笔宽度。
        final float deltaR = circleWidth * 0.5f;

// 旋转画布画背景图
        canvas.save();           // 保存当前未旋转画布
        // Rotating by the sweep angle moves the icon, which is drawn at the top of the ring, to
        // the end of the arc; restore undoes the rotation afterwards.
        canvas.rotate(circleArc,
                getWidth() / 2, getHeight() / 2); // 以视图中心为旋转中心

// 按视图宽度缩放图标尺寸
        float MAGIC_NUM = 900f/getWidth();
        // MAGIC_NUM is 900 / width, so a 450 px wide view gets w = 13.5 and h = 12 of padding on
        // each side.
        float w = 27 / MAGIC_NUM;
        float h = 24 / MAGIC_NUM; // 常量会随着屏幕尺寸、视图尺寸变化
        float macW = circleWidth / 10.0f;

// 图标位于圆环顶部
        float rectTop = circleWidth + circleMargin - circleWidth - macW;
        float rectLeft = getWidth() * 0.5f - deltaR + macW;
        float rectRight = getWidth() * 0.5f + deltaR - macW;
        float rectBottom = circleWidth + circleMargin;

        RectF dstF1 = new RectF(rectLeft - w, rectTop - h, rectRight + w, rectBottom + h);

        // A null source rect draws the whole bitmap scaled into dstF1.
        canvas.drawBitmap(mFieldBitmap, null, dstF1, mPaint);
        canvas.restore();

    }
    /**
     * 获取最大进度.需要同步
     *
     * @return
     */
    public synchronized float getMax() {
        return maxProgress;
    }
    /**
     * 设置最大进度，此为线程安全控件，由于考虑多线的问题，需要同步
     *
     * @param max
     */
    public synchronized void setMax(int max) {
        // Negative values throw. The new maximum neither clamps the stored progress nor redraws.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.maxProgress = max;
    }
    /**
     * 获取进度.需要同步
     *
     * @return
     */
    public synchronized float getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     *
     * @param progress
     */
    public synchronized void setProgress(float progress) {
        // Negative progress throws, and values above maxProgress are clamped to it before being
        // stored.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (progress <= maxProgress) {
            this.progress = progress;
            postInvalidate();
        }

    }
    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public int getRoundProgressColor() {
        return roundProgressColor;
    }

    public void setRoundProgressColor(int roundProgressColor) {
        // onDraw overwrites this for zones 1 to 5, so a value set here only shows for other zone
        // values.
        this.roundProgressColor = roundProgressColor;
    }

    public float getCircleWidth() {
        return circleWidth;
    }

    public void setCircleWidth(float circleWidth) {
        this.circleWidth = circleWidth;
    }

    public float getCircleMargin() {
        return circleMargin;
    }
    public void setCircleMargin(float circleMargin) {
        this.circleMargin = circleMargin;
    }
    public Drawable getCircleBackground() {
        return circlebackground;
    }

    public void setCircleBackgorund(int Color) {
        // Loads the drawable with the given resource id and stores it, without requesting a
        // redraw.
        this.circlebackground =mContext.getResources().getDrawable(Color);
    }

    public Drawable getRoundBackground() {
        return roundbackground;
    }
    public void setRoundBackgorund(int Color) {
        this.roundbackground=mContext.getResources().getDrawable(Color);
    }

}
