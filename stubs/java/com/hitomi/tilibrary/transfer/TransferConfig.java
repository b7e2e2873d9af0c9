// Stand-in for the Transferee library: what the image browser shows, built with TransferConfig.build().
package com.hitomi.tilibrary.transfer;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.hitomi.tilibrary.loader.ImageLoader;
import com.hitomi.tilibrary.style.IIndexIndicator;
import com.hitomi.tilibrary.style.IProgressIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The image URLs, the one to start at, the loader, the indicators and placeholders. The bound
 * thumbnails (a RecyclerView's item images or a single ImageView) stand in for the pages while the
 * full images load.
 */
public class TransferConfig {

    ImageLoader imageLoader;
    List<String> sourceImageList = new ArrayList<>();
    int nowThumbnailIndex;
    int missPlaceHolder;
    int errorPlaceHolder;
    IProgressIndicator progressIndicator;
    IIndexIndicator indexIndicator;
    boolean justLoadHitImage;
    Transferee.OnTransfereeLongClickListener longClickListener;
    View customView;
    RecyclerView recyclerView;
    int imageId;
    ImageView imageView;

    public static Builder build() {
        return new Builder();
    }

    /** The index of the image to open at. */
    public void setNowThumbnailIndex(int nowThumbnailIndex) {
        this.nowThumbnailIndex = nowThumbnailIndex;
    }

    /** The thumbnail shown for the image at position, or null. */
    Drawable thumbnail(int position) {
        ImageView thumb = null;
        if (imageView != null) {
            thumb = position == 0 ? imageView : null;
        } else if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            View item = recyclerView.getLayoutManager().findViewByPosition(position);
            View found = item == null ? null : item.findViewById(imageId);
            thumb = found instanceof ImageView ? (ImageView) found : null;
        }
        return thumb == null ? null : thumb.getDrawable();
    }

    public static class Builder {
        private final TransferConfig config = new TransferConfig();

        public Builder setImageLoader(ImageLoader imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        public Builder setSourceImageList(List<String> sourceImageList) {
            config.sourceImageList = new ArrayList<>(sourceImageList);
            return this;
        }

        /** Shown while an image without a thumbnail loads. */
        public Builder setMissPlaceHolder(int drawableId) {
            config.missPlaceHolder = drawableId;
            return this;
        }

        /** Shown when an image fails to load. */
        public Builder setErrorPlaceHolder(int drawableId) {
            config.errorPlaceHolder = drawableId;
            return this;
        }

        public Builder setProgressIndicator(IProgressIndicator progressIndicator) {
            config.progressIndicator = progressIndicator;
            return this;
        }

        public Builder setIndexIndicator(IIndexIndicator indexIndicator) {
            config.indexIndicator = indexIndicator;
            return this;
        }

        /** true: load only the image opened at and its neighbours; false: load every page up front. */
        public Builder setJustLoadHitImage(boolean justLoadHitImage) {
            config.justLoadHitImage = justLoadHitImage;
            return this;
        }

        public Builder setOnLongClcikListener(Transferee.OnTransfereeLongClickListener listener) {
            config.longClickListener = listener;
            return this;
        }

        /** A view laid over the browser. */
        public Builder setCustomView(View customView) {
            config.customView = customView;
            return this;
        }

        /** Thumbnails are the views with id imageId in the list's items, item i showing image i. */
        public TransferConfig bindRecyclerView(RecyclerView recyclerView, int imageId) {
            config.recyclerView = recyclerView;
            config.imageId = imageId;
            return config;
        }

        /** Browses the one image url, with imageView as its thumbnail. */
        public TransferConfig bindImageView(ImageView imageView, String url) {
            config.imageView = imageView;
            config.sourceImageList = new ArrayList<>(Collections.singletonList(url));
            config.nowThumbnailIndex = 0;
            return config;
        }
    }
}
