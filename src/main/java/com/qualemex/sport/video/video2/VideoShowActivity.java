/*
 * Reads the VideoDetailInfo2 from the "info" extra, shows it in a BDVideoView2 at full volume with
 * the loading spinner, and loops it by restarting from 0 on each end. The player's buttons are
 * mapped to this screen: back goes through onBackPressed, so a locked player ignores it, and full
 * screen flips the orientation. Each lifecycle callback is forwarded to the player so it pauses in
 * onStop, resumes in onStart and stops in onDestroy.
 */
package com.qualemex.sport.video.video2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.qualemex.sport.R;
import com.qualemex.sport.video.video.utils.DisplayUtils;
import com.qualemex.sport.video.video2.listener.OnVideoControlListener2;

/**
 * 动态视频的全屏播放页：播放 "info" 传入的 VideoDetailInfo2，播完从头再播。
 */
public class VideoShowActivity extends AppCompatActivity {

    private BDVideoView2 videoView;

    /**
     * The context may be the application's, so the screen is started in a new task when it is
     * not an Activity.
     */
    public static void start(Context context, VideoDetailInfo2 info) {
        Intent starter = new Intent(context, VideoShowActivity.class);
        starter.putExtra("info", info);
        if (!(context instanceof android.app.Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoshow);
        videoView = (BDVideoView2) findViewById(R.id.videoshow_vv);
        // Without a valid "info" extra there is nothing to play, so the screen closes before any
        // listener is attached.
        VideoDetailInfo2 info = (VideoDetailInfo2) getIntent().getSerializableExtra("info");
        if (info == null) {
            finish();
            return;
        }
        // Shows the loading spinner until the first frame is ready.
        videoView.setFlag(true);
        videoView.setV(100);
        videoView.setOnVideoControlListener(new OnVideoControlListener2() {
            @Override
            public void onRetry(int timeDelayed) {
            }

            @Override
            public void onBack() {
                // Goes through this activity's onBackPressed, so the lock check applies to the
                // on-screen back button too.
                onBackPressed();
            }

            @Override
            public void onFullScreen() {
                // Flips between portrait and landscape; onConfigurationChanged then adds or
                // removes the full screen window flag.
                DisplayUtils.toggleScreenOrientation(VideoShowActivity.this);
            }

            @Override
            public void end() {
                // Restarts from 0 on every end, so the video loops until the user leaves.
                videoView.endStart();
            }
        });
        videoView.startPlayVideo(info);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the status bar with FLAG_FULLSCREEN, and any other orientation shows it
        // again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (videoView != null) videoView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player records whether it was playing and where, then pauses; onStart uses that to
        // resume.
        if (videoView != null) videoView.onStop();
    }

    /**
     * A locked player ignores back.
     */
    @Override
    public void onBackPressed() {
        if (videoView != null && videoView.isLock()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the player's pending callbacks and stops playback once the activity is gone.
        if (videoView != null) videoView.onDestroy();
    }
}
