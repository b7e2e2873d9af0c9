// Stand-in for the Transferee library: how the image browser gets each image (implemented by the app).
package com.hitomi.tilibrary.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {

    /**
     * Loads imageUrl into imageView, showing placeholder until then, and tells callback how it goes.
     */
    void showImage(String imageUrl, ImageView imageView, Drawable placeholder, SourceCallback callback);

    interface SourceCallback {
        /** progress in percent, for loaders that know it. */
        void onProgress(int progress);

        void onDelivered(boolean success);
    }
}
