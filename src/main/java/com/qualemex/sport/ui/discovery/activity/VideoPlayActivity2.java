/*
 * Shows one feed post's video with its author, text, like, collect and follow state, plus a
 * comment panel that pages comments and sends replies. initView reads the post from the intent,
 * fills the header and counters, and starts looped playback through the application's proxy URL.
 * It then calls initpl to wire the comment list. Each successful like, collect, follow change or
 * top-level comment updates the shared db item, posts sticky events with codes 23, 24 or 25, and
 * calls remoteItem so the launching screen receives the item and its list position. Sending text
 * takes two steps: a handler sets COMMENT_TYPE and the target review fields, then the
 * SendTextDialog callback stores sentStr and calls commentRequest, which picks the API call from
 * COMMENT_TYPE.
 */
package com.qualemex.sport.ui.discovery.activity;

import android.app.Activity;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
 * Implements the comment adapter's reply callbacks and SmartRefresh's refresh and load-more
 * listeners, so this one instance handles taps inside comment rows and also pages the comment
 * list.
 */
public class VideoPlayActivity2 extends BaseActivity implements CommentAdapter.ReplyListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Holds the text from the most recent SendTextDialog. It is set just before commentRequest,
     * which sends it for whichever COMMENT_TYPE is active.
     */
    private String sentStr;
    private DelegationAdapter delegationAdapter;
    private CommentAdapter commentAdapter;
    //评论类型;1 普通评论 2 二级评论  3 评论的评论
    private int COMMENT_TYPE;
    /**
     * Reply being answered when COMMENT_TYPE is 3; only its author id goes into the request.
     */
    private ReviewListBean.DataBean.ReplyListBean reviewData2;
    /**
     * Top-level review targeted by reply types 2 and 3. Its msg id and id are sent with the reply,
     * and updataUserComment reloads the replies under its id.
     */
    private ReviewListBean.DataBean reviewData;
    /**
     * Adapter position of the review being replied to; updataUserComment writes the reloaded
     * replies into list at this index, so it must still point at the same review when the reply
     * request returns.
     */
    private int num;

    /**
     * Its hide callback, set in initpl, dismisses the current SendTextDialog.
     */
    private SoftKeyBoardListener softKeyBoardListener;
    @BindView(R.id.topview)
    View topview;
    @BindView(R.id.discovery_videoplay)
    VideoPlayer videoPlayer;
    @BindView(R.id.toolbar_flow)
    Button toolbarFlow;
    @BindView(R.id.toolbar_headImg)
    ShapeImageView toolbarHeadImg;
    @BindView(R.id.toolbar_username)
    TextView toolbarUsername;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.comment_recycleview)
    RecyclerView comment_recycleview;
    @BindView(R.id.praisecount)
    TextView praisecount;
    @BindView(R.id.commentcount)
    TextView commentcount;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.comment_refreshlayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Comment panel container: showPl makes it visible, while the cancel button and the back key
     * hide it again.
     */
    @BindView(R.id.fx_pl)
    View fx_pl;

    @BindView(R.id.hotdooritem_buttom_thumbs)
    ImageView hotdooritemButtomThumbs;
    @BindView(R.id.hotdooritem_buttom_comment)
    ImageView hotdooritemButtomComment;
    @BindView(R.id.hotdooritem_buttom_cc)
    ImageView hotdooritemButtomCc;
    @BindView(R.id.hotdooritem_buttom_share)
    ImageView hotdooritemButtomShare;
    /**
     * ic1, ic2 and btn_tv are shown and hidden together by the show button, which decides based on
     * ic1 alone.
     */
    @BindView(R.id.ic1)
    View ic1;
    @BindView(R.id.ic2)
    View ic2;
    @BindView(R.id.btn_tv)
    RelativeLayout btn_tv;

    /**
     * Saved in milliseconds by onPause and passed to seekTo in onResume; it starts at 0, so the
     * first onResume seeks to the beginning.
     */
    int currentTime;//播放的当前时间
    /**
     * Read from the "type" intent extra, defaulting to 0.
     */
    private int type;
    /**
     * The post shown here, deserialized from the "item" extra. Likes, collects, follow changes and
     * top-level comments all update this object, and remoteItem hands it back to the caller.
     */
    private UserDynamic.DataBean db;
    private boolean startVedio = true;
    //播放时每10毫秒循环发送消息，暂停时停止
    Handler UIhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Each delivery schedules the next, so the chain keeps running until
                // removeMessages(1) clears the pending message.
                UIhandler.sendEmptyMessageDelayed(1, 10);
            } else if (msg.what == 0) {
                UIhandler.removeMessages(1);
            }

        }
    };
    /**
     * The post's index in the launching list, from the "position" extra (default 0); remoteItem
     * returns it and the comment button passes it to showPl.
     */
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play2;
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        setTitle2(topview);
        SetTranslanteBar();
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_f);
        Intent intent = getIntent();
        // The cast requires the "item" extra to be a UserDynamic.DataBean; if the extra is
        // missing, db is null and the very next statement throws.
        db = (UserDynamic.DataBean) intent.getSerializableExtra("item");
        type = intent.getIntExtra("type", 0);
        // Hides the follow button when the stored user id equals the post author's id. For
        // example, a stored "42" and author 42 compare as "42".equals("42"), so the button is
        // GONE. A logged-out user falls back to "0" and matches only an author id of 0.
        if (SPUtils.getInstance().getString("userId","0").equals(db.getFromUserId() + "")){
            toolbarFlow.setVisibility(View.GONE);
        }else{
            toolbarFlow.setVisibility(View.VISIBLE);
        }
        String img = intent.getStringExtra("img");
        position = intent.getIntExtra("position", 0);
        // Glide shows the same drawable as placeholder and on error, and the avatar is cropped to
        // a circle.
        Glide.with(VideoPlayActivity2.this).load(img)
                .error(R.drawable.store_details_hotcourse_hareimg).placeholder(R.drawable.store_details_hotcourse_hareimg)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(toolbarHeadImg);
        // Counters start from the passed item, not from the server; a later like only bumps this
        // local count by one.
        praisecount.setText(db.getPraiseCount() + "");
        commentcount.setText(db.getReviewCount() + "");
        text.setText(db.getText());
        // For isPraised, isCollect and isAttend, the value 1 means set and any other value is
        // drawn as unset.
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
        toolbarUsername.setText(db.getUserName());
        if (db.getIsAttend() == 1) {
            toolbarFlow.setText(getResources().getString(R.string.is_care1));
        } else {
            toolbarFlow.setText(getResources().getString(R.string.is_care0));
        }
        // Only the mode and path are filled in; the path goes through the application's proxy, and
        // the URL it returns is the one actually played.
        VideoDetailInfo2 videoDetailInfo = new VideoDetailInfo2();
        videoDetailInfo.type = db.getMode();
        videoDetailInfo.videoPath = db.getVideoUrl();
        String playUrl = MainApplication.getInstance().getProxy().getProxyUrl(videoDetailInfo.videoPath);
        videoPlayer.setVideoPath(playUrl);
        // Android requires both z-order calls to happen before the SurfaceView's window is
        // attached, which is why they sit here in initView.
        videoPlayer.setZOrderOnTop(true);
        videoPlayer.setZOrderMediaOverlay(true);
        //获取MediaController，并将其设为VideoView控制器
        progressBar.setVisibility(View.VISIBLE);
        // The controller is created with visibility GONE and bound both ways: it drives
        // videoPlayer, and videoPlayer is given it as its controller.
        MediaController mediaController = new MediaController(VideoPlayActivity2.this);
        mediaController.setVisibility(View.GONE);
        mediaController.setMediaPlayer(videoPlayer);
        videoPlayer.setMediaController(mediaController);
        // Calling start before preparation is allowed: VideoView records the target state and
        // begins playing once the media is prepared.
        videoPlayer.start();
        videoPlayer.requestFocus();
        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);

                // After any seek, including the one in onResume, playback restarts if it is not
                // already playing, so returning to the screen resumes the video. This listener
                // exists only after the first onPrepared.
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        if (!videoPlayer.isPlaying()) {
                            videoPlayer.start();
                        }
                    }
                });
                //监听视频缓冲进度的监听器
                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    }
                });


            }
        });
        //获取 VideoView 视频开始、暂停的通知：
        videoPlayer.setOnStatueListener(new VideoPlayer.onStatueListener() {
            @Override
            public void onStart() {
                UIhandler.sendEmptyMessage(1);

            }

            @Override
            public void onPause() {
                UIhandler.sendEmptyMessage(0);
            }
        });

        // Restarting on completion makes the video loop endlessly.
        videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoPlayer.start();
                videoPlayer.requestFocus();

            }
        });


        // The connectivity check runs off the main thread; only the message display is posted back
        // through runOnUiThread, and nothing else in initView waits for the check.
        new Thread() {//测试网路
            @Override
            public void run() {
                if (!AppUtils.isNetWork()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            T.showShort(getResources().getString(R.string.result_tv_netnull));
                        }
                    });

                }
            }
        }.start();


        // Must run after the views are bound and before any showPl call, because showPl relies on
        // delegationAdapter and on the refresh listeners registered there.
        initpl();


    }


    //文本格式化
    public void changeTime(TextView view, int Time) {
        // Turns milliseconds into mm:ss. Hours are computed but not printed, and minutes wrap
        // every hour: 3,725,000 ms gives s=3725, minute=2, second=5 and shows "02:05".
        int s = Time / 1000;
        int hour = s / 3600;
        int minute = s % 3600 / 60;
        int second = s % 60;
        view.setText(String.format("%02d:%02d", minute, second));
    }


    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.seekTo(currentTime);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position must be read before pause, so onResume can seek back to the exact spot.
        currentTime = videoPlayer.getCurrentPosition();//获取当前时间
        videoPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.back_btn, R.id.video_share, R.id.video_like, R.id.video_comment, R.id.video_ccrl, R.id.toolbar_headImg, R.id.toolbar_flow, R.id.show})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.show:
                if (ic1.getVisibility() == View.VISIBLE) {
                    ic1.setVisibility(View.GONE);
                    ic2.setVisibility(View.GONE);
                    btn_tv.setVisibility(View.GONE);
                } else {
                    ic1.setVisibility(View.VISIBLE);
                    ic2.setVisibility(View.VISIBLE);
                    btn_tv.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.toolbar_flow://关注
                if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
                    NoLoginDialog noLoginDialog = new NoLoginDialog(VideoPlayActivity2.this);
                    noLoginDialog.setOli(new NoLoginDialog.OutLoginInter() {
                        @Override
                        public void OLok() {
                            Intent intent = new Intent(VideoPlayActivity2.this, LoginActivity.class);
                            intent.putExtra("loginType", "videoPlayActivity2");
                            startActivity(intent);
                        }
                    });
                    noLoginDialog.show();
                    return;

                }
                // A followed author (isAttend 1) is unfollowed through offCareUser; otherwise the
                // author is followed through CareUser. Each call passes the author id and the
                // stored user id as strings.
                if ((db.getIsAttend()) == 1) {
                    AppUtils.offCareUser("" + db.getFromUserId(), SPUtils.getInstance().getString("userId", "0"), new AppUtils.CareUserInter() {
                        @Override
                        public void careUserOk() {

                        }

                        @Override
                        public void offCareUserOk() {
                            // State is updated first, and the branch below reads it back to choose
                            // the button label and the event 24 payload; event 24 is also handled
                            // by this class's onStickyEventBus, which sets the same label.
                            db.setIsAttend(0);
                            if (db.getIsAttend() == 1) {
                                toolbarFlow.setText(getResources().getString(R.string.is_care1));
                                EventBusUtil.sendStickyEvent(new Event<>(24, 1, -1));
                            } else {
                                EventBusUtil.sendStickyEvent(new Event<>(24, 0, -1));
                                toolbarFlow.setText(getResources().getString(R.string.is_care0));
                            }

                            // Event 25 carries the author id and the new follow flag as one
                            // string, for example "42,0" here and "42,1" after a follow.
                            EventBusUtil.sendStickyEvent(new Event<>(25, db.getFromUserId()+",0", -1));
                            //发送粘性事件到首页
                            remoteItem();

                        }

                        @Override
                        public void careError(String error) {
                            T.showShort(error);
                        }
                    });

                } else {
                    AppUtils.CareUser("" + db.getFromUserId(), SPUtils.getInstance().getString("userId", "0"), new AppUtils.CareUserInter() {
                        @Override
                        public void careUserOk() {
                            //通知首页和个人页面设置关注
                            db.setIsAttend(1);
                            if (db.getIsAttend() == 1) {
                                toolbarFlow.setText(getResources().getString(R.string.is_care1));
                                EventBusUtil.sendStickyEvent(new Event<>(24, 1, -1));
                            } else {
                                EventBusUtil.sendStickyEvent(new Event<>(24, 0, -1));
                                toolbarFlow.setText(getResources().getString(R.string.is_care0));
                            }
                            //发送粘性事件到首页
                            EventBusUtil.sendStickyEvent(new Event<>(25, db.getFromUserId()+",1", -1));
                            remoteItem();

                        }

                        @Override
                        public void offCareUserOk() {

                        }

                        @Override
                        public void careError(String error) {
                            T.showShort(error);
                        }
                    });

                }

                break;
            case R.id.toolbar_headImg:
                if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
                    NoLoginDialog noLoginDialog = new NoLoginDialog(VideoPlayActivity2.this);
                    noLoginDialog.setOli(new NoLoginDialog.OutLoginInter() {
                        @Override
                        public void OLok() {
                            Intent intent = new Intent(VideoPlayActivity2.this, LoginActivity.class);
                            intent.putExtra("loginType", "videoPlayActivity2");
                            startActivity(intent);
                        }
                    });
                    noLoginDialog.show();
                    return;

                }
                // Opens the author's profile, passing "type" and "newtype" as "1" and the author
                // id as a string.
                Intent intent = new Intent(this, FriendInfoActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("newtype", "1");
                intent.putExtra("userId", "" + db.getFromUserId());
                startActivity(intent);
                break;
            case R.id.video_ccrl://收藏
                if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
                    NoLoginDialog noLoginDialog = new NoLoginDialog(VideoPlayActivity2.this);
                    noLoginDialog.setOli(new NoLoginDialog.OutLoginInter() {
                        @Override
                        public void OLok() {
                            Intent intent = new Intent(VideoPlayActivity2.this, LoginActivity.class);
                            intent.putExtra("loginType", "videoPlayActivity2");
                            startActivity(intent);
                        }
                    });
                    noLoginDialog.show();
                    return;

                }
                // zanType 1 asks the server to collect the post and 2 to remove it, chosen from
                // the current isCollect; both branches assign it, so the initial 2 is never used
                // as-is.
                int zanType = 2;
                if (db.getIsCollect() == 1) {
                    zanType = 2;
                } else {
                    zanType = 1;
                }
                // Copied into an effectively final local so the anonymous Consumer below can read
                // it.
                int finalType = zanType;
                RetrofitClient.getInstance().getApi().userCollect(db.getId(), SPUtils.getInstance().getString("userId", "0"), zanType)
                        .compose(RxScheduler.Flo_io_main())
                        .compose(RxScheduler.Flo_io_main()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse response) throws Exception {
                                // Status 0 means success; any other status passes the server's msg
                                // to T.showShort and leaves db and the icon unchanged.
                                if (response.status == 0) {
                                    if (finalType == 1) {
                                        db.setIsCollect(1);
                                        hotdooritemButtomCc.setImageResource(R.drawable.item_hotdoor_buttom_cctrue);
                                    } else {
                                        db.setIsCollect(0);
                                        hotdooritemButtomCc.setImageResource(R.drawable.item_hotdoor_buttom_ccfalse_write);
                                    }
                                    // Event 23 carries the whole db object; onStickyEventBus
                                    // matches it by post id before updating counters and icons.
                                    EventBusUtil.sendStickyEvent(new Event<>(23, db, -1));
                                    remoteItem();
                                } else {
                                    T.showShort(response.msg);
                                }
                            }

                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                T.showShort(AppUtils.getErrorMessage(throwable));
                            }
                        });
                break;

            case R.id.video_comment://评论
                // commentRequest calls this after a successful top-level comment. Because showPl
                // receives db as its item, bpItem is db itself, so the review count copied here is
                // the one commentRequest just incremented.
                setBackinter(new BackInter() {
                    @Override
                    public void backItem(int position, UserDynamic.DataBean bpItem) {
                        db.setReviewCount(bpItem.getReviewCount());
                        commentcount.setText("" + db.getReviewCount());
                        EventBusUtil.sendStickyEvent(new Event<>(23, db, -1));
                        remoteItem();

                    }
                });
                showPl(position, db);
                break;
            // Unlike the other actions, the comment button opens the panel without a login check;
            // the panel's send button does that check.
            case R.id.video_like://点赞
                if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
                    NoLoginDialog noLoginDialog = new NoLoginDialog(VideoPlayActivity2.this);
                    noLoginDialog.setOli(new NoLoginDialog.OutLoginInter() {
                        @Override
                        public void OLok() {
                            Intent intent = new Intent(VideoPlayActivity2.this, LoginActivity.class);
                            intent.putExtra("loginType", "videoPlayActivity2");
                            startActivity(intent);
                        }
                    });
                    noLoginDialog.show();
                    return;

                }
                // Liking is one-way: an already praised post returns without sending any request.
                if (db.getIsPraised() == 1) {
                    return;
                }
                RetrofitClient.getInstance().getApi().userPraise(SPUtils.getInstance().getString("userId", "0"), db.getId())
                        .compose(RxScheduler.Flo_io_main())
                        .compose(RxScheduler.Flo_io_main()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse response) throws Exception {
                                if (response.status == 0) {
                                    // The count is raised locally by one instead of being re-read
                                    // from the server.
                                    db.setPraiseCount(db.getPraiseCount() + 1);
                                    db.setIsPraised(1);
                                    praisecount.setText("" + db.getPraiseCount());
                                    hotdooritemButtomThumbs.setImageResource(R.drawable.parise_press_icon);
                                    EventBusUtil.sendStickyEvent(new Event<>(23, db, -1));
                                    remoteItem();
                                } else {
                                    T.showShort(response.msg);
                                }
                            }

                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                T.showShort(AppUtils.getErrorMessage(throwable));
                            }
                        });


                break;
            case R.id.video_share:
                // Share only shows a fixed string and sends no request.
                T.showShort(getResources().getString(R.string.click_no));
                break;
            default:
                break;
        }
    }

    //向上一个界面传递有改动的动态数据
    public void remoteItem() {
        Intent it = new Intent();
        it.putExtra("position", position);
        it.putExtra("item", db);
        // Each change overwrites the result, so the caller gets the last state of db together with
        // its list position.
        setResult(RESULT_OK, it);//给这个Activity设置返回值

    }

    /**
     * The dialog most recently opened by a send or reply handler. The success handlers in
     * commentRequest reset its text through this field, so they act on whichever dialog is newest
     * at that moment.
     */
    SendTextDialog std;

    //评论面板的发送和取消按钮
    @OnClick({R.id.btn3, R.id.btn2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn3://取消
                // Cancel only hides the panel; the list keeps its rows until the next showPl
                // clears them.
                fx_pl.setVisibility(View.GONE);
                break;
            case R.id.btn2://上传评论
                if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
                    NoLoginDialog noLoginDialog = new NoLoginDialog(VideoPlayActivity2.this);
                    noLoginDialog.setOli(new NoLoginDialog.OutLoginInter() {
                        @Override
                        public void OLok() {
                            Intent intent = new Intent(VideoPlayActivity2.this, LoginActivity.class);
                            intent.putExtra("loginType", "videoPlayActivity2");
                            startActivity(intent);
                        }
                    });
                    noLoginDialog.show();
                    return;

                }
                // Type 1 makes commentRequest post a top-level review on item, which showPl sets.
                COMMENT_TYPE = 1;
                std = new SendTextDialog(this);
                std.setStDinter(new SendTextDialog.STDinter() {
                    @Override
                    public void send(String string) {
                        // The dialog closes before the request is sent; toggleSoftInput flips the
                        // keyboard state, hiding it here because it was opened with the dialog.
                        std.dismiss();
                        //隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, 0);
                        sentStr = string;
                        commentRequest();
                    }
                });
                std.showPopupWindow();
                //打开软键盘
                ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                break;


        }

    }


    /**
     * Set by the comment button before showPl. commentRequest calls it after a successful type 1
     * comment, so it must be set before any top-level comment is sent.
     */
    public BackInter backinter;
    /**
     * List position handed back through backinter after a top-level comment.
     */
    public int position2;
    /**
     * Post whose comments the panel lists; showPl sets it, and onRefresh, onLoadMore and type 1
     * comments read its id.
     */
    private UserDynamic.DataBean item;
    /**
     * 1-based page index: onRefresh resets it to 1, onLoadMore raises it before each request, and
     * a failed load rolls it back.
     */
    private int page;

    public void setBackinter(BackInter backinter) {
        this.backinter = backinter;
    }

    /**
     * Opens the panel and empties the list and adapter at once so rows from an earlier open are
     * not shown; autoRefresh then fires onRefresh, which loads page 1 for the new item.
     */
    public void showPl(int position2, UserDynamic.DataBean item) {
        fx_pl.setVisibility(View.VISIBLE);
        this.position2 = position2;
        this.item = item;
        COMMENT_TYPE = 1;
        list.clear();
        delegationAdapter.setDataItems(list);
        smartRefreshLayout.autoRefresh();//开始刷新动作


    }


    /**
     * Lets the panel's opener receive the updated post and its position after a top-level comment
     * succeeds.
     */
    public interface BackInter {
        void backItem(int position, UserDynamic.DataBean item);
    }


    /**
     * Sets up a vertical list whose only delegate is a CommentAdapter reporting reply, sub-reply
     * and avatar taps back to this activity. Pull-down and pull-up go to onRefresh and onLoadMore.
     */
    public void initpl() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        comment_recycleview.setLayoutManager(layoutManager);
        delegationAdapter = new DelegationAdapter();
        commentAdapter = new CommentAdapter(this);
        commentAdapter.setReplyListener(this);
        delegationAdapter.addDelegate(commentAdapter);
        comment_recycleview.setAdapter(delegationAdapter);
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MRefreshHeader(this));
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        softKeyBoardListener = new SoftKeyBoardListener(this);
        // Only the hide event is used: closing the keyboard also dismisses any open input popup,
        // so the two do not get out of step.
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }
            @Override
            public void keyBoardHide(int height) {
                //隐藏
                if (std != null) {
                    std.dismiss();
                }
            }
        });

    }

    /**
     * Page size sent with every getReviewList request.
     */
    public int pageNumber = 10;

    @Override
    public void replyContent(int position, ReviewListBean.DataBean item, int num) {
        //评论回复
        if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
            NoLoginDialog noLoginDialog = new NoLoginDialog(VideoPlayActivity2.this);
            noLoginDialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(VideoPlayActivity2.this, LoginActivity.class);
                    intent.putExtra("loginType", "videoPlayActivity2");
                    startActivity(intent);
                }
            });
            noLoginDialog.show();
            return;

        }
        COMMENT_TYPE = 2;
        reviewData = item;
        this.num = num;
        std = new SendTextDialog(this);
        std.setStDinter(new SendTextDialog.STDinter() {
            @Override
            public void send(String string) {
                std.dismiss();
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, 0);
                sentStr = string;

                commentRequest();

            }
        });

        std.setEt(getResources().getString(R.string.pl_hf) + item.getFromUserName());
        std.showPopupWindow();
        //打开软键盘
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    public void secondCommentContent(ReviewListBean.DataBean.ReplyListBean item2, ReviewListBean.DataBean item1, int num) {
        if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
            NoLoginDialog noLoginDialog = new NoLoginDialog(VideoPlayActivity2.this);
            noLoginDialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(VideoPlayActivity2.this, LoginActivity.class);
                    intent.putExtra("loginType", "videoPlayActivity2");
                    startActivity(intent);
                }
            });
            noLoginDialog.show();
            return;

        }
        COMMENT_TYPE = 3;
        this.reviewData2 = item2;
        this.reviewData = item1;
        this.num = num;
        std = new SendTextDialog(this);
        std.setStDinter(new SendTextDialog.STDinter() {
            @Override
            public void send(String string) {
                std.dismiss();
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, 0);
                sentStr = string;
                commentRequest();
            }
        });
        std.setEt(getResources().getString(R.string.pl_hf) + item2.getFromUserName());
        std.showPopupWindow();
        //打开软键盘
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    public void commentHardDown(ReviewListBean.DataBean item) {

        if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
            NoLoginDialog noLoginDialog = new NoLoginDialog(VideoPlayActivity2.this);
            noLoginDialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(VideoPlayActivity2.this, LoginActivity.class);
                    intent.putExtra("loginType", "videoPlayActivity2");
                    startActivity(intent);
                }
            });
            noLoginDialog.show();
            return;

        }
        //跳转
        Intent intent = new Intent(this, FriendInfoActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("newtype", "1");
        intent.putExtra("userId", "" + item.getFromUserId());
        startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //添加网络请求
        page = 1;
        refreshLayout.setNoMoreData(false);
        RetrofitClient.getInstance().getApi().getReviewList(item.getId(), page, pageNumber)
                .compose(RxScheduler.Flo_io_main())
                .compose(RxScheduler.Flo_io_main()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReviewListBean>() {
                    @Override
                    public void accept(ReviewListBean response) throws Exception {
                        // Clearing before addAll and then setDataItems makes the list mirror
                        // exactly the first page returned by the server.
                        list.clear();
                        list.addAll(response.getData());
                        delegationAdapter.setDataItems(list);
                        refreshLayout.finishRefresh();

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        T.showShort(AppUtils.getErrorMessage(throwable));
                        refreshLayout.finishRefresh(false);
                    }
                });
    }

    private List<ReviewListBean.DataBean> list = new ArrayList<>();

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        RetrofitClient.getInstance().getApi().getReviewList(item.getId(), page, pageNumber)
                .compose(RxScheduler.Flo_io_main())
                .compose(RxScheduler.Flo_io_main()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReviewListBean>() {
                    @Override
                    public void accept(ReviewListBean response) throws Exception {

                        int size = list.size();
                        list.addAll(response.getData());
                        delegationAdapter.notifyItemRangeInserted(size, list.size() - size);
                        comment_recycleview.scrollToPosition(size);
                        refreshLayout.finishLoadMore();

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        T.showShort(AppUtils.getErrorMessage(throwable));
                        // Rolling page back means the next pull-up asks for the same page again.
                        page--;
                        refreshLayout.finishLoadMore(false);
                    }
                });


    }

    private final static String TAG = "V2";

    /**
     * Sends sentStr according to COMMENT_TYPE, using the logged-in user id from the application.
     * Type 1 posts a review on item; types 2 and 3 both call userReRly with the review's msg id,
     * the text, the review id and the addressee's id. Any value other than 1 or 2 takes the type 3
     * branch.
     */
    private void commentRequest() {
        //请求网络
        //1 评论视频
        if (COMMENT_TYPE == 1) {
            RetrofitClient.getInstance().getApi().getuserReview(MainApplication.getInstance().getLub().getUserId(), item.getId(), sentStr)
                    .compose(RxScheduler.Flo_io_main())
                    .compose(RxScheduler.Flo_io_main()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse response) throws Exception {
                            if (response.status == 0) {
                                // On success the dialog's text is reset to the pl_et_hint string.
                                std.setEt(getResources().getString(R.string.pl_et_hint));
                                Log.i(TAG, "onSuccess: " + response.toString());
                                // The count is raised locally. autoRefresh then reloads the list
                                // so the new comment appears, and backinter copies the count into
                                // db and the result.
                                item.setReviewCount(item.getReviewCount() + 1);
                                smartRefreshLayout.autoRefresh();//开始刷新动作
                                backinter.backItem(position2, item);

                            } else {
                                T.showShort(response.msg);
                            }
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            T.showShort(AppUtils.getErrorMessage(throwable));
                        }
                    });
        }
        //2 回复评论
        else if (COMMENT_TYPE == 2) {
            // For a type 2 reply, the addressee is the review's own author.
            RetrofitClient.getInstance().getApi().userReRly(MainApplication.getInstance().getLub().getUserId(), reviewData.getMsgId(), sentStr, reviewData.getId(),
                    reviewData.getFromUserId())
                    .compose(RxScheduler.Flo_io_main())
                    .compose(RxScheduler.Flo_io_main()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse response) throws Exception {
                            if (response.status == 0) {
                                std.setEt(getResources().getString(R.string.pl_et_hint));
                                // Type 2 and type 3 drop back to 1 after a successful reply; the
                                // comment panel's send button also sets it before each plain
                                // comment.
                                COMMENT_TYPE = 1;
                                Log.i(TAG, "onSuccess: " + response.toString());
                                // Only the replied-to row is reloaded, not the whole list.
                                updataUserComment();
                            } else {
                                T.showShort(response.msg);

                            }

                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            T.showShort(AppUtils.getErrorMessage(throwable));
                        }
                    });


        }

        //3 回复某条评论里的某条评论
        else {

            // Same request as type 2, except the addressee is the author of the reply in
            // reviewData2.
            RetrofitClient.getInstance().getApi().userReRly(MainApplication.getInstance().getLub().getUserId(), reviewData.getMsgId(), sentStr, reviewData.getId(), reviewData2.getFromUserId())
                    .compose(RxScheduler.Flo_io_main())
                    .compose(RxScheduler.Flo_io_main()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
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

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            T.showShort(AppUtils.getErrorMessage(throwable));
                        }
                    });

        }

    }

    /**
     * 刷新评论的评论
     */
    public void updataUserComment() {
        // Fetches the replies of reviewData, stores them in the row at index num, and redraws only
        // that row. A non-zero status or a failure leaves the row as it was.
        RetrofitClient.getInstance().getApi().getReplyList(reviewData.getId())
                .compose(RxScheduler.Flo_io_main())
                .compose(RxScheduler.Flo_io_main()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReplyListBean>() {
                    @Override
                    public void accept(ReplyListBean response) throws Exception {
                        if (response.getStatus() == 0) {
                            list.get(num).setReplyList(response.getData());
                            delegationAdapter.notifyItemChanged(num);
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open comment panel first and consumes the key; with the panel closed, the
        // activity finishes and the event still reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监听返回按钮
            if (fx_pl.getVisibility() == View.VISIBLE) {
                fx_pl.setVisibility(View.GONE);
                return true;
            } else {
                finish();
            }

        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onStickyEventBus(Event event) {
        super.onStickyEventBus(event);
        // Event 23's data is cast to UserDynamic.DataBean, so any event with code 23 must carry
        // that type; only an event for this screen's post id updates the counters and icons.
        if (event.getTabCode() == 23) {
            UserDynamic.DataBean bean = (UserDynamic.DataBean) event.getData();

            if (bean.getId() == db.getId()) {
                praisecount.setText("" + bean.getPraiseCount());
                commentcount.setText("" + bean.getReviewCount());
                if (bean.getIsPraised() == 1) {
                    hotdooritemButtomThumbs.setImageResource(R.drawable.parise_press_icon);
                } else {
                    hotdooritemButtomThumbs.setImageResource(R.drawable.item_hotdoor_buttom_thumbs_write);

                }
                if (bean.getIsCollect() == 1) {
                    hotdooritemButtomCc.setImageResource(R.drawable.item_hotdoor_buttom_cctrue);
                } else {
                    hotdooritemButtomCc.setImageResource(R.drawable.item_hotdoor_buttom_ccfalse_write);
                }

            }
        }


        if (event.getTabCode() == 24) {
            //更新关注按钮数据
            if (((Integer) event.getData()) == 1) {
                toolbarFlow.setText(getResources().getString(R.string.is_care1));
            } else {
                toolbarFlow.setText(getResources().getString(R.string.is_care0));
            }


        }


    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
