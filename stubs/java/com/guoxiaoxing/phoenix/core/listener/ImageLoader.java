// Stand-in for the Phoenix media picker: how the picker shows images (given by the app in Phoenix.config()).
package com.guoxiaoxing.phoenix.core.listener;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Context context, ImageView imageView, String imgPath, int maxWidth);
}
