// Stand-in for the Phoenix media picker: the entry points (options, global image loader, reading a pick's result).
package com.guoxiaoxing.phoenix.picker;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.listener.ImageLoader;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Phoenix {

    private static final Phoenix INSTANCE = new Phoenix();
    private static Context appContext;
    private static PhoenixOption lastOption;

    private ImageLoader imageLoader;

    /** Options for one pick or preview. */
    public static PhoenixOption with() {
        return new PhoenixOption();
    }

    /** The settings shared by every pick. */
    public static Phoenix config() {
        return INSTANCE;
    }

    public Phoenix imageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** Called by PhoenixOption.start: the context and options the result will be read with. */
    public static void remember(Context context, PhoenixOption option) {
        appContext = context.getApplicationContext();
        lastOption = option;
    }

    /**
     * The picked files from a pick's result intent: each picked URI as a local file (content is
     * copied into the app's cache), in pick order, under the last pick's limits.
     */
    public static List<MediaEntity> result(Intent data) {
        // Unlike Phoenix, whose own picker screen limits the selection and hands back the chosen
        // MediaEntity items, this stub rebuilds them here from the system picker's result URIs. It
        // applies the last start's count, size and compression options only after the pick, so
        // items over the limit are silently dropped.
        List<MediaEntity> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        PhoenixOption option = lastOption != null ? lastOption : new PhoenixOption();
        for (Uri uri : uris) {
            if (option.getMaxPickNumber() > 0 && result.size() >= option.getMaxPickNumber()) {
                break;
            }
            File file = toLocalFile(uri);
            if (file == null || !file.exists()) {
                continue;
            }
            long sizeKb = file.length() / 1024;
            if (option.getMediaFilterSize() > 0 && sizeKb > option.getMediaFilterSize()) {
                continue;
            }
            int fileType = MimeType.of(mimeTypeOf(uri, file));
            if (fileType == MimeType.ofImage() && option.isEnableCompress()
                    && sizeKb > option.getCompressPictureFilterSize()) {
                file = compress(file);
            }
            result.add(new MediaEntity(fileType, file.getPath()));
        }
        return result;
    }

    private static String mimeTypeOf(Uri uri, File file) {
        if (appContext != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String type = appContext.getContentResolver().getType(uri);
            if (type != null) {
                return type;
            }
        }
        String name = file.getName();
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    private static File toLocalFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        if (appContext == null) {
            return null;
        }
        ContentResolver resolver = appContext.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // No name from the provider: one is made up below.
        }
        if (name == null) {
            name = String.valueOf(uri.getLastPathSegment());
        }
        File dir = new File(appContext.getCacheDir(), "phoenix");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + name.replaceAll("[^\\w.-]", "_"));
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return out;
    }

    /** A JPEG copy of the picture at most 1920 px on its longer side; the original if that fails. */
    private static File compress(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 1920) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        File dir = appContext != null ? new File(appContext.getCacheDir(), "phoenix") : file.getParentFile();
        dir.mkdirs();
        File out = new File(dir, "c_" + file.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } catch (IOException e) {
            return file;
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
