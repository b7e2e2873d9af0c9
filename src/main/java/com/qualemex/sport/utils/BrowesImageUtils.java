/*
 * Opens a full-screen image gallery over a RecyclerView and can save the displayed image to the
 * device gallery. getImageUtils keeps one shared instance for the current Context, each holding
 * its own Transferee viewer. setRecycleViewTestTransferee builds the viewer configuration from an
 * array of image sources bound to the RecyclerView. saveImageByUniversal checks write-storage
 * permission first and requests it when it is missing.
 */
package com.qualemex.sport.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;

import java.util.Arrays;

public class BrowesImageUtils {

    private Transferee transferee;
    private TransferConfig config;
    private Context mContext;
    public static BrowesImageUtils imageUtils;
    /**
     * The caller's Context is kept until a different one is passed. It must be an Activity, because
     * checkWriteStoragePermission casts it to one.
     */
    public static BrowesImageUtils getImageUtils(Context mContext){
        // Compares by object identity, so any other Context object replaces the shared instance
        // along with its Transferee.
        if(imageUtils==null || imageUtils.mContext!=mContext){
            synchronized (BrowesImageUtils.class){
                if(imageUtils==null || imageUtils.mContext!=mContext){
                    imageUtils = new BrowesImageUtils(mContext);
                }
            }
        }
        return imageUtils;
    }

    public BrowesImageUtils(Context mContext) {
        this.mContext =mContext;
        transferee = Transferee.getDefault(mContext);
    }

    public Transferee getTransferee() {
        return transferee;
    }

    /**
     * Returns without saving when permission is missing. The ImageView must hold a BitmapDrawable,
     * since its drawable is cast. The image title is the current time in milliseconds, and the
     * toast appears only when MediaStore returns a URI.
     */
    protected void saveImageByUniversal(ImageView currentImageView) {
        boolean hasPermission = checkWriteStoragePermission();
        if (hasPermission) {
            BitmapDrawable drawable = (BitmapDrawable) currentImageView.getDrawable();
            String savedUri = MediaStore.Images.Media.insertImage(
                    mContext.getContentResolver(),
                    drawable.getBitmap(),
                    String.valueOf(System.currentTimeMillis()), "");
            if (savedUri != null) {
                T.showShort("save success");
            }
        }
    }

    /**
     * Permission request codes; the write request is sent with 101.
     */
    public static final int READ_EXTERNAL_STORAGE = 100;
    public static final int WRITE_EXTERNAL_STORAGE = 101;
    private boolean checkWriteStoragePermission() {
        if (PermissionChecker.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }

    /**
     * Rebuilds and stores the config on every call. The placeholder icon serves for both missing
     * and failed loads, and long presses get an empty listener, so they do nothing.
     */
    public TransferConfig setRecycleViewTestTransferee(RecyclerView recyclerView, int from,String[]images) {
        config = TransferConfig.build().setImageLoader(GlideImageLoader2.with(MainApplication.getInstance()))
                .setSourceImageList(Arrays.asList(images))
                .setMissPlaceHolder(R.drawable.placeholder_icon)
                .setErrorPlaceHolder(R.drawable.placeholder_icon)
                .setProgressIndicator(new ProgressPieIndicator())
                .setIndexIndicator(new NumberIndexIndicator())
                .setJustLoadHitImage(false)
                .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                    @Override
                    public void onLongClick(ImageView imageView, String imageUri, int pos) {
                    }
                })
                .bindRecyclerView(recyclerView, from);
        return config;
    }

}
