// Stand-in for the Transferee library: a pie that fills as a page's image loads.
package com.hitomi.tilibrary.style.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.hitomi.tilibrary.style.IProgressIndicator;

public class ProgressPieIndicator implements IProgressIndicator {

    private final SparseArray<PieView> pies = new SparseArray<>();

    @Override
    public void attach(int position, FrameLayout parent) {
        PieView pie = new PieView(parent.getContext());
        int size = (int) (48 * parent.getResources().getDisplayMetrics().density);
        parent.addView(pie, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        pies.put(position, pie);
    }

    @Override
    public void onProgress(int position, int progress) {
        PieView pie = pies.get(position);
        if (pie != null) {
            pie.progress = progress;
            pie.invalidate();
        }
    }

    @Override
    public void onFinish(int position) {
        PieView pie = pies.get(position);
        if (pie != null) {
            pies.remove(position);
            if (pie.getParent() instanceof FrameLayout) {
                ((FrameLayout) pie.getParent()).removeView(pie);
            }
        }
    }

    private static class PieView extends View {
        private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bounds = new RectF();
        int progress;

        PieView(Context context) {
            super(context);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
            ring.setColor(0xCCFFFFFF);
            fill.setColor(0xCCFFFFFF);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float inset = ring.getStrokeWidth();
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawOval(bounds, ring);
            canvas.drawArc(bounds, -90, 360f * progress / 100f, true, fill);
        }
    }
}
