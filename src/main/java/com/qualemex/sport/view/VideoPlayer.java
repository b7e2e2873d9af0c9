/*
 * VideoView that tells one optional listener about each start() and pause() call, always after the
 * VideoView call itself has run.
 */
package com.qualemex.sport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 动态详情页的视频播放器：VideoView 在开始和暂停时通知 onStatueListener，
 * 以便页面切换播放按钮。
 */
public class VideoPlayer extends VideoView {

    public interface onStatueListener {
        void onStart();

        void onPause();
    }

    /**
     * Only one listener is held: setting another replaces it, and null turns the callbacks off.
     */
    private onStatueListener statueListener;

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnStatueListener(onStatueListener statueListener) {
        this.statueListener = statueListener;
    }

    @Override
    public void start() {
        super.start();
        // Fires for every call of start(), including one made before the video is ready to play.
        if (statueListener != null) {
            statueListener.onStart();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (statueListener != null) {
            statueListener.onPause();
        }
    }
}
