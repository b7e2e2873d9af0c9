// Stand-in for the Phoenix media picker: one picked file.
package com.guoxiaoxing.phoenix.core.model;

import java.io.Serializable;

public class MediaEntity implements Serializable {

    private final int fileType;
    private final String localPath;

    /** fileType is a MimeType kind (MimeType.ofImage() for a picture). */
    public MediaEntity(int fileType, String localPath) {
        this.fileType = fileType;
        this.localPath = localPath;
    }

    public int getFileType() {
        return fileType;
    }

    /** The file on this device. */
    public String getLocalPath() {
        return localPath;
    }

    @Override
    public String toString() {
        return "MediaEntity{fileType=" + fileType + ", localPath='" + localPath + "'}";
    }
}
