/*
 * Reuses BDVideoView unchanged and adds two things: a percent volume setter, and a second end
 * callback, BDVinter, that fires after the host's own listener.
 */
package com.qualemex.sport.video.video2;

import android.content.Context;
import android.util.AttributeSet;

import com.qualemex.sport.video.video.BDVideoView;

/**
 * 动态列表和全屏页用的播放控件：与 BDVideoView 相同（页面传入 OnVideoControlListener2），
 * 播放结束时另外通知 BDVinter（列表用它换回封面图），setV 设置音量。
 */
public class BDVideoView2 extends BDVideoView {

    public interface BDVinter {
        void end();
    }

    private BDVinter bdVinter;

    public BDVideoView2(Context context) {
        super(context);
    }

    public BDVideoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The callback may be null, and end then reaches only the OnVideoControlListener.
     */
    public void setBdVinter(BDVinter bdVinter) {
        this.bdVinter = bdVinter;
    }

    /**
     * Volume in percent: 0 mutes (the feed plays silently), 100 is full volume.
     */
    public void setV(int v) {
        // Clamps to 0..100 and scales to the player's 0..1 range: 150 becomes 1.0, 50 becomes 0.5
        // and -5 becomes 0.
        setVolume(Math.max(0, Math.min(100, v)) / 100f);
    }

    @Override
    protected void dispatchEnd() {
        // The host listener is told first, then bdVinter.
        super.dispatchEnd();
        if (bdVinter != null) bdVinter.end();
    }
}
