/*
 * Plays one feed post's video full screen and shows its author, text and like, collect, comment
 * and follow controls, plus a slide-in panel that lists, pages and posts comments and replies.
 * initView reads the post from the launching intent into db, starts looping playback and then
 * calls initpl to wire the comment list, which showPl later opens and refreshes. When a like,
 * collect, follow or top-level comment succeeds on the server, db is updated, the matching control
 * is redrawn, a sticky event is posted and remoteItem stores the changed post as the activity
 * result. The send path for comments shares state across calls: COMMENT_TYPE, reviewData,
 * reviewData2, num and sentStr are set by a click or reply callback before commentRequest reads
 * them.
 */
package com.qualemex.sport.ui.discovery.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.kevin.delegationadapter.DelegationAdapter;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.adapter.CommentAdapter;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.ReplyListBean;
import com.qualemex.sport.bean.ReviewListBean;
import com.qualemex.sport.bean.UserDynamic;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.dialog.NoLoginDialog;
import com.qualemex.sport.dialog.SendTextDialog;
import com.qualemex.sport.im.frinds.FriendInfoActivity;
import com.qualemex.sport.soft.SoftKeyBoardListener;
import com.qualemex.sport.ui.login.activity.LoginActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.video.video2.VideoDetailInfo2;
import com.qualemex.sport.view.MRefreshHeader;
import com.qualemex.sport.view.ShapeImageView;
import com.qualemex.sport.view.VideoPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the refresh and load-more listener for the comment list, and as the reply listener that
 * CommentAdapter calls when a comment, a reply or a commenter's avatar in a row is tapped.
 */
public class VideoPlayActivity extends BaseActivity implements OnRefreshListener, CommentAdapter.ReplyListener
        , OnLoadMoreListener {
    private static final String TAG = "V1";


    @BindView(R.id.discovery_videoplay)
    VideoPlayer videoPlayer;
    /**
     * Created in initpl; its hide callback dismisses the current text dialog when the soft
     * keyboard goes away.
     */
    private SoftKeyBoardListener softKeyBoardListener;
    @BindView(R.id.toolbar_headImg)
    ShapeImageView toolbarHeadImg;
    @BindView(R.id.toolbar_username)
    TextView toolbarUsername;
    @BindView(R.id.hotdooritem_buttom_thumbs)
    ImageView hotdooritemButtomThumbs;
    @BindView(R.id.hotdooritem_buttom_cc)
    ImageView hotdooritemButtomCc;
    @BindView(R.id.hotdooritem_buttom_comment)
    ImageView hotdooritemButtomComment;
    @BindView(R.id.hotdooritem_buttom_share)
    ImageView hotdooritemButtomShare;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private boolean startVedio = true;
    @BindView(R.id.praisecount)
    TextView praisecount;
    @BindView(R.id.commentcount)
    TextView commentcount;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.toolbar_flow)
    Button toolbarFlow;
    /**
     * The post shown here, taken from the "item" extra; flag and count changes are written back
     * into this object and returned by remoteItem.
     */
    private UserDynamic.DataBean db;

    @BindView(R.id.topview)
    View topview;

    /**
     * Read from the "type" extra; the collect branch of onViewClicked declares a local type that
     * shadows this field.
     */
    private int type;
    /**
     * Index of the post in the caller's list, taken from the "position" extra and sent back
     * unchanged with the result.
     */
    private int position;
    /**
     * Playback position in milliseconds, saved by onPause and sought to by onResume; it stays 0
     * until the first pause.
     */
    int currentTime;


    Handler UIhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                UIhandler.sendEmptyMessageDelayed(1, 10);
            } else if (msg.what == 0) {
                UIhandler.removeMessages(1);
            }

        }

    };

    @Override
    public void initView() {
        setTitle2(topview);
        SetTranslanteBar();
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_f);
        //顶部
        Intent intent = getIntent();
        // Callers must pass a UserDynamic.DataBean under "item", because every later step in
        // initView reads db.
        db = (UserDynamic.DataBean) intent.getSerializableExtra("item");
        type = intent.getIntExtra("type", 0);
        // Compares the stored userId (default "0") with the author id as strings, so the follow
        // button is hidden on the viewer's own posts; e.g. stored "42" and author id 42 give
        // "42".equals("42") and GONE.
        String tusername = SPUtils.getInstance().getString("userId", "0");
        String username1 = String.valueOf(db.getFromUserId());
        if (tusername.equals(username1)) {
            toolbarFlow.setVisibility(View.GONE);
        } else {
            toolbarFlow.setVisibility(View.VISIBLE);
        }
        // The avatar URL arrives separately under "img" and is not read from db.
        String img = intent.getStringExtra("img");
        position = intent.getIntExtra("position", 0);

        // CircleCrop makes the avatar round; the same drawable serves as placeholder while loading
        // and as the image on error.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());

        Glide.with(this).load(img).error(R.drawable.store_details_hotcourse_hareimg)
                .placeholder(R.drawable.store_details_hotcourse_hareimg)
                .apply(options).into(toolbarHeadImg);

        praisecount.setText(db.getPraiseCount() + "");
        commentcount.setText(db.getReviewCount() + "");
        text.setText(db.getText());

        // Flags use 1 for set, and any other value draws the unset icon; onStickyEventBus repeats
        // this mapping for code 23 events.
        if (db.getIsPraised() == 1) {
            hotdooritemButtomThumbs.setImageResource(R.drawable.parise_press_icon);
        } else {
            hotdooritemButtomThumbs.setImageResource(R.drawable.item_hotdoor_buttom_thumbs_write);

        }
        if (db.getIsCollect() == 1) {
            hotdooritemButtomCc.setImageResource(R.drawable.item_hotdoor_buttom_cctrue);
        } else {
            hotdooritemButtomCc.setImageResource(R.drawable.item_hotdoor_buttom_ccfalse_write);
        }
        // The follow button then shows is_care1 when getIsAttend is 1 and is_care0 otherwise;
        // follow toggling and code 24 events keep this text in step.
        toolbarUsername.setText(db.getUserName());
        //是否关注
        if (db.getIsAttend() == 1) {
            toolbarFlow.setText(getResources().getString(R.string.is_care1));
        } else {
            toolbarFlow.setText(getResources().getString(R.string.is_care0));
        }


        // Only the mode and URL are copied into VideoDetailInfo2, and only videoPath is used
        // afterwards, wrapped by the application's proxy before it is set on the player.
        VideoDetailInfo2 videoDetailInfo2 = new VideoDetailInfo2();
        videoDetailInfo2.type = db.getMode();
        videoDetailInfo2.videoPath = db.getVideoUrl();
        //使用代理服务器对视频路径进行包装处理
        String proxyUrl = MainApplication.getInstance().getProxy().getProxyUrl(videoDetailInfo2.videoPath);
        videoPlayer.setVideoPath(proxyUrl);

        videoPlayer.setZOrderOnTop(true);
        videoPlayer.setZOrderMediaOverlay(true);
        // The spinner stays visible until onPrepared hides it.
        progressBar.setVisibility(View.VISIBLE);

        // The controller is attached but set GONE, so no playback controls appear over the video.
        MediaController controller = new MediaController(this);
        controller.setVisibility(View.GONE);
        controller.setMediaPlayer(videoPlayer);
        videoPlayer.setMediaController(controller);

        videoPlayer.start();
        videoPlayer.requestFocus();
        videoPlayer.setFocusable(false);
        videoPlayer.setFocusableInTouchMode(false);


        // Once the source is ready the spinner is hidden and a seek-complete listener is added;
        // after onResume seeks to currentTime, that listener restarts playback if the player is
        // paused.
        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mediaPlayer) {
                        if (!videoPlayer.isPlaying()) {
                            videoPlayer.start();
                        }
                    }
                });

                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    }
                });

            }
        });


        //播放到最后时间回调
        videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Starting again on completion makes the video loop for as long as the screen is
                // open.
                videoPlayer.start();
                videoPlayer.requestFocus();
            }
        });

        // AppUtils.isNetWork runs on a new thread, and the message is posted back through
        // runOnUiThread because views and resources for UI must be used on the main thread. Only a
        // missing network is reported, and setup continues either way.
        new Thread() {
            @Override
            public void run() {
                boolean netWork = AppUtils.isNetWork();
                if (!netWork) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            T.showShort(getResources().getString(R.string.result_tv_netnull));
                        }
                    });
                }
            }
        }.start();
        // initpl has to run before showPl, which relies on delegationAdapter and the refresh
        // listeners set up there.
        initpl();
    }

    /**
     * Formats milliseconds as mm:ss: 125000 ms gives all 125, minute 2 and second 5, written as
     * "02:05".
     */
    public void changeTime(TextView tv, int time) {
        int all = time / 1000;

        int hour = all / 3600;//时

        int minute = all % 3600 / 60;//分
        int second = all % 60;
        tv.setText(String.format("%02d:%02d", (minute), (second)));
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Returns to the position saved in onPause; the seek-complete listener added in onPrepared
        // then resumes playback.
        videoPlayer.seekTo(currentTime);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The position is read before pausing so the video continues from the same point when the
        // screen returns.
        currentTime = videoPlayer.getCurrentPosition();

        videoPlayer.pause();


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //退出弹窗
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open comment panel and consumes the key; only when the panel is
            // hidden does it finish the activity.
            if (fx_pl.getVisibility() == View.VISIBLE) {
                fx_pl.setVisibility(View.GONE);
                return true;
            }
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Handles toolbar and action-bar clicks. Follow, avatar, collect and like each read the stored
     * loginFlag first; when it is false a NoLoginDialog offers to open LoginActivity with
     * loginType "videoPlayActivity" and the click does nothing more. Opening comments and sharing
     * skip this check here.
     */
    @OnClick({R.id.toolbar_flow, R.id.video_like, R.id.video_comment, R.id.video_share, R.id.video_ccrl, R.id.back_btn, R.id.toolbar_headImg,R.id.discovery_videoplay})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.back_btn:
                finish();

                break;
            case R.id.toolbar_flow:
                boolean loginFlag3 = SPUtils.getInstance().getBoolean("loginFlag", false);
                if (!loginFlag3) {
                    NoLoginDialog nl = new NoLoginDialog(VideoPlayActivity.this);
                    nl.setOli(new NoLoginDialog.OutLoginInter() {
                        @Override
                        public void OLok() {
                            Intent intent = new Intent(VideoPlayActivity.this, LoginActivity.class);
                            intent.putExtra("loginType", "videoPlayActivity");
                            startActivity(intent);
                        }
                    });
                    nl.show();
                    return;
                }
                //关注请求
                int attend7 = db.getIsAttend() != 1 ? 1 : 2;
                if (attend7 == 1) {
                    AppUtils.CareUser(db.getFromUserId() + "",
                            SPUtils.getInstance().getString("userId", "0"), new AppUtils.CareUserInter() {
                                @Override
                                public void offCareUserOk() {

                                }

                                @Override
                                public void careUserOk() {
                                    // The local flag is set before the checks below, so the button
                                    // text, the code 24 event with the new flag and the code 25
                                    // event carrying "authorId,1" all reflect the followed state,
                                    // and remoteItem then stores the result.
                                    db.setIsAttend(1);

                                    if (VideoPlayActivity.this.db.getIsAttend() == 1) {
                                        toolbarFlow.setText(getResources().getString(R.string.is_care1));
                                        EventBusUtil.sendStickyEvent(new Event<>(24, 1, -1));

                                    } else {
                                        EventBusUtil.sendStickyEvent(new Event<>(24, 0, -1));
                                        toolbarFlow.setText(getResources().getString(R.string.is_care0));

                                    }
                                    EventBusUtil.sendStickyEvent(new Event<>(25, db.getFromUserId() + "," + 1, -1));

                                    remoteItem();
                                }

                                @Override
                                public void careError(String msg) {
                                    // On failure db and the button text are left as they were.
                                    T.showShort(msg);

                                }
                            });
                    return;
                } else {


                    AppUtils.offCareUser(db.getFromUserId() + "",
                            SPUtils.getInstance().getString("userId", "0"), new AppUtils.CareUserInter() {


                        @Override
                        public void offCareUserOk() {
                            // Mirrors the follow path: flag 0, a code 24 event with 0, a code 25
                            // event carrying "authorId,0", then remoteItem.
                            db.setIsAttend(0);

                            if (VideoPlayActivity.this.db.getIsAttend() == 1) {
                                toolbarFlow.setText(getResources().getString(R.string.is_care1));
                                EventBusUtil.sendStickyEvent(new Event<>(24, 1, -1));

                            } else {
                                EventBusUtil.sendStickyEvent(new Event<>(24, 0, -1));
                                toolbarFlow.setText(getResources().getString(R.string.is_care0));

                            }
                            EventBusUtil.sendStickyEvent(new Event<>(25, db.getFromUserId() + "," + 0, -1));

                            remoteItem();
                        }

                        @Override
                        public void careUserOk() {

                        }

                        @Override
                        public void careError(String msg) {
                            T.showShort(msg);
                        }
                    });
                    return;
                }


            // Opening the author's profile also needs login; FriendInfoActivity receives type and
            // newtype "1" and the author id as a string.
            case R.id.toolbar_headImg:
                boolean loginFlag2 = SPUtils.getInstance().getBoolean("loginFlag", false);
                if (!loginFlag2){
                    NoLoginDialog nl=new NoLoginDialog(VideoPlayActivity.this);
                    nl.setOli(new NoLoginDialog.OutLoginInter() {
                        @Override
                        public void OLok() {
                            Intent intent = new Intent(VideoPlayActivity.this,LoginActivity.class);
                            intent.putExtra("loginType","videoPlayActivity");
                            startActivity(intent);
                        }
                    });
                    nl.show();
                    return;
                }
                Intent intent;
                    intent = new Intent(this, FriendInfoActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("newtype", "1");
                    intent.putExtra("userId", db.getFromUserId() + "");
                    startActivity(intent);
                break;


            case R.id.video_ccrl:


                boolean loginFlag = SPUtils.getInstance().getBoolean("loginFlag", false);
                if (!loginFlag) {
                    NoLoginDialog nl = new NoLoginDialog(VideoPlayActivity.this);
                    nl.setOli(new NoLoginDialog.OutLoginInter() {
                        @Override
                        public void OLok() {
                            Intent intent = new Intent(VideoPlayActivity.this, LoginActivity.class);
                            intent.putExtra("loginType", "videoPlayActivity");
                            startActivity(intent);
                        }
                    });
                    nl.show();
                    return;
                }

                // 2 removes the collection when getIsCollect is 1 and 1 adds it otherwise; the
                // success handler branches on this same local value.
                int type = db.getIsCollect() == 1 ? 2 : 1;
                RetrofitClient.getInstance().getApi().userCollect(db.getId(),
                        SPUtils.getInstance().getString("userId", "0"), type).compose(RxScheduler.Flo_io_main())
                        .compose(RxScheduler.Flo_io_main())
                        .subscribeOn(Schedulers.io())    //请求在新的线程中执行
                        .observeOn(AndroidSchedulers.mainThread())        //请求完成后在主线程中更新UI
                        .subscribe(
                                new Consumer<BaseResponse>() {
                                    @Override
                                    public void accept(BaseResponse response) throws Exception {
                                        // A status of 0 counts as success; only then are the flag
                                        // and icon changed, a code 23 event posted with db and the
                                        // result updated, while any other status leaves state
                                        // unchanged and passes response.msg on.
                                        if (response.status == 0) {
                                            if (type == 1) {
                                                db.setIsCollect(1);
                                                hotdooritemButtomCc.setImageResource(R.drawable.item_hotdoor_buttom_cctrue);
                                            } else {
                                                db.setIsCollect(0);
                                                hotdooritemButtomCc.setImageResource(R.drawable.item_hotdoor_buttom_ccfalse_write);
                                            }

                                            EventBusUtil.sendStickyEvent(new Event<>(23, db, -1));

                                            remoteItem();
                                        } else {
                                            T.showShort(response.msg);
                                        }


                                    }

                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        T.showShort(AppUtils.getErrorMessage(throwable));
                                    }

                                }
                        );

                break;
            case R.id.video_comment://视频评论
                // This callback receives the post after a top-level comment succeeds in
                // commentRequest and copies its review count into db and the counter. Because
                // showPl is handed db itself, item and db are the same object in this flow.
                setBackinter(new BackInter() {
                    @Override
                    public void backItem(int position, UserDynamic.DataBean db) {
                        VideoPlayActivity.this.db.setReviewCount(db.getReviewCount());
                        commentcount.setText(VideoPlayActivity.this.db.getReviewCount() + "");
                        EventBusUtil.sendStickyEvent(new Event<>(23, VideoPlayActivity.this.db, -1));

                        remoteItem();
                    }
                });
                // Opens the comment panel for this post; login is checked only when the user tries
                // to send.
                showPl(position, db);
                break;
            case R.id.video_like://视频点赞


                boolean loginFlag1 = SPUtils.getInstance().getBoolean("loginFlag", false);
                if (!loginFlag1) {
                    NoLoginDialog nl = new NoLoginDialog(VideoPlayActivity.this);
                    nl.setOli(new NoLoginDialog.OutLoginInter() {
                        @Override
                        public void OLok() {
                            Intent intent = new Intent(VideoPlayActivity.this, LoginActivity.class);
                            intent.putExtra("loginType", "videoPlayActivity");
                            startActivity(intent);
                        }
                    });
                    nl.show();
                    return;
                }

                // A like cannot be undone here: an already praised post returns before any request
                // is made.
                if (db.getIsPraised() == 1) {
                    return;
                }

                RetrofitClient.getInstance().getApi().userPraise(SPUtils.getInstance().getString("userId", "0"),
                        db.getId()).compose(RxScheduler.Flo_io_main())
                        .compose(RxScheduler.Flo_io_main())
                        .subscribeOn(Schedulers.io())    //请求在新的线程中执行
                        .observeOn(AndroidSchedulers.mainThread())        //请求完成后在主线程中更新UI
                        .subscribe(
                                new Consumer<BaseResponse>() {
                                    @Override
                                    public void accept(BaseResponse response) throws Exception {
                                        if (response.status == 0) {
                                            // On success the count is raised locally by one rather
                                            // than reloaded, e.g. 7 becomes 8, and the pressed
                                            // icon is drawn.
                                            db.setPraiseCount(db.getPraiseCount() + 1);
                                            db.setIsPraised(1);
                                            praisecount.setText(db.getPraiseCount() + "");
                                            hotdooritemButtomThumbs.setImageResource(R.drawable.parise_press_icon);
                                            EventBusUtil.sendStickyEvent(new Event<>(23, db, -1));
                                            remoteItem();
                                        } else {
                                            T.showShort(response.msg);
                                        }
                                    }

                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        T.showShort(AppUtils.getErrorMessage(throwable));
                                    }

                                }
                        );


                break;
            case R.id.video_share://视频分享
                // Sharing passes the click_no string to T.showShort and makes no request.
                T.showShort(getResources().getString(R.string.click_no));
                return;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Callback for the comment panel; commentRequest calls it with position2 and item after a new
     * top-level comment succeeds.
     */
    public interface BackInter {
        void backItem(int position, UserDynamic.DataBean db);
    }

    /**
     * Must be set before a top-level comment is sent, since commentRequest calls it directly; the
     * video_comment click sets it before opening the panel.
     */
    public BackInter backinter;

    /**
     * 处理返回事件
     */
    public void remoteItem() {
        // Builds the result from the caller's position and the current db; each call replaces the
        // previous result, so the caller receives the latest state once this activity finishes.
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("item", db);
        setResult(RESULT_OK, intent);

    }


    /***********************************评论使用*******************************************/


    @BindView(R.id.comment_recycleview)
    RecyclerView comment_recycleview;
    @BindView(R.id.comment_refreshlayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Comment panel container; its visibility decides whether Back closes the panel or the
     * activity.
     */
    @BindView(R.id.fx_pl)
    View fx_pl;
    private DelegationAdapter delegationAdapter;
    private CommentAdapter commentAdapter;
    /**
     * The latest SendTextDialog; each send path creates a new one before commentRequest, whose
     * success handlers reset its hint.
     */
    SendTextDialog std;

    public void setBackinter(BackInter backinter) {
        this.backinter = backinter;
    }

    /**
     * Position handed to showPl and passed back through backinter after a comment.
     */
    public int position2;
    /**
     * Post whose comments the panel shows; onRefresh, onLoadMore and top-level comments read its
     * id, so showPl must set it before the refresh layout fires.
     */
    private UserDynamic.DataBean item;


    @OnClick({R.id.btn2, R.id.btn3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn2:
                boolean loginFlag = SPUtils.getInstance().getBoolean("loginFlag", false);
                if (!loginFlag) {
                    NoLoginDialog nl = new NoLoginDialog(VideoPlayActivity.this);
                    nl.setOli(new NoLoginDialog.OutLoginInter() {
                        @Override
                        public void OLok() {
                            Intent intent = new Intent(VideoPlayActivity.this, LoginActivity.class);
                            intent.putExtra("loginType", "videoPlayActivity");
                            startActivity(intent);
                        }
                    });
                    nl.show();
                    return;
                }
                // Type 1 tells commentRequest to post a top-level comment on item.
                COMMENT_TYPE = 1;
                std = new SendTextDialog(this);
                std.setStDinter(new SendTextDialog.STDinter() {
                    @Override
                    public void send(String text) {
                        // The dialog is closed and the keyboard toggled before the text is stored
                        // in sentStr and sent.
                        std.dismiss();
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, 0);
                        sentStr = text;
                        commentRequest();

                    }
                });
                // After the dialog appears the soft input is toggled so the keyboard comes up for
                // typing.
                std.showPopupWindow();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.btn3:
                // Closes the comment panel without touching the loaded rows.
                fx_pl.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * 显示item pl
     */
    public void showPl(int position, UserDynamic.DataBean item) {
        // Old rows are cleared before autoRefresh so another post's comments are not shown while
        // page 1 of this item's comments loads through onRefresh.
        fx_pl.setVisibility(View.VISIBLE);
        position2 = position;
        this.item = item;
        COMMENT_TYPE = 1;
        list.clear();
        delegationAdapter.setDataItems(list);
        smartRefreshLayout.autoRefresh();
    }


    /**
     * Wires the comment list: CommentAdapter is the only delegate of a DelegationAdapter, this
     * activity receives its reply callbacks and the refresh and load-more events, and custom
     * header and footer views are set.
     */
    public void initpl() {
        LinearLayoutManager mgr3 = new LinearLayoutManager(this);
        comment_recycleview.setLayoutManager(mgr3);
        delegationAdapter = new DelegationAdapter();
        commentAdapter = new CommentAdapter(this);
        commentAdapter.setReplyListener(this);
        delegationAdapter.addDelegate(commentAdapter);
        comment_recycleview.setAdapter(delegationAdapter);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MRefreshHeader(this));
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this));

        softKeyBoardListener = new SoftKeyBoardListener(this);

        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // The dialog may not exist yet when the keyboard first hides, hence the null
                // check.
                if (std != null) {
                    std.dismiss();
                }
            }
        });

    }


    /**
     * Rows backing the adapter; onRefresh replaces them, onLoadMore appends, and num indexes into
     * this list when replies are reloaded.
     */
    private List<ReviewListBean.DataBean> list = new ArrayList<>();

    /**
     * Reply to a top-level comment: COMMENT_TYPE 2, reviewData is that comment and num its row
     * index (posit), and the dialog is prefilled with the pl_hf text followed by the comment
     * author's name.
     */
    @Override
    public void replyContent(int pos, ReviewListBean.DataBean item, int posit) {
        boolean loginFlag = SPUtils.getInstance().getBoolean("loginFlag", false);
        if (!loginFlag) {
            NoLoginDialog nl = new NoLoginDialog(VideoPlayActivity.this);
            nl.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(VideoPlayActivity.this, LoginActivity.class);
                    intent.putExtra("loginType", "videoPlayActivity");
                    startActivity(intent);
                }
            });
            nl.show();
            return;
        }
        COMMENT_TYPE = 2;
        reviewData = item;
        num = posit;
        std = new SendTextDialog(this);
        std.setStDinter(new SendTextDialog.STDinter() {
            @Override
            public void send(String text) {
                std.dismiss();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, 0);
                sentStr = text;
                commentRequest();
            }
        });
        std.setEt(getResources().getString(R.string.pl_hf) + item.getFromUserName());

        std.showPopupWindow();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Reply to a reply: COMMENT_TYPE 3 keeps the reply in reviewData2 and its parent comment in
     * reviewData, so the request goes to the parent comment while naming the reply's author as the
     * user replied to.
     */
    @Override
    public void secondCommentContent(ReviewListBean.DataBean.ReplyListBean bean, ReviewListBean.DataBean item, int pos) {
        boolean loginFlag = SPUtils.getInstance().getBoolean("loginFlag", false);
        if (!loginFlag) {
            NoLoginDialog nl = new NoLoginDialog(VideoPlayActivity.this);
            nl.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(VideoPlayActivity.this, LoginActivity.class);
                    intent.putExtra("loginType", "videoPlayActivity");
                    startActivity(intent);
                }
            });
            nl.show();
            return;
        }
        COMMENT_TYPE = 3;
        reviewData2 = bean;
        reviewData = item;
        num = pos;
        std = new SendTextDialog(this);
        std.setStDinter(new SendTextDialog.STDinter() {
            @Override
            public void send(String text) {
                std.dismiss();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, 0);
                sentStr = text;
                commentRequest();
            }
        });
        std.setEt(getResources().getString(R.string.pl_hf) + bean.getFromUserName());

        std.showPopupWindow();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Tapping a commenter's avatar opens their profile after the same login check, with the same
     * extras as the toolbar avatar.
     */
    @Override
    public void commentHardDown(ReviewListBean.DataBean item) {
        boolean loginFlag = SPUtils.getInstance().getBoolean("loginFlag", false);
        if (!loginFlag) {
            NoLoginDialog nl = new NoLoginDialog(VideoPlayActivity.this);
            nl.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(VideoPlayActivity.this, LoginActivity.class);
                    intent.putExtra("loginType", "videoPlayActivity");
                    startActivity(intent);
                }
            });
            nl.show();
            return;
        }
        Intent intent;
        intent = new Intent(this, FriendInfoActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("newtype", "1");
        intent.putExtra("userId", item.getFromUserId() + "");
        startActivity(intent);
    }

    /**
     * Comment being replied to for types 2 and 3; its id selects the reply list reloaded
     * afterwards.
     */
    private ReviewListBean.DataBean reviewData;
    /**
     * Row index in list of that comment, used by updataUserComment to replace and redraw one row.
     */
    private int num;
    private ReviewListBean.DataBean.ReplyListBean reviewData2;

    private int COMMENT_TYPE;//  评论类型  1为视频评论   2为视频评论回复   3为回复回复

    /**
     * Text taken from the dialog just before commentRequest reads it.
     */
    private String sentStr;


    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {


        // A refresh restarts paging at page 1 and clears the no-more-data state so load-more can
        // run again.
        page = 1;

        refreshlayout.setNoMoreData(false);

        RetrofitClient.getInstance().getApi().getReviewList(item.getId(), page, pageNumber)
                .compose(RxScheduler.Flo_io_main())
                .compose(RxScheduler.Flo_io_main())
                .subscribeOn(Schedulers.io())    //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())        //请求完成后在主线程中更新UI
                .subscribe(
                        new Consumer<ReviewListBean>() {
                            @Override
                            public void accept(ReviewListBean response) throws Exception {

                                // Rows are replaced only when a response arrives, so a failed
                                // refresh keeps the current list.
                                list.clear();
                                list.addAll(response.getData());
                                delegationAdapter.setDataItems(list);
                                refreshlayout.finishRefresh();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                T.showShort(AppUtils.getErrorMessage(throwable));
                                // finishRefresh(false) ends the refresh animation as a failure.
                                refreshlayout.finishRefresh(false);
                            }

                        }
                );

    }

    /**
     * Last page requested, counted from 1; onRefresh sets it to 1.
     */
    private int page;
    /**
     * Page size sent with each getReviewList call.
     */
    public int pageNumber = 10;

    @Override
    public void onLoadMore(final RefreshLayout refreshlayout) {
        // page is advanced before the request; e.g. after a refresh it goes from 1 to 2.
        page++;
        RetrofitClient.getInstance().getApi().getReviewList(item.getId(), page, pageNumber)
                .compose(RxScheduler.Flo_io_main())
                .compose(RxScheduler.Flo_io_main())
                .subscribeOn(Schedulers.io())    //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())        //请求完成后在主线程中更新UI
                .subscribe(
                        new Consumer<ReviewListBean>() {
                            @Override
                            public void accept(ReviewListBean response) throws Exception {


                                // size is taken before appending, so scrolling to it shows the
                                // first new row: 10 existing rows plus 10 new ones scroll to index
                                // 10.
                                int size = list.size();
                                list.addAll(response.getData());
                                delegationAdapter.setDataItems(list);
                                comment_recycleview.scrollToPosition(size);
                                refreshlayout.finishLoadMore();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                T.showShort(AppUtils.getErrorMessage(throwable));
                                // Failure steps page back, so the next attempt asks for the same
                                // page; e.g. page 2 fails, page returns to 1, and the next load
                                // requests 2 again.
                                page--;
                                refreshlayout.finishLoadMore(false);
                            }

                        }
                );

    }

    /**
     * Sends sentStr according to COMMENT_TYPE: 1 comments on item, 2 replies to reviewData's
     * author, and any other value replies to reviewData2's author, each as the logged-in user held
     * by the application. A successful top-level comment reloads the whole list and calls
     * backinter, while a successful reply reloads only the affected comment's replies.
     */
    private void commentRequest() {
        if (COMMENT_TYPE == 1) {


                RetrofitClient.getInstance().getApi().getuserReview(MainApplication.getInstance().getLub().getUserId(),
                        item.getId(), sentStr).compose(RxScheduler.Flo_io_main())
                        .compose(RxScheduler.Flo_io_main())
                        .subscribeOn(Schedulers.io())    //请求在新的线程中执行
                        .observeOn(AndroidSchedulers.mainThread())        //请求完成后在主线程中更新UI
                        .subscribe(
                                new Consumer<BaseResponse>() {
                                    @Override
                                    public void accept(BaseResponse response) throws Exception {

                                        if (response.status == 0) {
                                            // The dialog's hint text is reset after a successful
                                            // post.
                                            std.setEt(getResources().getString(R.string.pl_et_hint));
                                            Log.i(TAG, "onSuccess: " + response.toString());
                                            // The count on item is raised by one, e.g. 3 to 4,
                                            // then autoRefresh reloads from page 1 and backItem
                                            // copies the count into db.
                                            item.setReviewCount(item.getReviewCount() + 1);
                                            smartRefreshLayout.autoRefresh();

                                            backinter.backItem(position2, item);
                                        } else {
                                            T.showShort(response.msg);
                                        }

                                    }

                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        T.showShort(AppUtils.getErrorMessage(throwable));
                                    }

                                }
                        );


        } else if (COMMENT_TYPE == 2) {
            // Type 2 sends the message id and comment id from reviewData, with the comment's
            // author as the user replied to.
            RetrofitClient.getInstance().getApi().userReRly(MainApplication.getInstance().getLub().getUserId(),
                    reviewData.getMsgId(), sentStr, reviewData.getId(), reviewData.getFromUserId()).compose(RxScheduler.Flo_io_main())
                    .compose(RxScheduler.Flo_io_main())
                    .subscribeOn(Schedulers.io())    //请求在新的线程中执行
                    .observeOn(AndroidSchedulers.mainThread())        //请求完成后在主线程中更新UI
                    .subscribe(
                            new Consumer<BaseResponse>() {
                                @Override
                                public void accept(BaseResponse response) throws Exception {
                                    if (response.status == 0) {
                                        std.setEt(getResources().getString(R.string.pl_et_hint));
                                        // Reset to 1 after a reply succeeds, so the panel goes
                                        // back to top-level comments; the btn2 handler also sets
                                        // it before each plain comment.
                                        COMMENT_TYPE = 1;
                                        Log.i(TAG, "onSuccess: " + response.toString());
                                        updataUserComment();
                                    } else {
                                        T.showShort(response.msg);
                                    }

                                }

                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    T.showShort(AppUtils.getErrorMessage(throwable));
                                }

                            }
                    );

        } else {
            // Same call as type 2, except the user replied to is the reply's author from
            // reviewData2.
            RetrofitClient.getInstance().getApi().userReRly(MainApplication.getInstance().getLub().getUserId(),
                    reviewData.getMsgId(), sentStr, reviewData.getId(), reviewData2.getFromUserId()).compose(RxScheduler.Flo_io_main())
                    .compose(RxScheduler.Flo_io_main())
                    .subscribeOn(Schedulers.io())    //请求在新的线程中执行
                    .observeOn(AndroidSchedulers.mainThread())        //请求完成后在主线程中更新UI
                    .subscribe(
                            new Consumer<BaseResponse>() {
                                @Override
                                public void accept(BaseResponse response) throws Exception {
                                    if (response.status == 0) {
                                        std.setEt(getResources().getString(R.string.pl_et_hint));
                                        COMMENT_TYPE = 1;
                                        Log.i(TAG, "onSuccess: " + response.toString());
                                        updataUserComment();
                                    } else {
                                        T.showShort(response.msg);
                                    }

                                }

                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    T.showShort(AppUtils.getErrorMessage(throwable));
                                }
                            }
                    );
        }

    }

    /**
     * 更新用户评论回复回复集合
     */
    public void updataUserComment() {
        // Reloads the replies of reviewData, writes them into the row at num and redraws only that
        // row; a non-zero status or an error leaves the row as it was.
        RetrofitClient.getInstance().getApi().getReplyList(reviewData.getId()).compose(RxScheduler.Flo_io_main())
                .compose(RxScheduler.Flo_io_main())
                .subscribeOn(Schedulers.io())    //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())        //请求完成后在主线程中更新UI
                .subscribe(
                        new Consumer<ReplyListBean>() {
                            @Override
                            public void accept(ReplyListBean response) throws Exception {
                                if (response.getStatus() == 0) {
                                    list.get(num).setReplyList(response.getData());
                                    delegationAdapter.notifyItemChanged(num);
                                }
                            }

                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }

                        }
                );


    }

    @Override
    public void onStickyEventBus(Event event) {
        super.onStickyEventBus(event);
        // Code 23 carries a UserDynamic.DataBean; it changes this screen only when its id matches
        // db's, and draws counts and icons from the event's object rather than from db.
        if (event.getTabCode() == 23) {

            UserDynamic.DataBean item = (UserDynamic.DataBean) event.getData();

            if (item.getId() == db.getId()) {
                praisecount.setText(item.getPraiseCount() + "");
                commentcount.setText(item.getReviewCount() + "");
                if (item.getIsPraised() == 1) {
                    hotdooritemButtomThumbs.setImageResource(R.drawable.parise_press_icon);
                } else {
                    hotdooritemButtomThumbs.setImageResource(R.drawable.item_hotdoor_buttom_thumbs_write);

                }
                if (item.getIsCollect() == 1) {
                    hotdooritemButtomCc.setImageResource(R.drawable.item_hotdoor_buttom_cctrue);
                } else {
                    hotdooritemButtomCc.setImageResource(R.drawable.item_hotdoor_buttom_ccfalse_write);
                }
            }
        }
        if (event.getTabCode() == 24) {

            // Code 24 carries the follow flag as an Integer; 1 shows is_care1 and any other value
            // is_care0, without checking which user the event refers to.
            Integer attend = (Integer) event.getData();
            if (attend == 1) {
                toolbarFlow.setText(getResources().getString(R.string.is_care1));

            } else {
                toolbarFlow.setText(getResources().getString(R.string.is_care0));

            }
        }
    }




    @Override
    public int getLayoutId() {
        // Layout that holds the player, the toolbar, the action bar and the comment panel bound
        // above.
        return R.layout.activity_video_play;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
