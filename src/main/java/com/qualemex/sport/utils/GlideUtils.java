/*
 * Glide helper that decodes a model as a GIF into an ImageView and reports completion through
 * GifListener. A failed load and the end of the single playback both lead to gifPlayComplete, so a
 * caller waiting on the listener is notified either way.
 */
package com.qualemex.sport.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.Animatable2Compat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide 加载 GIF
 */
public class GlideUtils {

    /**
     * 把 GIF 资源只播放一遍，播完回调 gifPlayComplete（加载失败也回调）
     */
    public static void loadOneTimeGif(Context context, Object model, final ImageView imageView, final GifListener gifListener) {
        // The asGif request makes the listener receive a GifDrawable, whose loop count and
        // animation callbacks can be set before display.
        Glide.with(context).asGif().load(model).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                if (gifListener != null) {
                    gifListener.gifPlayComplete();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // The loop count is set here, before the drawable reaches the view and starts.
                // Otherwise the GIF would follow its own loop setting, and an endlessly looping
                // file would never trigger onAnimationEnd.
                resource.setLoopCount(1);
                resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        if (gifListener != null) {
                            gifListener.gifPlayComplete();
                        }
                    }
                });
                // Returning false lets Glide place the drawable into the ImageView, which starts
                // the animation.
                return false;
            }
        }).into(imageView);
    }

    public interface GifListener {
        void gifPlayComplete();
    }
}
