/*
 * Every OnVideoControlListener method is left empty, so a user overrides only the callbacks it
 * needs, as VideoDetailActivity does.
 */
package com.qualemex.sport.video.video.listener;

public class SimpleOnVideoControlListener implements OnVideoControlListener {
    @Override
    public void onRetry(int percent) {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void onFullScreen() {

    }

    @Override
    public void end() {

    }
}
