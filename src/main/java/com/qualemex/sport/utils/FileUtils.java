/*
 * Resolves the app's file directories from the application instance and writes files into them.
 * getFilePath nests a data folder under getSdPath, saveMap copies an asset there once, and
 * saveImageToGallery2 writes a JPEG whose path upPic can then hand to the system gallery. Each
 * path call creates its directory on demand, and close lets finally blocks shut streams that may
 * never have opened.
 */
package com.qualemex.sport.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.qualemex.sport.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用文件目录与图片保存
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * 应用在外部存储上的目录（Android/data/包名/files），拍照、裁剪、下载的安装包都放这里；
     * 外部存储不可用时用内部 files 目录。
     */
    public static String getSdPath() {
        Context context = MainApplication.getInstance();
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 数据文件目录：路线坐标文件、启动页视频、地图样式文件、压缩后的图片
     */
    public static String getFilePath() {
        File dir = new File(getSdPath(), "data");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 把 assets 里的地图样式文件复制到数据目录（RunMapActivity 从那里读），已存在则不再复制
     */
    public static void saveMap(Context context, String fileName) {
        File out = new File(getFilePath(), fileName);
        if (out.exists()) {
            return;
        }
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getAssets().open(fileName);
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        } catch (IOException e) {
            Log.e(TAG, "saveMap " + fileName + ": " + e);
            // The partial file must be removed because the exists check above would otherwise skip
            // every later copy and leave a truncated style file.
            out.delete();
        } finally {
            close(in);
            close(os);
        }
    }

    /**
     * 截图存为 JPEG 文件，返回文件路径（失败返回 null）
     */
    public static String saveImageToGallery2(Context context, Bitmap bmp) {
        // The millisecond timestamp gives each screenshot its own name unless two are saved in the
        // same millisecond.
        File file = new File(getSdPath(), "shape_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality is 90 on the 0 to 100 scale; the file stays outside the gallery until it is
            // passed to upPic.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        } catch (IOException e) {
            Log.e(TAG, "saveImageToGallery2: " + e);
            return null;
        } finally {
            close(fos);
        }
        return file.getAbsolutePath();
    }

    /**
     * 把图片文件存进系统相册并通知媒体库刷新
     */
    public static void upPic(Context context, String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        try {
            // insertImage copies the file into the MediaStore; the scan broadcast below is still
            // sent when this fails.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (IOException e) {
            Log.e(TAG, "upPic: " + e);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * 关闭流，忽略关闭时的异常
     */
    public static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
