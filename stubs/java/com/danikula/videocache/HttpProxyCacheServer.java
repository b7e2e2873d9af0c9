// Stand-in for the AndroidVideoCache library: caches played videos on disk and hands back the URL to play.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * getProxyUrl gives the cached file's URI once a video has been fetched, and otherwise the
 * original URL while the video is fetched into the cache in the background for the next play.
 */
public class HttpProxyCacheServer {

    private final File cacheDir;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<String> fetching = new HashSet<>();

    private HttpProxyCacheServer(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public String getProxyUrl(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        File cached = cacheFile(url);
        if (cached.exists()) {
            return android.net.Uri.fromFile(cached).toString();
        }
        // Unlike AndroidVideoCache, which plays an uncached video through a local proxy URL while
        // saving it, this stub returns the original URL and downloads the whole file separately,
        // so a first play streams from the network twice.
        fetch(url, cached);
        return url;
    }

    private File cacheFile(String url) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            name = sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            name = Integer.toHexString(url.hashCode());
        }
        String path = url.replaceAll("[?#].*$", "");
        int dot = path.lastIndexOf('.');
        String ext = dot > path.lastIndexOf('/') && path.length() - dot <= 5 ? path.substring(dot) : "";
        return new File(cacheDir, name + ext);
    }

    private void fetch(final String url, final File target) {
        synchronized (fetching) {
            if (!fetching.add(url)) {
                return;
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File part = new File(target.getPath() + ".download");
                try {
                    cacheDir.mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    if (conn.getResponseCode() / 100 == 2) {
                        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                            byte[] buf = new byte[16 * 1024];
                            int n;
                            while ((n = in.read(buf)) > 0) {
                                out.write(buf, 0, n);
                            }
                        }
                        part.renameTo(target);
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    part.delete();
                } finally {
                    synchronized (fetching) {
                        fetching.remove(url);
                    }
                }
            }
        });
    }

    public static final class Builder {
        private final Context context;
        private File cacheDirectory;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** Where cached videos go (the app's cache folder when null). */
        public Builder cacheDirectory(File file) {
            this.cacheDirectory = file;
            return this;
        }

        public HttpProxyCacheServer build() {
            // This stub never limits or trims the cache folder, unlike AndroidVideoCache, which by
            // default keeps it under 512 MB by deleting the least recently used files.
            File dir = cacheDirectory != null ? cacheDirectory : new File(context.getCacheDir(), "video-cache");
            return new HttpProxyCacheServer(dir);
        }
    }
}
