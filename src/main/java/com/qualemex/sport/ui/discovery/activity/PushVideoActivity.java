/*
 * Publishes a video post: initView reads a VideoDetailInfo from the "VideoDetailInfo" extra, shows
 * its cover and duration, and limits the caption by weighted length and an emoji filter. Tapping
 * send while logged in disables the button, shows the loading overlay and runs pushVideo on a new
 * thread. pushVideo uploads the video and saves a frame as a cover image; on success sendVideo
 * posts the caption, the upload's returned data and the cover. actFlag, cleared in onDestroy,
 * makes every network callback stop early once the screen is gone. onDestroy deletes the cover at
 * info.imgPath and the file at videoPath.
 */
package com.qualemex.sport.ui.discovery.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.iceteck.silicompressorr.SiliCompressor;
import com.qualemex.sport.R;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.dialog.NoLoginDialog;
import com.qualemex.sport.soft.SoftKeyBoardListener;
import com.qualemex.sport.ui.login.activity.LoginActivity;
import com.qualemex.sport.ui.main.activity.MainActivity;
import com.qualemex.sport.utils.AppManager;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.video.video.VideoDetailActivity;
import com.qualemex.sport.video.video.VideoDetailInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 发布视频
 */
public class PushVideoActivity extends BaseActivity {

    @BindView(R.id.topview)
    View topview;
    @BindView(R.id.push_tv)
    EditText push_tv;
    @BindView(R.id.text_num)
    TextView text_num;
    @BindView(R.id.send_okbtn)
    Button btn;
    @BindView(R.id.video_img)
    ImageView img;
    @BindView(R.id.video_time)
    TextView time;
    @BindView(R.id.lodin_rl)
    RelativeLayout lodin_rl;
    private VideoDetailInfo info;
    private static final String TAG = "1111";
    /**
     * Character count of the last caption that fit the limit; the trimming loop starts from it, so
     * text typed past the limit is cut back to at most this many characters.
     */
    private int num = 100;
    /**
     * The video file that onDestroy deletes; it starts as info.smallVideoPath and the compression
     * task replaces it with the compressed output path.
     */
    private String videoPath = "";
    /**
     * True while the screen is alive; onDestroy sets it false so upload and compression callbacks
     * return instead of working on a finished activity.
     */
    private boolean actFlag = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pushvideo;
    }

    @Override
    public void initView() {
        setTitle(topview);
        SetTranslanteBar();
        StatusBarUtil.setStatusBarMode(PushVideoActivity.this, true, R.color.c_f);
        actFlag = true;
        btn.setEnabled(true);
        info = (VideoDetailInfo) getIntent().getSerializableExtra("VideoDetailInfo");
        videoPath = info.smallVideoPath;
        Glide.with(this)
                .load(info.imgPath)
                .into(img);
        // info.time is in seconds and is shown as hh:mm:ss, e.g. 3725 gives "01" + ":" + "02" +
        // ":" + "05".
        time.setText(getHour(info.time) + ":" + getMinute(info.time) + ":" + getSecoud(info.time));
        // The filter runs on each insertion before the watcher below sees the new text.
        push_tv.setFilters(new InputFilter[]{inputFilter});
        push_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // When the weighted length passes 100, end starts at min(num, length) and shrinks
                // until the prefix weighs at most 100. Example: 50 Chinese characters (weight 100,
                // num 50) plus a typed "a" weigh 101, so end = 50 and the "a" is dropped. setText
                // fires this watcher again, and the text now takes the else branch.
                if (getLength(editable.toString()) > 100) {
                    int end = Math.min(num, editable.length());
                    while (getLength(editable.toString().substring(0, end)) > 100) {
                        end--;
                    }
                    push_tv.setText(editable.toString().substring(0, end));
                    push_tv.setSelection(end);
                } else {
                    // num stores the character count, while the counter shows the weighted length,
                    // so 10 Chinese characters show "20".
                    num = editable.toString().length();
                    text_num.setText(getLength(editable.toString()) + "");
                }
            }
        });
        // The listener only keeps jpFlag in step with the keyboard, for the send button.
        softKeyBoardListener = new SoftKeyBoardListener(this);
        //监听软键盘显示与隐藏
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(final int height) {
                jpFlag = true;
            }

            @Override
            public void keyBoardHide(final int height) {
                jpFlag = false;
            }
        });
    }

    /**
     * The send button toggles the keyboard only when this is true, because toggleSoftInput would
     * open a closed keyboard.
     */
    private boolean jpFlag = false;//true 键盘正开
    private SoftKeyBoardListener softKeyBoardListener;
    /**
     * If the inserted chunk has any character in the listed surrogate-pair or symbol ranges,
     * returning "" drops the whole chunk, including ordinary characters pasted with it; returning
     * null keeps the input as typed.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    /**
     * lodin_rl has an empty case, so its listener only absorbs taps on the loading overlay and
     * they do not reach the views beneath.
     */
    @OnClick({R.id.btn_back, R.id.send_okbtn, R.id.showvideo, R.id.lodin_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.lodin_rl:
                break;
            case R.id.send_okbtn:
                // Without the "loginFlag" preference a dialog appears; confirming it opens
                // LoginActivity with loginType "PushVideoActivity", and this screen stays open
                // underneath.
                if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
                    NoLoginDialog ld = new NoLoginDialog(PushVideoActivity.this);
                    ld.setOli(new NoLoginDialog.OutLoginInter() {
                        @Override
                        public void OLok() {
                            Intent intent = new Intent(PushVideoActivity.this, LoginActivity.class);
                            intent.putExtra("loginType", "PushVideoActivity");
                            startActivity(intent);
                        }
                    });
                    ld.show();
                } else {
                    // The button is disabled before the upload starts, so a second tap cannot
                    // start a second upload; each failure path turns it back on.
                    btn.setEnabled(false);
                    lodin_rl.setVisibility(View.VISIBLE);
                    if (jpFlag) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, 0);
                    }
                    T.showShort(getResources().getString(R.string.fb_push));
                    // pushVideo reads the file and extracts a frame before it makes any request,
                    // so it runs off the main thread; its Rx callbacks come back on the main
                    // thread.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            pushVideo();
                        }
                    }.start();
                }
                break;
            case R.id.showvideo:
                // jump is set to false before the info object is handed to VideoDetailActivity.
                info.jump = false;
                VideoDetailActivity.start(PushVideoActivity.this, info);
                break;
        }
    }

    /**
     * 计算字符串长度，每个中文字符长度为2，其他字符为1
     */
    public static int getLength(String value) {
        // Weighs each UTF-16 unit: 2 for U+4E00–U+9FA5, 1 for any other, e.g. "ab中" gives 4. An
        // empty string gives 0, and a surrogate pair counts as 2.
        int valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        /* 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1 */
        for (int i = 0; i < value.length(); i++) {
            /* 获取一个字符 */
            String temp = value.substring(i, i + 1);
            /* 判断是否为中文字符 */
            if (temp.matches(chinese)) {
                /* 中文字符长度为2 */
                valueLength += 2;
            } else {
                /* 其他字符长度为1 */
                valueLength += 1;
            }
        }
        return valueLength;
    }


    //发布动态上传视频
    public void pushVideo() {
        // Sends the file at info.smallVideoPath as multipart part "file" and saves a frame as a
        // PNG named by the current millis. Status 0 passes response.data as text to sendVideo
        // together with that PNG. Any other status or an error hides the overlay, enables the
        // button and shows the message.
        Log.e("videotime", "按钮点击:" + System.currentTimeMillis());
        File file = new File(info.smallVideoPath);
        final RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        final MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        //获取封面图
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(file.getAbsolutePath());
        final File file1 = AppUtils.saveBitmapFile(retriever.getFrameAtTime(), System.currentTimeMillis() + ".png");
        // release is called inside a try because it is declared to throw IOException; such a
        // failure is ignored.
        try {
            retriever.release();
        } catch (java.io.IOException ignored) {
        }
        Log.e("videotime", "上传开始:" + System.currentTimeMillis());
        RetrofitClient.getInstance().getApi()
                .upLoadVideo(body)
                .compose(RxScheduler.<BaseResponse>Flo_io_main()).
                compose(RxScheduler.<BaseResponse>Flo_io_main()).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        // After onDestroy only the overlay is hidden, and sendVideo is not called.
                        if (!actFlag) {
                            if (lodin_rl != null) {
                                lodin_rl.setVisibility(View.GONE);
                            }
                            return;
                        }
                        if (response.status == 0) {
                            Log.e("videotime", "上传成功:" + System.currentTimeMillis());
                            sendVideo(String.valueOf(response.data), file1);
                        } else {
                            if (lodin_rl != null) {
                                lodin_rl.setVisibility(View.GONE);
                            }
                            btn.setEnabled(true);
                            T.showShort(response.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!actFlag) {
                            if (lodin_rl != null) {
                                lodin_rl.setVisibility(View.GONE);
                            }
                            return;
                        }
                        if (lodin_rl != null) {
                            lodin_rl.setVisibility(View.GONE);
                        }
                        btn.setEnabled(true);
                        T.showShort(AppUtils.getErrorMessage(throwable));
                    }
                });
    }


    /**
     * 发送视频
     *
     * @param url 上传视频后返回的数据
     * @param img 封面图文件
     */
    public void sendVideo(String url, final File img) {
        // Wraps the cover in a form part named "file" and takes the built parts list. It reads
        // userId from preferences, defaulting to "0", and calls releaseDynamic with the upload
        // data, the caption, fixed flags and info.or. On status 0 it posts Event 21, deletes the
        // cover and returns to MainActivity. Every other outcome deletes the cover, enables the
        // button and shows a message.
        final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        final RequestBody fileBody1 = RequestBody.create(MediaType.parse("multipart/form-data"), img);
        builder.addFormDataPart("file", img.getName(), fileBody1);
        List<MultipartBody.Part> parts = builder.build().parts();
        SPUtils spUtils = SPUtils.getInstance();
        String userId = spUtils.getString("userId", "0");
        int lat = info.or ;
        // This check comes before the request so that a destroyed screen sends no post.
        if (!actFlag) {
            if (lodin_rl != null) {
                lodin_rl.setVisibility(View.GONE);
            }
            return;
        }
        Log.e("videotime", "开始请求:" + System.currentTimeMillis());
        RetrofitClient.getInstance().getApi()
                .releaseDynamic( url,"", push_tv.getText().toString(), userId, 0, 0, 1, 1, "", parts, lat)
                .compose(RxScheduler.<BaseResponse>Flo_io_main()).
                compose(RxScheduler.<BaseResponse>Flo_io_main()).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (!actFlag) {
                            if (lodin_rl != null) {
                                lodin_rl.setVisibility(View.GONE);
                            }
                            return;
                        }
                        if (baseResponse.status == 0) {
                            if (lodin_rl != null) {
                                lodin_rl.setVisibility(View.GONE);
                            }
                            Log.e("videotime", "发布完成:" + System.currentTimeMillis());
                            // Event 21 is sent before the jump back to MainActivity.
                            EventBusUtil.sendEvent(new Event<Object>(21, "", -1));
                            img.delete();
                            btn.setEnabled(true);
                            T.showShort(getResources().getString(R.string.success));
                            AppManager.getAppManager().returnToActivity(MainActivity.class);
                        } else {
                            btn.setEnabled(true);
                            if (lodin_rl != null) {
                                lodin_rl.setVisibility(View.GONE);
                            }
                            T.showShort(baseResponse.msg);
                            img.delete();
                        }
                        Log.e("aaaaa", baseResponse.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!actFlag) {
                            if (lodin_rl != null) {
                                lodin_rl.setVisibility(View.GONE);
                            }
                            return;
                        }
                        if (lodin_rl != null) {
                            lodin_rl.setVisibility(View.GONE);
                        }
                        img.delete();
                        btn.setEnabled(true);
                        T.showShort(AppUtils.getErrorMessage(throwable));
                    }
                });
    }

    //获取时
    public String getHour(int time) {
        // Whole hours, zero-padded to two digits: 7200 gives "02", anything under 3600 gives "00",
        // and 360000 or more gives three digits.
        String result = "";
        if (time >= 3600) {
            int i = time / 3600;
            if (i < 10) {
                result = "0" + i;
            } else {
                result = "" + i;
            }
        } else {
            result = "00";
        }
        return result;
    }

    //获取分
    public String getMinute(int time) {
        // Minutes within the hour: 3725 seconds is 62 minutes, and 62 % 60 gives "02".
        String result = "";
        if (time >= 60) {
            //至少一分钟
            int i = time / 60;
            if (i >= 60) {
                //大于1小时
                i = i % 60;
            }
            if (i < 10) {
                result = "0" + i;
            } else {
                result = "" + i;
            }
        } else {
            result = "00";
        }
        return result;
    }

    //获取秒
    public String getSecoud(int time) {
        // Seconds within the minute. At or above 60 it uses time % 60 (e.g. 125 gives "05"); below
        // 60 it pads time itself (7 gives "07").
        String result = "";
        if (time >= 60) {
            //至少一分钟
            int i = time % 60;
            if (i < 10) {
                result = "0" + i;
            } else {
                result = "" + i;
            }
        } else {
            if (time < 10) {
                result = "0" + time;
            } else {
                result = "" + time;
            }
        }
        return result;
    }

    /**
     * actFlag is cleared here, so any callback that arrives after this returns early. Then the
     * cover file at info.imgPath and the file at videoPath are deleted; an empty videoPath skips
     * the second delete.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        actFlag = false;
        File file = new File(info.imgPath);
        if (file.exists()) {
            file.delete();
        }
        if (!videoPath.equals("")) {
            File videoic = new File(videoPath);
            if (videoic.exists()) {
                videoic.delete();
            }
        }

    }

    //视频压缩类
    class VideoCompressAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Run with paths[0] as the source video and paths[1] as the destination for
         * SiliCompressor. doInBackground returns the compressed path, or null after a
         * URISyntaxException. onPostExecute then uploads the result the same way pushVideo does.
         */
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
            String filePath = null;
            try {
                filePath = SiliCompressor.with(mContext).compressVideo(paths[0], paths[1]);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            return filePath;

        }

        @Override
        protected void onPostExecute(String compressedFilePath) {
            super.onPostExecute(compressedFilePath);
            Log.e("videotime", "压缩完成:" + System.currentTimeMillis());
            // A null path means compression failed; the button is re-enabled only if the screen is
            // still alive.
            if (compressedFilePath == null) {
                if (actFlag) {
                    btn.setEnabled(true);
                }
                return;
            }
            File imageFile = new File(compressedFilePath);
            // Size for the log: 2,097,152 bytes is 2048 KB, which is 1024 KB or more, so it prints
            // "2.0 MB".
            float length = imageFile.length() / 1024f; // Size in KB
            String value;
            if (length >= 1024)
                value = length / 1024f + " MB";
            else
                value = length + " KB";
            String text = String.format(Locale.US, "%s\nName: %s\nSize: %s", "Video Compression Complete", imageFile.getName(), value);

            Log.e("aaaaaaa", text);
            Log.i("Silicompressor", "Path: " + compressedFilePath);
            // Recording the compressed path here makes onDestroy delete the compressed file.
            videoPath = compressedFilePath;
            final RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
            final MultipartBody.Part body = MultipartBody.Part.createFormData("file", imageFile.getName(), requestBody);
            //获取封面图
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(imageFile.getAbsolutePath());
            final File file = AppUtils.saveBitmapFile(retriever.getFrameAtTime(), System.currentTimeMillis() + ".png");
            Log.e("videotime", "开始上传:" + System.currentTimeMillis());
            RetrofitClient.getInstance().getApi()
                    .upLoadVideo(body)
                    .compose(RxScheduler.<BaseResponse>Flo_io_main()).
                    compose(RxScheduler.<BaseResponse>Flo_io_main()).
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse response) throws Exception {
                            // These callbacks leave the loading overlay alone; on failure they
                            // only enable the button and show the message.
                            if (!actFlag) {
                                return;
                            }
                            if (response.status == 0) {
                                Log.e("videotime", "上传完成:" + System.currentTimeMillis());
                                sendVideo(String.valueOf(response.data), file);
                            } else {
                                btn.setEnabled(true);
                                T.showShort(response.msg);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (!actFlag) {
                                return;
                            }
                            btn.setEnabled(true);
                            T.showShort(AppUtils.getErrorMessage(throwable));
                        }
                    });
        }

    }
}
