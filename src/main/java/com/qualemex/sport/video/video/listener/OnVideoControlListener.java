/*
 * Callbacks a player view raises for back, full-screen, retry and end-of-playback actions.
 */
package com.qualemex.sport.video.video.listener;

public interface OnVideoControlListener {

    void onRetry(int percent);

    void onBack();

    void onFullScreen();

    void end();
}
