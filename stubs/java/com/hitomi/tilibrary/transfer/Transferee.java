// Stand-in for the Transferee library: a full-screen browser over a list of image URLs.
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hitomi.tilibrary.loader.ImageLoader;

/**
 * apply(config).show() opens a black full-screen dialog paging through the config's images, starting
 * at its index; each page loads through the config's loader, with the progress indicator until it
 * arrives. A tap closes the browser, a long press goes to the config's listener.
 */
public class Transferee {

    private final Context context;
    private TransferConfig config;
    private Dialog dialog;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    public void show() {
        if (config == null || config.sourceImageList.isEmpty() || (dialog != null && dialog.isShowing())) {
            return;
        }
        final TransferConfig cfg = config;
        final int count = cfg.sourceImageList.size();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setOffscreenPageLimit(cfg.justLoadHitImage ? 1 : Math.max(1, count - 1));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = makePage(cfg, position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (cfg.customView != null) {
            if (cfg.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) cfg.customView.getParent()).removeView(cfg.customView);
            }
            root.addView(cfg.customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (cfg.indexIndicator != null) {
            cfg.indexIndicator.attach(root);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    cfg.indexIndicator.onPageSelected(position, count);
                }
            });
        }
        int start = Math.max(0, Math.min(cfg.nowThumbnailIndex, count - 1));
        pager.setCurrentItem(start, false);
        if (cfg.indexIndicator != null) {
            cfg.indexIndicator.onPageSelected(start, count);
        }
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private FrameLayout makePage(final TransferConfig cfg, final int position) {
        final FrameLayout page = new FrameLayout(context);
        final ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final String url = cfg.sourceImageList.get(position);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes at once in this stub; the Transferee library first animates the image
                // back toward the spot of its thumbnail.
                dismiss();
            }
        });
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (cfg.longClickListener != null) {
                    cfg.longClickListener.onLongClick(image, url, position);
                }
                return true;
            }
        });
        Drawable placeholder = cfg.thumbnail(position);
        if (placeholder == null && cfg.missPlaceHolder != 0) {
            placeholder = ContextCompat.getDrawable(context, cfg.missPlaceHolder);
        }
        if (cfg.imageLoader == null) {
            image.setImageDrawable(placeholder);
            return page;
        }
        if (cfg.progressIndicator != null) {
            cfg.progressIndicator.attach(position, page);
        }
        cfg.imageLoader.showImage(url, image, placeholder, new ImageLoader.SourceCallback() {
            @Override
            public void onProgress(int progress) {
                if (cfg.progressIndicator != null) {
                    cfg.progressIndicator.onProgress(position, progress);
                }
            }

            @Override
            public void onDelivered(boolean success) {
                if (cfg.progressIndicator != null) {
                    cfg.progressIndicator.onFinish(position);
                }
                if (!success && cfg.errorPlaceHolder != 0) {
                    image.setImageResource(cfg.errorPlaceHolder);
                }
            }
        });
        return page;
    }

    public interface OnTransfereeLongClickListener {
        void onLongClick(ImageView imageView, String imageUri, int pos);
    }
}
