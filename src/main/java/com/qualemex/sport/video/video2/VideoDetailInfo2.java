package com.qualemex.sport.video.video2;

import com.qualemex.sport.video.video.VideoDetailInfo;

/**
 * A Serializable description of a feed video, passed to VideoShowActivity. The feed sets title,
 * videoPath, time and type, the post's mode (landscape or portrait video).
 */
public class VideoDetailInfo2 extends VideoDetailInfo {
}
