/*
 * Classifies a path or URL as video by looking its extension up in a fixed set of lowercase
 * extensions.
 */
package com.qualemex.sport.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 按文件扩展名判断媒体类型
 */
public class MediaFile {

    private static final Set<String> VIDEO_TYPES = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "3gp", "3gpp", "3g2", "mkv", "webm", "ts", "avi", "mov", "wmv", "flv", "mpg", "mpeg"));

    /**
     * 路径或网址（去掉 ? 与 # 之后的部分）的扩展名是否为视频格式
     */
    public static boolean isVideoFileType(String path) {
        if (path == null) {
            return false;
        }
        // Cuts at whichever of ? or # comes first. Example: "a/clip.MP4?x=1#t" becomes
        // "a/clip.MP4", whose extension, lowercased to mp4, matches.
        int cut = path.length();
        int q = path.indexOf('?');
        if (q >= 0) cut = q;
        int h = path.indexOf('#');
        if (h >= 0 && h < cut) cut = h;
        String p = path.substring(0, cut);
        int dot = p.lastIndexOf('.');
        // A dot before the last slash belongs to a directory, not the file name. Example:
        // "dir.v/file" has no extension.
        if (dot < 0 || dot < p.lastIndexOf('/')) {
            return false;
        }
        return VIDEO_TYPES.contains(p.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
