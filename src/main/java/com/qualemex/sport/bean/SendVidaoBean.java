/*
 * Pairs a local video path with its duration. The int time holds whole seconds only, such as 90
 * for a 1.5-minute clip.
 */
package com.qualemex.sport.bean;

/**
 * 本地视频及时长（秒）
 */
public class SendVidaoBean {

    private String path;
    private int time;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
