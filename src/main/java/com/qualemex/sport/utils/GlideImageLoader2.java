/*
 * Image loader for the full-screen image viewer library. Each showImage call starts a Glide
 * request with the given placeholder and reports the outcome to the viewer's SourceCallback.
 * Instances come only from the static with factory, which keeps the application context for Glide.
 */
package com.qualemex.sport.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hitomi.tilibrary.loader.ImageLoader;

/**
 * 大图浏览的图片加载：用 Glide 加载原图，加载结果告诉浏览器
 */
public class GlideImageLoader2 implements ImageLoader {

    private Context context;

    /**
     * Because this constructor is private, with is the only way to build an instance. Loading
     * through the application context ties Glide requests to the app rather than to one screen's
     * lifecycle.
     */
    private GlideImageLoader2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GlideImageLoader2 with(Context context) {
        return new GlideImageLoader2(context);
    }

    @Override
    public void showImage(String imageUrl, ImageView imageView, Drawable placeholder, final SourceCallback callback) {
        Glide.with(context).load(imageUrl)
                .apply(new RequestOptions().placeholder(placeholder))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onDelivered(false);
                        }
                        // Returning false lets Glide carry on with its normal failure handling
                        // after the callback has been told.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            // No real progress is reported: progress jumps straight to 100 just
                            // before delivery is signalled, and a failure gets no progress call at
                            // all.
                            callback.onProgress(100);
                            callback.onDelivered(true);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }
}
