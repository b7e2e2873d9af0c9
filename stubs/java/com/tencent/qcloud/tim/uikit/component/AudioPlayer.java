// Stand-in for the Tencent IM UI kit's AudioPlayer: this kit carries text messages only, so no voice message ever plays.
package com.tencent.qcloud.tim.uikit.component;

public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void stopPlay() {
    }
}
