/*
 * Draws a closed path through a list of RunLineBean points, joining each point to the next and the
 * last point back to the first, with each coordinate scaled by the screen width or height from
 * AppUtils. After setList the path appears one segment per frame: onDraw draws the first num
 * segments, increments num and schedules the next frame through waitDraw. Once the whole loop has
 * been drawn, it calls MapLineOk on the InitMapLine listener. setList2 skips the animation, and
 * updata switches to a mode in which the first passNum segments use a second color. The listener's
 * setFlag gets the first point's pixel position on every draw.
 */
package com.qualemex.sport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.qualemex.sport.R;
import com.qualemex.sport.bean.RunLineBean;
import com.qualemex.sport.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RunLineView extends View {

    private Context context;
    /**
     * setList and setList2 store the caller's list reference, so changes the caller makes later
     * show up on the next draw.
     */
    private List<RunLineBean> list = new ArrayList<>();
    /**
     * The number of segments the animation draws next; a value above list.size() means the whole
     * loop is drawn, and size + 2 means MapLineOk has already fired.
     */
    private int num = 0;
    private InitMapLine iml;
    /**
     * When true, onDraw draws the two-color progress path instead of the animated or full path.
     */
    private boolean drawFlag = false;
    private int passNum = 0;


    public RunLineView(Context context) {
        super(context);
        this.context = context;
    }

    public RunLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RunLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public interface InitMapLine {
        void setFlag(float a, float b);
        void MapLineOk();
    }

    public void setIml(InitMapLine iml) {
        this.iml = iml;
    }

    public void setList(List<RunLineBean> list) {
        this.drawFlag = false;
        this.num = 0;
        this.list = list;
        postInvalidate();
    }

    public void setList2(List<RunLineBean> list) {
        this.drawFlag = false;
        // Starting at size makes the first frame draw every segment; the frame after that reaches
        // size + 1 and fires MapLineOk.
        this.num = list.size();
        this.list = list;
        postInvalidate();
    }

    public void updata(int m) {
        // Only setList or setList2 clears this flag again.
        drawFlag = true;
        passNum = m;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Screen dimensions are used instead of the view's own size.
        float width = AppUtils.getWidth(context);
        float height = AppUtils.getHeight(context);

        Paint p = new Paint();
        p.setColor(getResources().getColor(R.color.c_f));
        p.setStrokeWidth(5);
        p.setAntiAlias(true);
        if (!drawFlag) {
            // Trace for three points: num goes 0, 1, 2, 3 across frames and draws that many
            // segments, then becomes 4; the next frame takes the else branch and draws all three
            // segments.
            if (num <= list.size()) {
                for (int i = 0; i < num; i++) {
                    RunLineBean rb = list.get(i);
                    int x = rb.getCoorX();
                    int y = rb.getCoorY();
                    int x2 = 0;
                    int y2 = 0;
                    if (i != list.size() - 1) {
                        x2 = list.get(i + 1).getCoorX();
                        y2 = list.get(i + 1).getCoorY();
                    } else {
                        x2 = list.get(0).getCoorX();
                        y2 = list.get(0).getCoorY();
                    }
                    if (i == 0) {
                        if (iml != null) {
                            iml.setFlag(x * width, y * height);
                        }
                    }
                    canvas.drawLine(x * width, y * height, x2 * width, y2 * height, p);
                }
                num++;
                // Only this branch schedules another frame, so the self-driven redraws stop once
                // num passes list.size().
                waitDraw();
            } else {
                for (int i = 0; i < list.size(); i++) {
                    RunLineBean rb = list.get(i);
                    int x = rb.getCoorX();
                    int y = rb.getCoorY();
                    int x2 = 0;
                    int y2 = 0;
                    if (i != list.size() - 1) {
                        x2 = list.get(i + 1).getCoorX();
                        y2 = list.get(i + 1).getCoorY();
                    } else {
                        x2 = list.get(0).getCoorX();
                        y2 = list.get(0).getCoorY();
                    }
                    if (i == 0) {
                        if (iml != null) {
                            iml.setFlag(x * width, y * height);
                        }
                    }
                    canvas.drawLine(x * width, y * height, x2 * width, y2 * height, p);
                }
                // MapLineOk fires exactly once: the frame at size + 1 moves num to size + 2, and
                // later redraws skip it.
                if (num == list.size() + 1) {
                    num++;
                    iml.MapLineOk();
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                // For example, passNum 2 with five points colors segments 0 and 1 with c_ffba23,
                // and segments 2 to 4, including the closing segment, with c_f.
                if (i < passNum) {
                    p.setColor(getResources().getColor(R.color.c_ffba23));
                } else {
                    p.setColor(getResources().getColor(R.color.c_f));
                }
                RunLineBean rb = list.get(i);
                int x = rb.getCoorX();
                int y = rb.getCoorY();
                int x2 = 0;
                int y2 = 0;
                if (i != list.size() - 1) {
                    x2 = list.get(i + 1).getCoorX();
                    y2 = list.get(i + 1).getCoorY();
                } else {
                    x2 = list.get(0).getCoorX();
                    y2 = list.get(0).getCoorY();
                }
                if (i == 0) {
                    if (iml != null) {
                        iml.setFlag(x * width, y * height);
                    }
                }
                canvas.drawLine(x * width, y * height, x2 * width, y2 * height, p);
            }
        }
    }


    public void waitDraw() {
        // Each frame starts a new thread that sleeps 5 ms and then calls postInvalidate, which
        // works off the UI thread. An interrupted sleep still triggers the redraw.
        Thread th = new Thread() {
            public void run() {
                try {
                    Thread.sleep(5L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                postInvalidate();
            }
        };
        th.start();
    }

}
