/*
 * Draws a horizontally scrollable ruler whose ticks are integers in units of mScaleBase, centred
 * on the current value, and lets the user drag it to change that value. mCurrentValue is held in
 * tick units, while the min, max and labels are in real units, so the setter divides by mScaleBase
 * and the getter and labels multiply by it. Touch events go to a RulerViewScroller, which calls
 * back into scrollingListener. doScroll turns accumulated pixel distance into whole-tick value
 * changes and keeps the leftover pixels in scrollingOffset, which onDraw adds to every tick
 * position. When a drag ends, onJustify and outOfRange ask the scroller for corrective moves
 * before onFinished reports completion.
 */
package com.qualemex.sport.view.rulerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qualemex.sport.R;

public class RulerView extends View {
    private static final String TAG = "RulerView";

    /**
     * Tick values divisible by this get the taller middle-style tick and a text label; all other
     * values get the short tick.
     */
    public static final int MOD_TYPE_SCALE = 5;

    private int mMaxScaleHeight;
    private int mMidScaleHeight;
    private int mMinScaleHeight;
    public int mScaleBase = 1;
    /**
     * Horizontal distance in pixels between neighbouring ticks, and also the number of scrolled
     * pixels that changes the value by one tick.
     */
    private int mScaleSpace = 20;

    /**
     * 刻度随位置渐变
     */
    public boolean isScaleGradient;
    public int mMaxValue;
    public int mMinValue;
    public int mCurrentValue;

    /**
     * Width of the glyph "0" in the label paint, used as a vertical spacing unit when placing the
     * baseline and the labels.
     */
    private float mTpDesiredWidth;
    /**
     * Pixel remainder of the drag not yet turned into a whole tick. After each doScroll it lies
     * strictly between -mScaleSpace and mScaleSpace, because truncating division removes every
     * full tick.
     */
    private int scrollingOffset;

    private float mDownFocusX, mDownFocusY;
    /**
     * Set once a move is found to be more horizontal than vertical, so the parent is asked only
     * once per gesture not to intercept.
     */
    private boolean isDisallowIntercept;
    /**
     * Lets onFinished report onScrollingFinished only for a scroll that onStarted actually
     * announced.
     */
    private boolean isScrollingPerformed;
    private OnRulerViewScrollListener onWheelListener;

    private RulerViewScroller scroller;
    private Paint mScalePaint;
    private TextPaint mScaleValuePaint;
    private Paint mMiddleImgPaint;
    
    /**
     * 连续性刻度线图片
     */
    private Bitmap mMiddleImg;

    public interface OnRulerViewScrollListener<T> {
        void onScrollingStarted(RulerView view);

        void onChanged(RulerView view, T oldValue, T newValue);

        void onScrollingFinished(RulerView view);
    }

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ty = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
        mMaxScaleColor = ty.getColor(5, Color.BLACK);
        mMidScaleColor = ty.getColor(9, Color.BLACK);
        mMinScaleColor = ty.getColor(13, Color.BLACK);
        mMaxScaleColor = ty.getColor(5, Color.BLACK);
        mScaleValueColor = ty.getColor(19, Color.BLACK);
        mBottomLineColor = ty.getColor(2, Color.BLACK);

        mMaxScaleWidth = ty.getDimensionPixelSize(7, 15);
        mMidScaleWidth = ty.getDimensionPixelSize(11, 12);
        mMinScaleWidth = ty.getDimensionPixelSize(15, 10);
        mBottomLineWidth = ty.getDimensionPixelSize(3, 15);

        mScaleValueSize = ty.getDimensionPixelSize(20, 12);

        mScaleSpace = ty.getDimensionPixelSize(18, 20);
        mMaxScaleHeightRatio = ty.getFloat(6, 0.3f);
        mMidScaleHeightRatio = ty.getFloat(10, 0.2f);
        mMinScaleHeightRatio = ty.getFloat(14, 0.1f);

        isShowScaleValue = ty.getBoolean(1, true);
        isScaleGradient = ty.getBoolean(0, true);
        mMaxValue = ty.getInteger(8, 100);
        mMinValue = ty.getInteger(16, 0);
        mScaleBase = ty.getInteger(17, 1);
        mCurrentValue = ty.getInteger(4, 0);
        // Runs after the min, max and base attributes are read, because the clamp and the division
        // by mScaleBase depend on them.
        setCurrentValue(mCurrentValue);
        mMiddleImg = BitmapFactory.decodeResource(getResources(), ty.getResourceId(12,
                R.drawable.img_heartrate_yellowyline));
        ty.recycle();

        mScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScalePaint.setStyle(Paint.Style.STROKE);
        mScalePaint.setAntiAlias(true);

        mScaleValuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mScaleValuePaint.setColor(getResources().getColor(R.color.c_bfbfc0));
        mScaleValuePaint.setTextSize(mScaleValueSize);
        mScaleValuePaint.setTextAlign(Paint.Align.CENTER);

        // With a 12px label size this is roughly the advance of one digit. It is computed once, so
        // later changes to the text size do not update it.
        mTpDesiredWidth = Layout.getDesiredWidth("0", mScaleValuePaint);

        mMiddleImgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMiddleImgPaint.setStyle(Paint.Style.STROKE);
        mMiddleImgPaint.setAntiAlias(true);

        // scrollingListener is a field initializer, so it is already assigned when this line runs
        // and the scroller receives a non-null listener.
        scroller = new RulerViewScroller(context, scrollingListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidthSize(widthMeasureSpec);
        int height = measureHeightSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    private int measureHeightSize(int paramInt) {
        int mode = MeasureSpec.getMode(paramInt);
        int size = MeasureSpec.getSize(paramInt);
        if (mode != MeasureSpec.EXACTLY) {

            // When the height is not fixed, the view asks for the bitmap height plus padding plus
            // room for two lines of label text. AT_MOST caps this at the parent's limit;
            // UNSPECIFIED takes it as is.
            float v = mMiddleImg.getHeight() + getPaddingTop() + getPaddingBottom() + 2 * mScaleValuePaint.getTextSize();
            int result = (int) (v);
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(result, size);
            } else {
                size = result;
            }
        }
        return size;
    }

    private int measureWidthSize(int paramInt) {
        int mode = MeasureSpec.getMode(paramInt);
        int size = MeasureSpec.getSize(paramInt);
        if (mode != MeasureSpec.EXACTLY) {
            // Default width in pixels when the parent does not impose an exact width. For example,
            // AT_MOST 300 gives 300, while UNSPECIFIED gives 400.
            int result = 400;
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(result, size);
            } else {
                size = result;
            }
        }
        return size;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skipping a zero size avoids computing tick heights of zero before a real layout happens.
        if (w == 0 || h == 0) {
            return;
        }

        int height = h - getPaddingTop() - getPaddingBottom();

        mMaxScaleHeightRatio = 0.5f;
        mMidScaleHeightRatio = 0.4f;
        mMinScaleHeightRatio = 0.2f;

        // The tick heights scale with the content height. For example, a 100px content height
        // gives tall, middle and short ticks of 50, 40 and 20px.
        mMaxScaleHeight = (int) (height * mMaxScaleHeightRatio);
        mMidScaleHeight = (int) (height * mMidScaleHeightRatio);
        mMinScaleHeight = (int) (height * mMinScaleHeightRatio);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int measuredWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int measuredHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        drawScaleLine(canvas, measuredWidth, measuredHeight);

        drawMiddleImg(canvas, measuredWidth, measuredHeight);
    }

    private void drawMiddleImg(Canvas canvas, int measuredWidth, int measuredHeight) {
        // The marker's x is half the spare width after the bitmap plus 8. For example, a 400px
        // content width and a 20px bitmap put it at x = 198. It is drawn as a line from the top to
        // 65% of the full view height, not as the bitmap.
        int leftImgWidth = (measuredWidth - mMiddleImg.getWidth()) / 2 + 8;

        float textSize = mScaleValuePaint.getTextSize();
        mMiddleImgPaint.setStrokeWidth(mMidScaleWidth);
        mMiddleImgPaint.setColor(getResources().getColor(R.color.c_ffba23));
        float centerX = leftImgWidth;
        canvas.drawLine(centerX, 0, centerX , getHeight() * 0.65f, mMiddleImgPaint);

    }

    /**
     * 绘制比例尺、值
     */
    private void drawScaleLine(Canvas canvas, int measuredWidth, int measuredHeight) {
        // Gives the number of ticks to draw on each side of the centre, plus two so that partly
        // scrolled ticks at the edges still appear. For example, a width of 400 and spacing of 20
        // gives 10 + 2 = 12.
        float ceil = (float) Math.ceil(measuredWidth / 2f / mScaleSpace) + 2;
        drawScaleLine(canvas, (int) ceil, scrollingOffset, mCurrentValue, measuredWidth, measuredHeight);
    }

    /**
     * 绘制比例尺、值
     *
     * @param ceil           需要绘制的条数的一半
     */
    private void drawScaleLine(Canvas canvas, int ceil, int scrollingOffset, int currentValue, int measuredWidth, int measuredHeight) {
        // Ticks grow upward from this baseline. The space below it holds one "0" width plus one
        // text height, which leaves room for the labels drawn near the bottom.
        int baseY = (int) (measuredHeight - mTpDesiredWidth - mScaleValuePaint.getTextSize()) - getPaddingBottom();
        for (int i = 0; i < ceil; i++) {
            // The right half walks from the centre outward. Tick i shows value current+i and
            // shifts with the drag remainder so that ticks move smoothly between whole-value
            // steps.
            float drawLineX = measuredWidth / 2f + mScaleSpace * i + scrollingOffset;
            int tempV = currentValue + i;
            // Ticks are drawn only for values inside the range expressed in tick units (min/base
            // to max/base) and only while they stay within the content width.
            if (drawLineX <= measuredWidth && tempV >= mMinValue / mScaleBase && tempV <= mMaxValue / mScaleBase) {
                drawScaleLine(canvas, tempV, drawLineX, baseY, ceil, i, measuredHeight);
            }
            // Each bottom segment runs from this tick to the next one, widened by half a tall-tick
            // width at each end. The strict < stops any segment from extending past the last valid
            // value.
            if (tempV < mMaxValue / mScaleBase && tempV >= mMinValue / mScaleBase) {
                //设置底部横线
                int alphaModti = getAlpha(ceil, i);
                drawBottomLine(canvas, alphaModti, drawLineX - mMaxScaleWidth / 2, baseY, drawLineX + mScaleSpace + mMaxScaleWidth / 2, baseY);

            }
            // The left half mirrors the right one with value current−i. With i = 0, both halves
            // land on the same centre tick.
            drawLineX = measuredWidth / 2f - mScaleSpace * i + scrollingOffset;
            tempV = currentValue - i;
            if (drawLineX > getPaddingLeft() && tempV >= mMinValue / mScaleBase && tempV <= mMaxValue / mScaleBase) {
                drawScaleLine(canvas, tempV, drawLineX, baseY, ceil, i, measuredHeight);
            }

            if (tempV >= mMinValue / mScaleBase && tempV < mMaxValue / mScaleBase) {
                //底部横线
                int alphaModti = getAlpha(ceil, i);
                drawBottomLine(canvas, alphaModti, drawLineX - mMaxScaleWidth / 2, baseY, drawLineX + mScaleSpace + mMaxScaleWidth / 2, baseY);
            }


        }

    }

    public int mBottomLineColor;
    public float mBottomLineWidth;

    //透明度值梯度
    private void drawBottomLine(Canvas canvas, int alphaModti, float startX, float startY, float endX, float endY) {
        // Prepares the shared scale paint with the bottom-line colour, width and the fade alpha
        // for this position.
        mScalePaint.setColor(mBottomLineColor);
        mScalePaint.setStrokeWidth(mBottomLineWidth);
        mScalePaint.setAlpha(alphaModti);
    }

    public float mMaxScaleWidth;
    public float mMidScaleWidth;
    public float mMinScaleWidth;
    public float mMaxScaleHeightRatio;
    public float mMidScaleHeightRatio;
    public float mMinScaleHeightRatio;

    /**
     * 绘制比例尺、值
     *
     * @param currentValue 当前值
     * @param ceil           需要绘制的条数的一半
     * @param i              第几条
     */
    public void drawScaleLine(Canvas canvas, int currentValue, float drawLineX, int baseY, int ceil, int i, int measuredHeight) {
        // The branch follows the tick's own value, not its screen index, so labels stay attached
        // to multiples of 5 while scrolling.
        if (currentValue % MOD_TYPE_SCALE == 0) {//中比例尺
            drawScaleLine(canvas, mMidScaleWidth, mMidScaleColor, getAlpha(ceil, i), drawLineX, baseY, drawLineX, baseY
                    - mMidScaleHeight);
            if (isShowScaleValue) {
                mScaleValuePaint.setAlpha(getAlpha(ceil, i));
                // The label shows the real value. For example, tick 4 with base 10 is labelled
                // "40". It is drawn at a fixed height near the bottom and uses the same fade as
                // its tick.
                canvas.drawText(String.valueOf(currentValue * mScaleBase), drawLineX, measuredHeight - mTpDesiredWidth + 15, mScaleValuePaint);
            }
        } else {//小比例尺
            drawScaleLine(canvas, mMinScaleWidth, mMinScaleColor, getAlpha(ceil, i), drawLineX, baseY, drawLineX, baseY
                    - mMinScaleHeight);
        }
    }

    private void drawScaleLine(Canvas canvas, float scaleWidth, int scaleColor, int alphaModti, float startX, float startY, float endX, float endY) {
        mScalePaint.setStrokeWidth(scaleWidth);
        mScalePaint.setColor(Color.WHITE);
        mScalePaint.setAlpha(alphaModti);
        canvas.drawLine(startX, startY, endX, endY, mScalePaint);
    }

    /**
     * 颜色渐变计算
     *
     * @param ceil 需要绘制的条数的一半
     * @param i    第几条
     */
    private int getAlpha(int ceil, int i) {
        if (isScaleGradient) { //透明度从中间往两边逐渐减淡
            // Fades linearly from the centre outward using integer division. With ceil 12, the
            // step is 21: i = 0 gives 252 and i = 11 gives 21. Because ceil is ceil(...)+2, it is
            // at least 2 for a non-negative width, so the division is defined.
            int alphaModti = (255 / ceil) * (ceil - i);
            return alphaModti;
        }
        return 255;
    }

    public int mMaxScaleColor;
    public int mMidScaleColor;
    public int mMinScaleColor;
    public int mScaleValueColor;
    public float mScaleValueSize;
    public boolean isShowScaleValue;

    public void setMinValue(int minV) {
        // Any minimum smaller than one base step becomes 0. For example, with base 10, 5 becomes 0
        // while 30 stays 30.
        mMinValue = minV / mScaleBase < 1 ? 0 : minV;
        setCurrentValue(mCurrentValue);
        invalidate();
    }

    public void setMaxValue(int maxV) {
        // Non-positive maximums are ignored, but the view is still redrawn.
        if (maxV > 0) {
            mMaxValue = maxV;
            setCurrentValue(mCurrentValue);
        }
        invalidate();
    }

    public int getCurrentValue() {
        // Converts the tick-unit value back to real units and clamps it to [0, mMaxValue]. For
        // example, with mCurrentValue 4 and base 10 it returns 40.
        return (int) Math.min(Math.max(0, mCurrentValue * mScaleBase), mMaxValue);
    }

    public void setCurrentValue(int currentValue) {
        if (currentValue < 0) {
            currentValue = 0;
        }
        // The clamps run in order: negatives go to 0, then the value is raised to at least the
        // minimum and lowered to at most the maximum. Then integer division by the base stores
        // tick units. For example, with base 10, 47 becomes 4.
        if (currentValue <= mMinValue) {
            currentValue = mMinValue;
        }
        if (currentValue >= mMaxValue) {
            currentValue = mMaxValue;
        }
        mCurrentValue = currentValue / mScaleBase;
        invalidate();
    }

    RulerViewScroller.ScrollingListener scrollingListener = new RulerViewScroller.ScrollingListener() {
        @Override
        public void onStarted() {
            isScrollingPerformed = true;
            if (onWheelListener != null) {
                onWheelListener.onScrollingStarted(RulerView.this);
            }
        }

        @Override
        public void onScroll(int distance) {
            doScroll(distance);
        }

        @Override
        public void onFinished() {
            // When the value has left the range, a scroll back has just been requested, so the
            // finished report and offset reset wait for that scroll to end.
            if (outOfRange()) {
                return;
            }
            if (isScrollingPerformed) {
                if (onWheelListener != null)
                    onWheelListener.onScrollingFinished(RulerView.this);
                isScrollingPerformed = false;
            }

            // Clears any sub-tick remainder so the centre tick lines up exactly with the current
            // value.
            scrollingOffset = 0;
            invalidate();
        }

        @Override
        public void onJustify() {
            if (outOfRange()) {
                return;
            }
            // Offsets of one pixel or less are left alone. For larger offsets, the scroller gets
            // the distance to the nearer tick. With spacing 20: offset −14 passes 6, offset 14
            // passes −6, and offset 7 passes 7.
            if (Math.abs(scrollingOffset) > 1) {
                if (scrollingOffset < -mScaleSpace / 2) {
                    scroller.scroll(mScaleSpace + scrollingOffset, 0);
                } else if (scrollingOffset > mScaleSpace / 2) {
                    scroller.scroll(scrollingOffset - mScaleSpace, 0);
                } else {
                    scroller.scroll(scrollingOffset, 0);
                }
            }
        }
    };

    /**
     * 超出值的范围后回到原值（滚动到两边时）
     *
     * @return true 超出值范围
     */
    private boolean outOfRange() {
        int offset = 0;
        final int scaleBase = mScaleBase;
        // Range limits are compared in tick units. The gap in ticks is converted to pixels, so a
        // value 3 ticks below the minimum with spacing 20 gives an offset of −60.
        if (mCurrentValue < mMinValue / scaleBase) {
            offset = (mCurrentValue - mMinValue / scaleBase) * mScaleSpace;
        } else if (mCurrentValue > mMaxValue / scaleBase) {
            offset = (mCurrentValue - mMaxValue / scaleBase) * mScaleSpace;
        }

        if (offset != 0) {
            scrollingOffset = 0;
            // Resets the remainder and asks the scroller to move by the pixel gap in the opposite
            // sign, with 100 as its second argument. Returning true tells callers to skip their
            // own handling.
            scroller.scroll(-offset, 100);
            return true;
        }

        return false;
    }

    private void doScroll(int distance) {
        scrollingOffset += distance;

        // Integer division truncates toward zero, so only whole tick spacings change the value.
        // For example, with spacing 20 and offset 45, count is 2, the value drops by 2 and the
        // offset keeps 5. A positive distance lowers the value.
        int count = scrollingOffset / mScaleSpace;
        if (count != 0) {
            final int scaleBase = mScaleBase;
            // The value itself may move past the range during a drag, but the values reported to
            // the listener are clamped to [mMinValue, mMaxValue] in real units and sent as
            // strings.
            int oldCurrentValue = (int) Math.min(Math.max(mMinValue, mCurrentValue * scaleBase), mMaxValue);
            mCurrentValue -= count;
            scrollingOffset -= count * mScaleSpace;
            if (onWheelListener != null) {

                int newCurrentValue = (int) Math.min(Math.max(mMinValue, mCurrentValue * scaleBase), mMaxValue);
                onWheelListener.onChanged(RulerView.this, "" + oldCurrentValue, "" + newCurrentValue);
            }

        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled ruler still consumes the touch events so they do not pass to views behind
            // it, but it neither scrolls nor changes its value.
            return true;
        }
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                //计算滑动的角度

                mDownFocusX = event.getX();
                mDownFocusY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the drag since ACTION_DOWN is more horizontal than vertical, the parent is
                // asked to stop intercepting, so a vertically scrolling container does not take
                // over the gesture.
                if (!isDisallowIntercept && Math.abs(event.getY() - mDownFocusY) < Math.abs(event.getX() - mDownFocusX)) {
                    isDisallowIntercept = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Gives interception back to the parent at the end of each gesture and resets the
                // flag for the next one.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                isDisallowIntercept = false;

                break;
        }

        // Every event, including ACTION_DOWN, is forwarded. The scroller's result decides whether
        // this view keeps receiving the gesture.
        return scroller.onTouchEvent(event);
    }

    /**
     * The listener receives old and new values as Strings, not integers, because onChanged is
     * called with string-concatenated values.
     */
    public void setScrollingListener(OnRulerViewScrollListener listener) {
        onWheelListener = listener;
    }

}
