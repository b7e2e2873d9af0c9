/*
 * Plays a video path through a VideoView and draws its own controls on top: a back button and
 * title at the top, play/pause, elapsed time, a seek bar, the duration and full screen at the
 * bottom, and a lock button on the left. One main-thread Handler runs two jobs: a 500 ms progress
 * loop, started by startPlayVideo, that moves the seek bar and time label, and a one-shot task
 * that hides the controls three seconds after they were shown or touched. The host reaches the
 * screen only through OnVideoControlListener, and it must forward its lifecycle: onStop saves the
 * position, onStart resumes it, and onDestroy cancels both jobs and stops playback.
 */
package com.qualemex.sport.video.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.qualemex.sport.R;
import com.qualemex.sport.video.video.bean.IVideoInfo;
import com.qualemex.sport.video.video.listener.OnVideoControlListener;
import com.qualemex.sport.video.video.utils.DisplayUtils;

import java.util.Locale;

/**
 * 视频播放控件：VideoView 加上一层控制条（返回、标题、播放/暂停、进度、时间、全屏、锁定）。
 * 点击画面显示或隐藏控制条，3 秒不操作自动隐藏；锁定后只显示锁按钮。
 * 播放结束回调 end，出错时显示重试，点重试回调 onRetry 并重新加载。
 */
public class BDVideoView extends FrameLayout implements View.OnClickListener {

    /**
     * Milliseconds the controls stay up after being shown or touched, before hideControls runs.
     */
    private static final int HIDE_DELAY = 3000;

    /**
     * Protected so subclasses can drive playback directly.
     */
    protected VideoView videoView;
    private ProgressBar loading;
    private View topBar, bottomBar;
    private TextView titleTv, playBtn, currentTv, durationTv, lockBtn, retryTv;
    private SeekBar seekBar;

    private OnVideoControlListener onVideoControlListener;
    private IVideoInfo videoInfo;
    /**
     * true for a source on the network: loading is shown until the first frame is ready.
     */
    private boolean flag;
    /**
     * While true, showControls shows only the lock button and onClick drops every click except
     * those on the view itself and the lock button.
     */
    private boolean lock;
    /**
     * Set while the user drags the seek bar, so updateProgress leaves the thumb and time label
     * alone until the seek is done.
     */
    private boolean dragging;
    /**
     * wasPlaying and stopPosition are written by onStop and read by onStart, so playback resumes
     * where it was only if it was running when the host stopped.
     */
    private boolean wasPlaying;
    private int stopPosition;
    /**
     * Kept here as well as on the player, because the player only exists after prepare and
     * onPrepared applies this value to it.
     */
    private float volume = 1f;
    /**
     * The player handed to onPrepared; it is null before the first prepare and again after
     * onDestroy, so setVolume only touches a live player.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Bound to the main looper so both runnables can update views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reposts itself, so after one post the loop runs until an error or onDestroy removes
            // it.
            handler.postDelayed(this, 500);
        }
    };
    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            showControls(false);
        }
    };

    public BDVideoView(Context context) {
        this(context, null);
    }

    public BDVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Every control built here sends its clicks to onClick, which tells them apart by identity or
     * by tag. The title and time labels are built the same way for the look and then have their
     * listener set to null again. The 8 dp padding enlarges the touch area.
     */
    private TextView textButton(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        int p = DisplayUtils.dp2px(context, 8);
        tv.setPadding(p, p, p, p);
        tv.setOnClickListener(this);
        return tv;
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        setOnClickListener(this);

        // The order of addView sets the stacking: video at the bottom, then the loading spinner
        // and retry, then the two bars, and the lock button on top.
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        retryTv = textButton(context, context.getString(R.string.bdvideo_retry));
        retryTv.setVisibility(GONE);
        addView(retryTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout top = new LinearLayout(context);
        top.setBackgroundColor(0x66000000);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.addView(textButton(context, "\u2039"));
        // The back and full screen buttons are not stored in fields, so onClick recognises them by
        // the tags "back" and "full".
        top.getChildAt(0).setTag("back");
        titleTv = textButton(context, "");
        titleTv.setOnClickListener(null);
        top.addView(titleTv);
        topBar = top;
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setBackgroundColor(0x66000000);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        playBtn = textButton(context, "\u25B6");
        currentTv = textButton(context, "00:00");
        currentTv.setOnClickListener(null);
        seekBar = new SeekBar(context);
        durationTv = textButton(context, "00:00");
        durationTv.setOnClickListener(null);
        TextView fullBtn = textButton(context, "\u26F6");
        fullBtn.setTag("full");
        bottom.addView(playBtn);
        bottom.addView(currentTv);
        // Weight 1 with zero width lets the seek bar take all the width the fixed buttons and
        // labels leave.
        bottom.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(durationTv);
        bottom.addView(fullBtn);
        bottomBar = bottom;
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        lockBtn = textButton(context, "\uD83D\uDD13");
        addView(lockBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label here; the progress loop sets the label itself
                // when it moves the bar.
                if (fromUser) {
                    currentTv.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
                // Keeps the controls up for the whole drag; the hide timer is started again when
                // the finger lifts.
                handler.removeCallbacks(hideControls);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                // The seek bar's max is the duration in ms, so its progress can be passed to
                // seekTo as it is.
                videoView.seekTo(seekBar.getProgress());
                handler.postDelayed(hideControls, HIDE_DELAY);
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Stores the player so later setVolume calls reach it, and applies the volume
                // chosen before it existed.
                mediaPlayer = mp;
                mp.setVolume(volume, volume);
                loading.setVisibility(GONE);
                retryTv.setVisibility(GONE);
                // Example: a 95000 ms video gives a seek bar max of 95000 and a duration label of
                // "01:35".
                seekBar.setMax(mp.getDuration());
                durationTv.setText(formatTime(mp.getDuration()));
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Playback has stopped, so the button goes back to the play glyph before listeners
                // are told of the end.
                updatePlayButton();
                dispatchEnd();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Stops the progress loop so it no longer reads a broken player; startPlayVideo
                // starts it again when retry is pressed.
                handler.removeCallbacks(progressUpdate);
                loading.setVisibility(GONE);
                retryTv.setVisibility(VISIBLE);
                updatePlayButton();
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls the completion listener, and end is not sent after an
                // error.
                return true;
            }
        });
        showControls(true);
    }

    /**
     * Must be called before startPlayVideo, because it only decides whether that call shows the
     * loading spinner.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setOnVideoControlListener(OnVideoControlListener onVideoControlListener) {
        this.onVideoControlListener = onVideoControlListener;
    }

    /**
     * Volume for both channels, from 0 (muted) to 1.
     */
    protected void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException ignored) {
                // The player was released; the value applies on the next prepare.
            }
        }
    }

    public void startPlayVideo(IVideoInfo info) {
        // A null info or a null path is ignored and leaves the current state as it is.
        if (info == null || info.getVideoPath() == null) {
            return;
        }
        videoInfo = info;
        titleTv.setText(info.getVideoTitle() == null ? "" : info.getVideoTitle());
        retryTv.setVisibility(GONE);
        loading.setVisibility(flag ? VISIBLE : GONE);
        videoView.setVideoPath(info.getVideoPath());
        videoView.start();
        updatePlayButton();
        // Removing before posting keeps a single loop running, even when this is called again for
        // a retry or a new video.
        handler.removeCallbacks(progressUpdate);
        handler.post(progressUpdate);
    }

    /**
     * Plays again from the beginning, as after the end of the video.
     */
    public void endStart() {
        videoView.seekTo(0);
        videoView.start();
        updatePlayButton();
    }

    public boolean isLock() {
        return lock;
    }

    /**
     * Clears wasPlaying after resuming, so a later onStart with no onStop in between does not seek
     * back to an old position.
     */
    public void onStart() {
        if (wasPlaying) {
            videoView.seekTo(stopPosition);
            videoView.start();
            wasPlaying = false;
        }
        updatePlayButton();
    }

    public void onStop() {
        // Must run before pause, because isPlaying afterwards would always report false.
        wasPlaying = videoView.isPlaying();
        stopPosition = videoView.getCurrentPosition();
        videoView.pause();
        updatePlayButton();
    }

    public void onDestroy() {
        // A null token removes every pending runnable, both the progress loop and the hide task,
        // so neither can touch the view after the host is gone.
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
        mediaPlayer = null;
    }

    /**
     * Subclasses override this to notify more listeners when playback ends.
     */
    protected void dispatchEnd() {
        if (onVideoControlListener != null) onVideoControlListener.end();
    }

    @Override
    public void onClick(View v) {
        // A tap on the video toggles the controls. They are shown only when neither the bars nor
        // the lock button is visible. When locked the bars are hidden but the lock button is not,
        // so a tap there hides it.
        if (v == this) {
            showControls(topBar.getVisibility() != VISIBLE && lockBtn.getVisibility() != VISIBLE);
            return;
        }
        if (v == lockBtn) {
            // Toggling calls showControls(true), so locking hides the bars at once while the lock
            // stays visible, and unlocking brings the bars back.
            lock = !lock;
            lockBtn.setText(lock ? "\uD83D\uDD12" : "\uD83D\uDD13");
            showControls(true);
            return;
        }
        if (lock) {
            return;
        }
        if (v == playBtn) {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
            updatePlayButton();
        } else if (v == retryTv) {
            // The seek bar still holds the last position reached in ms. It is passed to onRetry
            // and used as the target of the seek after the video is reloaded.
            int position = seekBar.getProgress();
            if (onVideoControlListener != null) onVideoControlListener.onRetry(position);
            startPlayVideo(videoInfo);
            videoView.seekTo(position);
        } else if ("back".equals(v.getTag())) {
            if (onVideoControlListener != null) onVideoControlListener.onBack();
        } else if ("full".equals(v.getTag())) {
            if (onVideoControlListener != null) onVideoControlListener.onFullScreen();
        }
        // Every handled click restarts the three second countdown, so the controls stay up while
        // they are being used.
        handler.removeCallbacks(hideControls);
        handler.postDelayed(hideControls, HIDE_DELAY);
    }

    private void showControls(boolean show) {
        // Cancels a pending hide first, so the countdown always runs from this call and a stale
        // task cannot hide controls shown again just now.
        handler.removeCallbacks(hideControls);
        lockBtn.setVisibility(show ? VISIBLE : GONE);
        // When locked, the bars stay hidden even when show is true; only the lock button appears.
        int bars = show && !lock ? VISIBLE : GONE;
        topBar.setVisibility(bars);
        bottomBar.setVisibility(bars);
        if (show) {
            handler.postDelayed(hideControls, HIDE_DELAY);
        }
    }

    private void updatePlayButton() {
        // Shows the pause glyph while playing and the play glyph otherwise.
        playBtn.setText(videoView.isPlaying() ? "\u275A\u275A" : "\u25B6");
    }

    private void updateProgress() {
        if (dragging) {
            return;
        }
        int position = videoView.getCurrentPosition();
        seekBar.setProgress(position);
        // getBufferPercentage is 0 to 100, scaled to the same ms range as the bar: 40 percent of a
        // 95000 max marks 38000 as buffered.
        seekBar.setSecondaryProgress(videoView.getBufferPercentage() * seekBar.getMax() / 100);
        currentTv.setText(formatTime(position));
        // Called on every tick so the button also follows state changes that no listener reports.
        updatePlayButton();
    }

    /**
     * Milliseconds as mm:ss, or h:mm:ss from one hour on.
     */
    static String formatTime(int ms) {
        // Example: 3725000 ms is 3725 s, which gives h=1, m=2, s=5 and "1:02:05". 95000 ms gives
        // "01:35". Negative input is clamped to 0 and gives "00:00".
        int total = Math.max(0, ms / 1000);
        int h = total / 3600;
        int m = total % 3600 / 60;
        int s = total % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
