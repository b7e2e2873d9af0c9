/*
 * Carries one video's data between screens in intent extras. Callers fill title, path, type, time
 * and jump; VideoDetailActivity later sets or and the compressed video and cover paths.
 */
package com.qualemex.sport.video.video;

import com.qualemex.sport.video.video.bean.IVideoInfo;

public class VideoDetailInfo implements IVideoInfo{
    public String title;
    public String videoPath;
    public String smallVideoPath;
    public String imgPath;
    public int type;
    public int time;
    public boolean jump;

    @Override
    public int getTime() {
        return time;
    }

    /**
     * 1 means landscape and 2 means portrait, as VideoDetailActivity sets them; the value is 0
     * until one is set.
     */
    public int or;

    @Override
    public String getVideoTitle() {
        return title;
    }

    @Override
    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public int getVideoType() {
        return type;
    }
}
