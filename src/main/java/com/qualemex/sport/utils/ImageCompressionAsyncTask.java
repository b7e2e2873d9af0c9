/*
 * Background JPEG compressor run as an AsyncTask. doInBackground reads the image bounds, decodes a
 * power-of-two subsampled bitmap, scales the long side down exactly, writes a timestamped file and
 * returns its path. onPostExecute then hands that path over on the main thread. Any failure
 * returns null, which means no callback.
 */
package com.qualemex.sport.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 后台压缩图片：execute(原图路径, 输出目录)，长边缩到 1280 以内、JPEG 质量 80，
 * 完成后把压缩文件路径交给 icatInter.reImg。原图读不出时不回调。
 */
public class ImageCompressionAsyncTask extends AsyncTask<String, Void, String> {

    private static final String TAG = "ImageCompression";
    private static final int MAX_SIDE = 1280;

    private Context context;
    private icatInter inter;

    public ImageCompressionAsyncTask(Context context, icatInter inter) {
        this.context = context;
        this.inter = inter;
    }

    @Override
    protected String doInBackground(String... params) {
        String src = params[0];
        String outDir = params[1];
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels; a file
        // that cannot be decoded leaves them non-positive.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            Log.e(TAG, "cannot read " + src);
            return null;
        }
        int sample = 1;
        // Doubles the sample while the subsampled long side would exceed 2560. Example: a 6000 px
        // side gives 6000 and then 3000, both over 2560, then 1500, which is not, so sample is 4
        // and the decode is about 1500 px.
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE * 2) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bmp = BitmapFactory.decodeFile(src, opts);
        if (bmp == null) {
            return null;
        }
        int longSide = Math.max(bmp.getWidth(), bmp.getHeight());
        if (longSide > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longSide;
            // Example: a decoded 1500×1000 bitmap gives scale 1280/1500 ≈ 0.853 and becomes
            // 1280×853.
            Bitmap scaled = Bitmap.createScaledBitmap(bmp, Math.round(bmp.getWidth() * scale), Math.round(bmp.getHeight() * scale), true);
            // createScaledBitmap may return the same object; recycling it then would destroy the
            // image about to be written.
            if (scaled != bmp) {
                bmp.recycle();
                bmp = scaled;
            }
        }
        File dir = new File(outDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The timestamped name keeps repeated compressions into one directory from overwriting
        // each other, unless two of them run within the same millisecond.
        File out = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            // The partly written file is removed so that no truncated JPEG is left behind.
            out.delete();
            return null;
        } finally {
            // The bitmap is recycled and the stream is closed on both success and failure.
            bmp.recycle();
            FileUtils.close(fos);
        }
        return out.getAbsolutePath();
    }

    @Override
    protected void onPostExecute(String path) {
        // Runs on the main thread; a null result and a missing listener both end without a
        // callback.
        if (path != null && inter != null) {
            inter.reImg(path);
        }
    }

    public interface icatInter {
        void reImg(String path);
    }
}
