// Stand-in for the Transferee library: shows which image of how many is on screen.
package com.hitomi.tilibrary.style;

import android.widget.FrameLayout;

public interface IIndexIndicator {

    /** Adds the indicator's view over the browser. */
    void attach(FrameLayout parent);

    void onPageSelected(int position, int count);
}
