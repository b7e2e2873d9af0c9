/*
 * Every one of PlayerCallback's seven methods is left empty, so a subclass overrides only the
 * events it needs.
 */
package com.qualemex.sport.video.video.listener;

import android.media.MediaPlayer;

public class SimplePlayerCallback implements PlayerCallback {

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    /**
     * Errors are dropped here; a subclass that must react to playback failures has to override
     * this method.
     */
    @Override
    public void onError(MediaPlayer mp, int what, int extra) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onStateChanged(int state) {

    }
}
