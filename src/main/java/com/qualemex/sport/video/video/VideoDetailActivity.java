/*
 * Plays the video passed in through the intent and, when the info's jump flag is set, offers a
 * send button that compresses the video and passes it on to PushVideoActivity. onCreate reads the
 * VideoDetailInfo extra and picks the screen orientation from the video's metadata, storing the
 * choice in info.or. A type 1 video is read on the main thread; any other type is read on a worker
 * thread. The send button runs VideoCompressAsyncTask, which uses info.or to order the target
 * width and height. Its result step grabs a cover frame, fills smallVideoPath and imgPath, starts
 * the next screen and finishes. actFlag, cleared in onDestroy, tells that result step whether the
 * activity is still alive.
 */
package com.qualemex.sport.video.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.iceteck.silicompressorr.SiliCompressor;
import com.qualemex.sport.R;
import com.qualemex.sport.ui.discovery.activity.PushVideoActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.FileUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.video.video.listener.SimpleOnVideoControlListener;
import com.qualemex.sport.video.video.utils.DisplayUtils;

import java.io.File;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Locale;

public class VideoDetailActivity extends AppCompatActivity {
    /**
     * True from onCreate until onDestroy; onPostExecute reads it to choose between opening the
     * next screen and deleting the file it just produced.
     */
    private boolean actFlag = true;

    /**
     * Stores the info under the "info" key, the same key onCreate reads with getSerializableExtra;
     * VideoDetailInfo can travel as an extra because IVideoInfo extends Serializable.
     */
    public static void start(Context context, VideoDetailInfo videoInfo) {
        Intent starter = new Intent(context, VideoDetailActivity.class);
        starter.putExtra("info", videoInfo);
        context.startActivity(starter);
    }

    private BDVideoView videoView;

    private VideoDetailInfo info;
    /**
     * Raw metadata strings for a type 1 video, as the retriever returns them; rotation may be
     * null, which the orientation check treats like "0".
     */
    private String width;
    private String height;
    private String rotation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API levels 12 to 18 get a single visibility flag, and 19 and later hide the navigation
        // bar in sticky immersive mode; level 11 and below keep the default.
        if(android.os.Build.VERSION.SDK_INT>11 && android.os.Build.VERSION.SDK_INT<19){
            getWindow().getDecorView().setSystemUiVisibility( 8 );
        }else if(android.os.Build.VERSION.SDK_INT>=19){
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  | View.INVISIBLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY );
        }
        setContentView(R.layout.activity_video_detail);
        StatusBarCompat.translucentStatusBar(VideoDetailActivity.this);
        actFlag = true;
        lodin_rl = (RelativeLayout) findViewById(R.id.lodin_rl);
        videoView = (BDVideoView) findViewById(R.id.vv);
        // Assumes the "info" extra is present, as start() sets it; without it the type check below
        // would fail.
        info = (VideoDetailInfo) getIntent().getSerializableExtra("info");
        // For type 1 the metadata is read before startPlayVideo, so info.or is set before playback
        // begins; for other types the worker thread sets it later, possibly while the video is
        // already playing.
        if (info.type == 1) {
            videoView.setFlag(false);
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(info.getVideoPath());
            height = mmr.extractMetadata(mmr.METADATA_KEY_VIDEO_HEIGHT);// 视频高度
            width = mmr.extractMetadata(mmr.METADATA_KEY_VIDEO_WIDTH);
            rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            Log.e("video...", rotation + "   " + width + "    " + height);
            // Sets info.or to 1 with landscape or 2 with portrait, and the compression task later
            // reads that value. At rotation 0 or none, a wider frame such as 1920x1080 gives
            // landscape and an equal or taller one gives portrait. Rotation 90 gives portrait, and
            // any other rotation gives landscape.
            if (rotation == null || rotation.equals("0")) {
                if (Integer.parseInt(width) > Integer.parseInt(height)) {
                    info.or = 1;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    info.or = 2;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else if (rotation.equals("90")) {
                info.or = 2;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                info.or = 1;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            videoView.setFlag(true);
            //网络视频的信息在子线程读取，不阻塞界面
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getPlayTime(info.videoPath);
                }
            }).start();
        }
        // Only onBack, onFullScreen and end do anything; onRetry is left empty. onBack goes
        // through this activity's onBackPressed, so the landscape lock rule below applies to the
        // player's back control too.
        videoView.setOnVideoControlListener(new SimpleOnVideoControlListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }

            @Override
            public void onFullScreen() {
                DisplayUtils.toggleScreenOrientation(VideoDetailActivity.this);
            }

            @Override
            public void end() {
                videoView.endStart();
            }

            @Override
            public void onRetry(int loop) {

            }
        });
        videoView.startPlayVideo(info);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The button disables itself and shows the loading overlay before the task starts, so it
        // cannot launch a second compression while one runs; onPostExecute turns it back on and
        // hides the overlay on failure.
        btn = (Button) findViewById(R.id.send_okbtn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn.setEnabled(false);
                lodin_rl.setVisibility(View.VISIBLE);
                File path = new File(FileUtils.getSdPath() + "");
                // The task receives the source path as paths[0] and the output directory as
                // paths[1].
                new VideoCompressAsyncTask(VideoDetailActivity.this).execute(info.videoPath, path.getPath());
            }
        });
        // The send button is shown only when info.jump is set; otherwise the screen only plays the
        // video.
        if (info.jump){
            findViewById(R.id.send_okbtn).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.send_okbtn).setVisibility(View.GONE);
        }
    }

    /**
     * Sets orientation from the rotation tag only. Rotation 0 or 180 sets or = 1 with landscape,
     * and anything else sets or = 2 with portrait. An exception is logged and swallowed, which
     * leaves orientation as it was. The retriever is released in every case.
     */
    private void getPlayTime(String filePath) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            if (filePath != null) {
                // The headers go along with the remote source, so the server receives a
                // browser-style User-Agent on the metadata request.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                retr.setDataSource(filePath, headers);
            }
            retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);// 视频旋转方向
            if (rotation.equals("0") || rotation.equals("180")) {
                info.or = 1;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                info.or = 2;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception ex) {
            Log.e("TAG", "MediaMetadataRetriever exception " + ex);
        } finally {
            try { retr.release(); } catch (java.io.IOException ignored) { } // SDK 29+ declares IOException
        }
    }

    private Button btn;
    private RelativeLayout lodin_rl;

    /**
     * Compares the current configuration with portrait, so undefined or square orientation counts
     * as not portrait.
     */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoView.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        videoView.onStart();
    }

    @Override
    public void onBackPressed() {
        if (!DisplayUtils.isPortrait(this)) {
            if (!videoView.isLock()) {
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Multiplies the seconds by 1,000,000 because getFrameAtTime takes microseconds; for example,
     * 3 s becomes 3000000. OPTION_CLOSEST asks for the frame nearest that time rather than only a
     * key frame.
     */
    private Bitmap createThumbnailAtTime(String filePath, int timeInSeconds) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(filePath);
        return retriever.getFrameAtTime(timeInSeconds * 1000000, MediaMetadataRetriever.OPTION_CLOSEST);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing actFlag here makes a compression that finishes after the screen closes delete
        // its output instead of starting the next screen.
        actFlag = false;
        videoView.onDestroy();
    }

    /**
     * Inner, non-static task, so it reads and writes the activity's info, btn, lodin_rl and
     * actFlag. It takes the source path and output directory and returns the compressed file path;
     * an empty string or null means failure.
     */
    class VideoCompressAsyncTask extends AsyncTask<String, String, String> {

        Context mContext;

        public VideoCompressAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... paths) {
            //you can pass your videos to this paths.
            try {
                // Width and height stay 0 and are passed to the compressor as such when the
                // metadata lacks either dimension.
                int width = 0;
                int height = 0;
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    // If the retriever cannot open the source, the task ends early with an empty
                    // result, which onPostExecute treats as a failure.
                    mmr.setDataSource(paths[0]);
                } catch (RuntimeException ex) {
                    return "";
                }
                String widthStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String heightStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (widthStr != null && !widthStr.equals("") && heightStr != null && !heightStr.equals("")) {
                    int w = Integer.parseInt(widthStr);
                    int h = Integer.parseInt(heightStr);
                    // Orders the sides to match info.or. With or = 1 the larger side goes into
                    // width; with any other value, including 0 when no orientation was set, the
                    // smaller side does. For example, metadata 720x1280 with or = 1 becomes width
                    // 1280 and height 720, and with or = 2 it stays 720x1280.
                    if (info.or == 1) {
                        if (w > h) {
                            width = w;
                            height = h;

                        } else {
                            height = w;
                            width = h;

                        }
                    } else {
                        if (w <= h) {
                            width = w;
                            height = h;

                        } else {
                            height = w;
                            width = h;

                        }
                    }

                }

                // The compressor writes into the directory given in paths[1] and returns the new
                // file's path. A URISyntaxException is printed, and the task then returns null.
                return SiliCompressor.with(mContext).compressVideo(paths[0], paths[1], width, height, 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String compressedFilePath) {
            super.onPostExecute(compressedFilePath);
            //压缩失败（源视频打不开或路径出错）：收起加载层，可再点发送
            if (compressedFilePath == null || compressedFilePath.equals("")) {
                btn.setEnabled(true);
                lodin_rl.setVisibility(View.GONE);
                return;
            }
            File imageFile = new File(compressedFilePath);
            // If the activity was destroyed during compression, the output file is removed and
            // nothing else runs, so the button and overlay are not touched.
            if (!actFlag) {
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                return;
            }
            btn.setEnabled(true);

            Log.e("videotime", "压缩完成:" + System.currentTimeMillis());
            // Builds the size text for the log only: bytes are divided by 1024 to give KB, and
            // from 1024 KB up the value is shown in MB. For example, 3,145,728 bytes gives 3072 KB
            // and so "3.0 MB".
            float length = imageFile.length() / 1024f; // Size in KB
            String value;
            if (length >= 1024)
                value = length / 1024f + " MB";
            else
                value = length + " KB";
            String text = String.format(Locale.US, "%s\nName: %s\nSize: %s", "Video Compression Complete", imageFile.getName(), value);

            Log.e("aaaaaaa", text);
            Log.i("Silicompressor", "Path: " + compressedFilePath);
            // The cover frame is taken from the original video, not the compressed copy, and saved
            // as a PNG named after the current time in milliseconds.
            File videoFile = new File(info.videoPath);
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoFile.getAbsolutePath());
            Bitmap bmp = mmr.getFrameAtTime();
            File imgPath = AppUtils.saveBitmapFile(bmp, System.currentTimeMillis() + ".png");
            // Both new paths are stored in info before it is sent, so PushVideoActivity receives
            // the compressed video and the cover under the "VideoDetailInfo" key; finish then
            // removes this screen from the back stack.
            info.smallVideoPath = compressedFilePath;
            info.imgPath = imgPath.getAbsolutePath();
            Intent intent = new Intent(VideoDetailActivity.this, PushVideoActivity.class);
            intent.putExtra("VideoDetailInfo", info);
            VideoDetailActivity.this.startActivity(intent);
            if (lodin_rl != null) {
                lodin_rl.setVisibility(View.GONE);
            }
            finish();
        }
    }
}
