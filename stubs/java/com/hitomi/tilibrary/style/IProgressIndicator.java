// Stand-in for the Transferee library: shows one page's loading progress.
package com.hitomi.tilibrary.style;

import android.widget.FrameLayout;

public interface IProgressIndicator {

    /** Adds a progress view for the page at position over that page. */
    void attach(int position, FrameLayout parent);

    void onProgress(int position, int progress);

    /** The page's image has arrived (or failed): the progress view goes. */
    void onFinish(int position);
}
