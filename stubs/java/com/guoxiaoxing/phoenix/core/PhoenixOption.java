// Stand-in for the Phoenix media picker: the options of one pick or preview, and its start.
package com.guoxiaoxing.phoenix.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;

import java.util.ArrayList;
import java.util.List;

/**
 * Built by Phoenix.with(). start(activity, TYPE_PICK_MEDIA, requestCode) opens the system's
 * document picker for the chosen kind of media; its result comes back to the activity's
 * onActivityResult, where Phoenix.result(data) turns it into MediaEntity items (limited to
 * maxPickNumber, without files over mediaFilterSize KB, pictures over compressPictureFilterSize KB
 * recompressed when enableCompress is on). start(activity, TYPE_BROWSER_PICTURE, ...) shows the
 * picked list full screen through the configured image loader. The look of the picker (theme,
 * columns, thumbnails, camera, sounds, animation) is the system's, so those options are ignored.
 */
public class PhoenixOption {

    public static final int THEME_RED = 0xFFE64340;

    public static final int TYPE_PICK_MEDIA = 1;
    public static final int TYPE_BROWSER_PICTURE = 3;

    int fileType = MimeType.ofImage();
    int maxPickNumber = 9;
    boolean enableCompress;
    int compressPictureFilterSize;
    List<MediaEntity> pickedMediaList = new ArrayList<>();
    int mediaFilterSize;

    public PhoenixOption theme(int theme) {
        return this;
    }

    public PhoenixOption fileType(int fileType) {
        this.fileType = fileType;
        return this;
    }

    public PhoenixOption maxPickNumber(int maxPickNumber) {
        this.maxPickNumber = maxPickNumber;
        return this;
    }

    public PhoenixOption minPickNumber(int minPickNumber) {
        return this;
    }

    public PhoenixOption spanCount(int spanCount) {
        return this;
    }

    public PhoenixOption enablePreview(boolean enablePreview) {
        return this;
    }

    public PhoenixOption enableCamera(boolean enableCamera) {
        return this;
    }

    public PhoenixOption enableAnimation(boolean enableAnimation) {
        return this;
    }

    public PhoenixOption enableCompress(boolean enableCompress) {
        this.enableCompress = enableCompress;
        return this;
    }

    /** Pictures larger than this many KB are recompressed when compression is on. */
    public PhoenixOption compressPictureFilterSize(int sizeKb) {
        this.compressPictureFilterSize = sizeKb;
        return this;
    }

    public PhoenixOption compressVideoFilterSize(int sizeKb) {
        return this;
    }

    public PhoenixOption thumbnailHeight(int thumbnailHeight) {
        return this;
    }

    public PhoenixOption thumbnailWidth(int thumbnailWidth) {
        return this;
    }

    public PhoenixOption enableClickSound(boolean enableClickSound) {
        return this;
    }

    /** What is already picked: the list a preview shows. */
    public PhoenixOption pickedMediaList(List<MediaEntity> pickedMediaList) {
        this.pickedMediaList = pickedMediaList == null ? new ArrayList<MediaEntity>() : new ArrayList<>(pickedMediaList);
        return this;
    }

    public PhoenixOption videoFilterTime(int seconds) {
        return this;
    }

    /** Files larger than this many KB are left out of a pick (0: no limit). */
    public PhoenixOption mediaFilterSize(int sizeKb) {
        this.mediaFilterSize = sizeKb;
        return this;
    }

    public int getMaxPickNumber() {
        return maxPickNumber;
    }

    public int getMediaFilterSize() {
        return mediaFilterSize;
    }

    public boolean isEnableCompress() {
        return enableCompress;
    }

    public int getCompressPictureFilterSize() {
        return compressPictureFilterSize;
    }

    public void start(Activity activity, int type, int requestCode) {
        Phoenix.remember(activity, this);
        if (type == TYPE_PICK_MEDIA) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(MimeType.pattern(fileType));
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxPickNumber > 1);
            activity.startActivityForResult(intent, requestCode);
        } else if (type == TYPE_BROWSER_PICTURE) {
            browse(activity);
        }
    }

    private void browse(final Activity activity) {
        if (pickedMediaList.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pickedMediaList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String path = pickedMediaList.get(position).getLocalPath();
                if (Phoenix.config().getImageLoader() != null) {
                    Phoenix.config().getImageLoader().loadImage(activity, image, path,
                            activity.getResources().getDisplayMetrics().widthPixels);
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        dialog.setContentView(pager);
        dialog.show();
    }
}
