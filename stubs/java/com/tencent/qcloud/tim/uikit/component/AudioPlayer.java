// Stand-in for the Tencent IM UI kit's AudioPlayer: this kit carries text messages only, so no voice message ever plays.
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;

public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private MediaPlayer mPlayer;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
