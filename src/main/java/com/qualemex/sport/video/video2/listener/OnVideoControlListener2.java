package com.qualemex.sport.video.video2.listener;

/**
 * Callbacks from BDVideoView2's controls to the screen or list row that hosts it.
 */
public interface OnVideoControlListener2 {

    void onRetry(int timeDelayed);

    void onBack();

    void onFullScreen();

    void end();
}
