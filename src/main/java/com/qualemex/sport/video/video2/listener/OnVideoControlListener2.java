package com.qualemex.sport.video.video2.listener;

import com.qualemex.sport.video.video.listener.OnVideoControlListener;

/**
 * Callbacks from BDVideoView2's controls to the screen or list row that hosts it.
 */
public interface OnVideoControlListener2 extends OnVideoControlListener {
}
