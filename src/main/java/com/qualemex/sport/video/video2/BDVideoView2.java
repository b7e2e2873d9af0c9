package com.qualemex.sport.video.video2;

import android.content.Context;
import android.util.AttributeSet;

import com.qualemex.sport.video.video.BDVideoView;
import com.qualemex.sport.video.video2.listener.OnVideoControlListener2;

/**
 * 动态列表和全屏页用的播放控件：与 BDVideoView 相同，回调换成 OnVideoControlListener2，
 * 播放结束时另外通知 BDVinter（列表用它换回封面图），setV 设置音量。
 */
public class BDVideoView2 extends BDVideoView {

    public interface BDVinter {
        void end();
    }

    private OnVideoControlListener2 onVideoControlListener2;
    private BDVinter bdVinter;

    public BDVideoView2(Context context) {
        super(context);
    }

    public BDVideoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVideoControlListener(OnVideoControlListener2 onVideoControlListener2) {
        this.onVideoControlListener2 = onVideoControlListener2;
    }

    public void setBdVinter(BDVinter bdVinter) {
        this.bdVinter = bdVinter;
    }

    /**
     * Volume in percent: 0 mutes (the feed plays silently), 100 is full volume.
     */
    public void setV(int v) {
        setVolume(Math.max(0, Math.min(100, v)) / 100f);
    }

    @Override
    protected void dispatchBack() {
        if (onVideoControlListener2 != null) onVideoControlListener2.onBack();
    }

    @Override
    protected void dispatchFullScreen() {
        if (onVideoControlListener2 != null) onVideoControlListener2.onFullScreen();
    }

    @Override
    protected void dispatchEnd() {
        if (onVideoControlListener2 != null) onVideoControlListener2.end();
        if (bdVinter != null) bdVinter.end();
    }

    @Override
    protected void dispatchRetry(int position) {
        if (onVideoControlListener2 != null) onVideoControlListener2.onRetry(position);
    }
}
