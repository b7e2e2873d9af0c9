/*
 * Loads images from URLs with Glide, either into an ImageView or as a View's background, and
 * reports the outcome through ImageLoaderListener. Each loader treats an empty URL as an immediate
 * failure, showing the fallback resource when it is non-zero. Each wraps the Glide call in
 * try/catch, so exceptions thrown while building the request also reach the listener as failures.
 * loadUrlToView passes the bitmap through getYuanJiao for rounded corners, while loadUrlToView2
 * sets it unchanged.
 */
package com.qualemex.sport.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoader {

    /**
     * glide加载图片到ImageView
     *
     * @param context  上下文
     * @param url      图片地址
     * @param view     显示图片的控件
     * @param resource 占位及加载失败时显示的资源图片
     * @param listener 回调接口对象
     */
    public static void loadUrlToImage(Context context, String url, ImageView view, int resource, final ImageLoaderListener listener) {

        // An empty or null URL never reaches Glide: the fallback resource is set directly (0 means
        // none) and the listener gets one failure callback.
        if (TextUtils.isEmpty(url)) {
            if (resource != 0){
                view.setImageResource(resource);
            }
            if (listener != null) {
                listener.ImageLoaderFailed();
            }
            return;
        }

        // The same resource serves as the placeholder while loading and as the error image.
        // dontAnimate swaps straight to the result, and DiskCacheStrategy.ALL keeps both the
        // downloaded data and the decoded result on disk.
        final RequestOptions options = new RequestOptions()
                // 不使用动画
                .dontAnimate()
                // 设置占位图
                .placeholder(resource)
                // 设置加载失败的图片
                .error(resource)
                // 设置磁盘缓存策略
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        try {

            // glide加载图片
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (listener != null) {
                                listener.ImageLoaderFailed();
                            }
                            // Returning false here and in onResourceReady leaves Glide to update
                            // the view as usual, so the error image or loaded drawable is still
                            // shown after the listener is told.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (listener != null) {
                                listener.ImageLoaderSuccess();
                            }
                            return false;
                        }
                    })
                    .into(view);
        } catch (Exception e) {
            // Exceptions thrown synchronously while building or starting the request are reported
            // as failures, the same as failed loads.
            e.printStackTrace();
            if (listener != null) {
                listener.ImageLoaderFailed();
            }
        }
    }

    /**
     * glide加载图片并以圆角图片设置为控件背景
     *
     * @param context    上下文
     * @param url        图片地址
     * @param targetView 设置背景的控件
     * @param resource   加载失败时显示的背景资源
     * @param listener   回调接口对象
     */
    public static void loadUrlToView(Context context, String url, final View targetView, final int resource, final ImageLoaderListener listener) {

        // 判断路径是否为空
        if (TextUtils.isEmpty(url)) {
            if (resource != 0){
                targetView.setBackgroundResource(resource);
            }
            if (listener != null) {
                listener.ImageLoaderFailed();
            }
            return;
        }

        // The ImageViewTarget wraps a throwaway ImageView that is never shown; only its
        // setResource and onLoadFailed hooks matter. The override to Target.SIZE_ORIGINAL gives
        // Glide a size up front, so it does not wait to measure that unattached view, and it
        // decodes at the image's full size.
        try {
            // glide加载图片
            Glide.with(context)
                    .asBitmap()
                    // 根据路径加载图片
                    .load(url)
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                    // 图片加载监听
                    .into(new ImageViewTarget<Bitmap>(new ImageView(context)) {
                        // 设置图片的回调
                        @SuppressLint("NewApi")
                        @Override
                        protected void setResource(@Nullable Bitmap bitmap) {
                            // Glide passes null when the load starts or the target is cleared;
                            // that changes nothing and fires no callback.
                            if (bitmap != null) {
                                // The divisor 8 makes the corner radius an eighth of the bitmap
                                // width, so a 400-pixel-wide image gets 50-pixel corners.
                                // View.setBackground needs API 16, hence the NewApi suppression.
                                targetView.setBackground(new BitmapDrawable(getYuanJiao(bitmap,8)));
                                if (listener != null) {
                                    listener.ImageLoaderSuccess();
                                }
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // super shows the error drawable only on the throwaway ImageView; the
                            // visible view gets the fallback background set below.
                            super.onLoadFailed(errorDrawable);
                            if (resource != 0) {
                                targetView.setBackgroundResource(resource);
                            }
                            if (listener != null) {
                                listener.ImageLoaderFailed();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.ImageLoaderFailed();
            }
        }
    }

    /**
     * Returns a new ARGB_8888 copy of bitmap with rounded corners and leaves the input unchanged.
     * The radius is width / number in integer division. number must therefore be non-zero, or an
     * ArithmeticException is thrown. A width smaller than number gives radius 0, which means
     * square corners. For example, width 300 and number 8 give radius 37. Height plays no part in
     * the radius.
     */
    public static Bitmap getYuanJiao(Bitmap bitmap, int number) {
        int radius = bitmap.getWidth() / number;
        // 创建剪切图片的矩形大小
        Bitmap roundCornerImage = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundCornerImage);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Starts from a fully transparent canvas, so pixels outside the rounded rectangle stay
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.RED);
        // The rounded rectangle is only a mask. SRC_IN in the next draw keeps the bitmap's own
        // colours where this shape is opaque and drops them elsewhere, so the red never shows.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // 仅仅显示所显示的形状内的图片内容，因此，此步完成剪切图片
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return roundCornerImage;
    }



    /**
     * glide加载图片并设置为控件背景
     *
     * @param context  上下文
     * @param url      图片地址
     * @param view     设置背景的控件
     * @param resource 加载失败时显示的背景资源
     * @param listener 回调接口对象
     */
    public static void loadUrlToView2(Context context, String url, final View view, final int resource, final ImageLoaderListener listener) {

        // 判断路径是否为空
        if (TextUtils.isEmpty(url)) {
            if (resource != 0){
                view.setBackgroundResource(resource);
            }
            if (listener != null) {
                listener.ImageLoaderFailed();
            }
            return;
        }

        // Unlike loadUrlToView, no size override or rounding is applied. The default SimpleTarget
        // constructor already requests the original size, and the bitmap becomes the background as
        // is.
        try {
            // glide加载图片
            Glide.with(context)
                    .asBitmap()
                    // 根据路径加载图片
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            // A null bitmap falls back to the resource and reports failure only
                            // when resource is non-zero; otherwise nothing changes and no callback
                            // fires.
                            if (bitmap != null) {
                                view.setBackground(new BitmapDrawable(bitmap));
                                if (listener != null) {
                                    listener.ImageLoaderSuccess();
                                }
                            } else if (resource != 0) {
                                view.setBackgroundResource(resource);
                                if (listener != null) {
                                    listener.ImageLoaderFailed();
                                }
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (resource != 0) {
                                view.setBackgroundResource(resource);
                            }
                            if (listener != null) {
                                listener.ImageLoaderFailed();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.ImageLoaderFailed();
            }
        }
    }


    // 定义接口对象
    public interface ImageLoaderListener {
        // 图片获取成功回调
        void ImageLoaderSuccess();

        // 图片获取失败回调
        void ImageLoaderFailed();
    }
}
