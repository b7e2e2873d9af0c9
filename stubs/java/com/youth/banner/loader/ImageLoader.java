// Stand-in for the Banner 1.4 library: how a banner page gets its image (subclassed by the app).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows path (a URL, a drawable id, ... whatever the banner's images are) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view for one page. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
