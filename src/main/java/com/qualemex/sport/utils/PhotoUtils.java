/*
 * Static helpers for getting an image into the app. They launch the camera, the gallery picker or
 * a crop screen, whose results come back to the calling activity under the given request code.
 * Other helpers decode a Uri to a Bitmap or turn a picked Uri into a file-system path. getPath
 * branches on the scheme and, for document Uris, on the provider authority, and every content
 * lookup goes through getDataColumn, which reads the MediaStore data column.
 */
package com.qualemex.sport.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.InputStream;

/**
 * 拍照、相册选图、裁剪
 */
public class PhotoUtils {

    private static final String TAG = "PhotoUtils";

    /**
     * 打开相机拍照，照片写到 imageUri
     */
    public static void takePicture(Activity activity, Uri imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 on, the camera app needs explicit read and write grants to use a
            // content Uri passed as the output target.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // With EXTRA_OUTPUT set, the photo is written to imageUri, so the caller reads the result
        // from that Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册选图
     */
    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 系统裁剪：orgUri 按 aspectX:aspectY 裁成 width×height，结果写到 desUri
     */
    public static void cropImageUri(Activity activity, Uri orgUri, Uri desUri, int aspectX, int aspectY, int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The crop handler needs a read grant from Android 7 on to open orgUri when it is a
            // content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(orgUri, "image/*");
        // The aspect ratio and output size are requests to whichever app handles this crop action.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        // With return-data false, the cropped image is not sent back in the result intent; it is
        // written to desUri, and callers read it from there.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 读取 uri 指向的图片，读不到返回 null
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // decodeStream returns null for data it cannot decode, so null covers both unreadable
            // Uris and content that is not an image.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e(TAG, "getBitmapFromUri: " + e);
            return null;
        } finally {
            FileUtils.close(in);
        }
    }

    /**
     * 相册返回的 uri 转成文件路径（file 与 content 两种，含 4.4 起的文档 uri）
     */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already carries the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Ids here have the form "volume:relative/path". Only the primary volume is
                // resolved, to the external storage root plus the relative part; other volumes
                // fall through to null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return android.os.Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // The document id is used as a numeric row id under the public downloads Uri;
                    // a non-numeric id yields null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Ids have the form "type:number", for example "image:42". The type picks the
                // images, video or audio table, with images as the default for any other prefix,
                // and the number is matched against _id.
                String[] split = docId.split(":");
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            // A document Uri from any other provider, or from non-primary storage, gives null.
            return null;
        }
        // A plain content Uri is queried directly for its data column.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * Queries only the data column and returns the first row's value. It returns null when there
     * is no cursor, no row, or the query throws, and the cursor is closed in every case.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            Log.e(TAG, "getDataColumn: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
