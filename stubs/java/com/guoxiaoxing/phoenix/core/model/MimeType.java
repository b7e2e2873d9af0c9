// Stand-in for the Phoenix media picker: the kinds of media a pick can be limited to.
package com.guoxiaoxing.phoenix.core.model;

public final class MimeType {

    static final int ALL = 0;
    static final int IMAGE = 1;
    static final int VIDEO = 2;
    static final int AUDIO = 3;

    private MimeType() {
    }

    public static int ofImage() {
        return IMAGE;
    }

    /** The kind (IMAGE, VIDEO, AUDIO, or ALL if unknown) of a MIME type such as "image/jpeg". */
    public static int of(String mimeType) {
        if (mimeType == null) {
            return ALL;
        }
        return mimeType.startsWith("image/") ? IMAGE : mimeType.startsWith("video/") ? VIDEO
                : mimeType.startsWith("audio/") ? AUDIO : ALL;
    }

    /** The pattern handed to the system picker for a kind. */
    public static String pattern(int fileType) {
        return fileType == IMAGE ? "image/*" : fileType == VIDEO ? "video/*" : fileType == AUDIO ? "audio/*" : "*/*";
    }
}
