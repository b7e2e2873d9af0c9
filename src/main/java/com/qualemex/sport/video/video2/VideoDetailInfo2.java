package com.qualemex.sport.video.video2;

import com.qualemex.sport.video.video.bean.IVideoInfo;

/**
 * A Serializable description of a feed video, passed to VideoShowActivity. type is the post's
 * mode (landscape or portrait video).
 */
public class VideoDetailInfo2 implements IVideoInfo {
    public String title;
    public String videoPath;
    public int type;
    public int time;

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

    @Override
    public int getTime() {
        return time;
    }
}
