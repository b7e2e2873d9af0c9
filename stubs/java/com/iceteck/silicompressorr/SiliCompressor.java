// Stand-in for the SiliCompressor library: the video "compression" call, writing the file the caller uploads.
package com.iceteck.silicompressorr;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * compressVideo writes the video at videoFilePath (a path, a file: URI or a content: URI) as a new
 * MP4 file in destinationDir and returns its path. This stand-in has no video encoder: the new file
 * holds the source's stream unchanged, whatever size is asked for.
 */
public class SiliCompressor {

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    public String compressVideo(String videoFilePath, String destinationDir) throws URISyntaxException {
        return compressVideo(videoFilePath, destinationDir, 0, 0, 0);
    }

    /** outWidth, outHeight and bitrate (0: keep) name the size wanted. */
    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight, int bitrate)
            throws URISyntaxException {
        File dir = new File(destinationDir);
        dir.mkdirs();
        File out = new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = open(videoFilePath); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (IOException e) {
            out.delete();
            return null;
        }
        return out.getPath();
    }

    private InputStream open(String path) throws URISyntaxException, IOException {
        if (path.startsWith(ContentResolver.SCHEME_CONTENT + ":")) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
            if (in == null) {
                throw new IOException("cannot open " + path);
            }
            return in;
        }
        if (path.startsWith(ContentResolver.SCHEME_FILE + ":")) {
            return new FileInputStream(new File(new URI(path)));
        }
        return new FileInputStream(path);
    }
}
