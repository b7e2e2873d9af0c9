/*
 * Player events: preparation, buffering percent, completion, errors and size changes from
 * MediaPlayer, plus loading and state changes that carry no player.
 */
package com.qualemex.sport.video.video.listener;

import android.media.MediaPlayer;

public interface PlayerCallback {

    void onPrepared(MediaPlayer mp);
    
    void onBufferingUpdate(MediaPlayer mp, int percent);
    
    void onCompletion(MediaPlayer mp);
    
    void onError(MediaPlayer mp, int what, int extra);
    
    void onVideoSizeChanged(MediaPlayer mp, int width, int height);

    void onLoadingChanged(boolean isLoading);

    void onStateChanged(int state);
    
}
