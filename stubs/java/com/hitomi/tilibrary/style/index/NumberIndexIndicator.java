// Stand-in for the Transferee library: the "3/9" text at the top of the image browser.
package com.hitomi.tilibrary.style.index;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hitomi.tilibrary.style.IIndexIndicator;

public class NumberIndexIndicator implements IIndexIndicator {

    private TextView text;

    @Override
    public void attach(FrameLayout parent) {
        text = new TextView(parent.getContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        parent.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public void onPageSelected(int position, int count) {
        if (text != null) {
            text.setText((position + 1) + "/" + count);
            text.setVisibility(count > 1 ? TextView.VISIBLE : TextView.GONE);
        }
    }
}
