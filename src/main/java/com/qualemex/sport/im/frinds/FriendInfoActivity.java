/*
 * Shows another user's profile screen: a header filled from the user-info request,
 * relationship-dependent action buttons, and a paged list of that user's posts. Opening the screen
 * calls srl.autoRefresh(), which runs onRefresh, then getUserInfo, then bottomShow, then request
 * for page 1; load-more raises page and calls request again. The posts live in the shared list
 * field, which backs delegationAdapter, so every post action (praise, follow, collect, block,
 * delete, comment) edits that list and then redraws the adapter. Friend-request answers and
 * conversation pinning go through the IM SDK, while follow, block and report calls go through the
 * app's HTTP API.
 */
package com.qualemex.sport.im.frinds;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.kevin.delegationadapter.DelegationAdapter;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.adapter.discovery_moreitem.HotDoorFourImageAdapter;
import com.qualemex.sport.adapter.discovery_moreitem.HotDoorImageAdapter;
import com.qualemex.sport.adapter.discovery_moreitem.HotDoorNineImageAdapter;
import com.qualemex.sport.adapter.discovery_moreitem.HotDoorTextViewAdapter;
import com.qualemex.sport.adapter.discovery_moreitem.HotDoorVidaoAdapter;
import com.qualemex.sport.adapter.discovery_moreitem.HotDoorVidaoAdapter2;
import com.qualemex.sport.api.RequestListener;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BaseMvpActivity;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.FriendInfoBean;
import com.qualemex.sport.bean.UserDynamic;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.dialog.DiscoveryMorePPW;
import com.qualemex.sport.dialog.DiscoveryWarnPPW;
import com.qualemex.sport.dialog.NoLoginDialog;
import com.qualemex.sport.dialog.UserDiscoveryDeleteDialog;
import com.qualemex.sport.im.ImUtils;
import com.qualemex.sport.im.chat.ChatActivity;
import com.qualemex.sport.im.view.FirendMorePopup;
import com.qualemex.sport.im.view.ReportInfoPopup;
import com.qualemex.sport.ui.discovery.activity.VideoPlayActivity;
import com.qualemex.sport.ui.discovery.activity.VideoPlayActivity2;
import com.qualemex.sport.ui.discovery.contract.DiscoveryContract;
import com.qualemex.sport.ui.discovery.contract.Listener;
import com.qualemex.sport.ui.discovery.presenter.DiscoveryPresenter;
import com.qualemex.sport.ui.login.activity.LoginActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.OSUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.MRefreshHeader;
import com.qualemex.sport.view.PLView;
import com.qualemex.sport.view.ShapeImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendResponse;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.ImUtil;
import com.uber.autodispose.AutoDisposeConverter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for everything on the page: refresh and load-more from the refresh layout,
 * view clicks, every callback the post adapters raise, and the comment panel's back callbacks.
 */
public class FriendInfoActivity extends BaseMvpActivity<DiscoveryPresenter> implements OnRefreshListener, View.OnClickListener, DiscoveryContract.View, OnLoadMoreListener, Listener.PraiseListener,
        Listener.UserAttendListener, Listener.VideoDetails, Listener.Comment, Listener.HardDown, Listener.More, Listener.Collection, PLView.BackInter, Listener.DeleteDt {
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.srl_top)
    RelativeLayout top;
    @BindView(R.id.topview_v)
    View topView;
    @BindView(R.id.topview1)
    View topView1;

    @BindView(R.id.title_name)
    TextView titleName;

    /**
     * Two copies of the "more" button, one for each header state that the scroll listener switches
     * between; both are shown or hidden together in bottomShow.
     */
    private RelativeLayout moreRl, moreRl2;
    private FirendMorePopup fmp;

    ShapeImageView siv, sex;
    TextView name, sign, carenum, fansnum, dynamicnum;
    Button carebtn, careandfriendbtn;
    private Button topBtn;
    RelativeLayout bottom_rl;
    LinearLayout ll3, ll4, ll5;
    Button refuse, agree;

    private RecyclerView rv;

    SmartRefreshLayout srl;
    private DelegationAdapter delegationAdapter;

    /**
     * Profile owner's id, taken from the "userId" intent extra; it is used in every request, IM
     * call and pin lookup on this page.
     */
    private String userId;
    /**
     * type comes from the "type" extra; bottomShow treats "2" as an incoming friend request that
     * still needs an answer, and the agree flow resets it to "1" so a refresh stops showing the
     * answer buttons.
     */
    private String type, newType;

    @BindView(R.id.plv)
    PLView plView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friendinfo;
    }

    @Override
    public void initView() {
        // The presenter is created and attached here rather than injected, so request, praise,
        // collection and deleteDt depend on initView having run first.
        mPresenter = new DiscoveryPresenter();
        mPresenter.attachView(this);
        setTitle3(topView);
        setTitle3(topView1);

        // On MIUI and Flyme only the status-bar mode is set; on other systems the bar is also made
        // translucent, and the scroll listener repeats the same split whenever the header switches
        // state.
        if (!OSUtil.isMIUI() && !OSUtil.isFlyme()) {
            StatusBarUtil.setStatusBarMode(FriendInfoActivity.this, false, R.color.c_80);
            StatusBarCompat.translucentStatusBar(FriendInfoActivity.this);
        } else {
            StatusBarUtil.setStatusBarMode(FriendInfoActivity.this, false, R.color.c_80);
        }
        SetTranslanteBar();

        // The profile has not loaded yet, so the "more" buttons only show a toast until
        // getUserInfo succeeds.
        userFlag = false;
        plView.initpl(FriendInfoActivity.this, "friendInfoActivity");
        plView.setBackinter(FriendInfoActivity.this);

        // The intent extras must be read before the list adapters are built and before the pin
        // state is read, because both use userId.
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        type = intent.getStringExtra("type");
        newType = intent.getStringExtra("newtype");
        siv = (ShapeImageView) findViewById(R.id.friendinfo_head);
        sex = (ShapeImageView) findViewById(R.id.friendinfo_sex);
        name = (TextView) findViewById(R.id.friendinfo_name);
        sign = (TextView) findViewById(R.id.friendinfo_sign);
        carenum = (TextView) findViewById(R.id.friendinfo_carenum);
        fansnum = (TextView) findViewById(R.id.friendinfo_fansnum);
        dynamicnum = (TextView) findViewById(R.id.friendinfo_dynamicnum);
        carebtn = (Button) findViewById(R.id.carebtn);
        careandfriendbtn = (Button) findViewById(R.id.careandfriendbtn);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        ll5 = (LinearLayout) findViewById(R.id.ll5);
        refuse = (Button) findViewById(R.id.friend_refuse);
        agree = (Button) findViewById(R.id.friend_agree);
        bottom_rl = (RelativeLayout) findViewById(R.id.bottom_rl);
        rv = (RecyclerView) findViewById(R.id.friendinfo_rv);
        srl = (SmartRefreshLayout) findViewById(R.id.friendinfo_srl);
        srl.setOnRefreshListener(this);
        srl.setOnLoadMoreListener(this);
        srl.setRefreshHeader(new MRefreshHeader(FriendInfoActivity.this));
        srl.setRefreshFooter(new BallPulseFooter(FriendInfoActivity.this));
        findViewById(R.id.friendinfo_back).setOnClickListener(this);
        findViewById(R.id.friendinfo_back2).setOnClickListener(this);
        moreRl = (RelativeLayout) findViewById(R.id.friend_more);
        moreRl2 = (RelativeLayout) findViewById(R.id.friend_more2);
        moreRl.setOnClickListener(this);
        moreRl2.setOnClickListener(this);
        carebtn.setOnClickListener(this);
        careandfriendbtn.setOnClickListener(this);
        findViewById(R.id.clearcarebtn).setOnClickListener(this);
        findViewById(R.id.addfriendbtn).setOnClickListener(this);
        topBtn = (Button) findViewById(R.id.topbtn);
        topBtn.setOnClickListener(this);
        findViewById(R.id.sendmsgbtn).setOnClickListener(this);
        refuse.setOnClickListener(this);
        agree.setOnClickListener(this);

        // Adapter mode passed to every post delegate: 2 when the profile owner is the logged-in
        // user (the stored "userId", which defaults to "0"), otherwise 3.
        int uType = 3;
        if (SPUtils.getInstance().getString("userId", "0").equals(userId)) {
            uType = 2;
        }
        LinearLayoutManager ll = new LinearLayoutManager(FriendInfoActivity.this);
        rv.setLayoutManager(ll);
        // Six delegates share one adapter, and each delegate handles one post layout; every
        // delegate reports praise, follow, comment, author tap, more, collect and delete back to
        // this activity, and only the two video delegates also report video taps.
        delegationAdapter = new DelegationAdapter();
        HotDoorImageAdapter hotDoorImageAdapter = new HotDoorImageAdapter(FriendInfoActivity.this, true, uType);
        hotDoorImageAdapter.setPraisListener(FriendInfoActivity.this);
        hotDoorImageAdapter.setUserAttend(FriendInfoActivity.this);
        hotDoorImageAdapter.setComment(FriendInfoActivity.this);
        hotDoorImageAdapter.setHardDown(FriendInfoActivity.this);
        hotDoorImageAdapter.setMore(FriendInfoActivity.this);
        hotDoorImageAdapter.setCollection(FriendInfoActivity.this);
        hotDoorImageAdapter.setDeleteDt(FriendInfoActivity.this);
        delegationAdapter.addDelegate(hotDoorImageAdapter);
        HotDoorTextViewAdapter hotDoorTextViewAdapter = new HotDoorTextViewAdapter(FriendInfoActivity.this, true, uType);
        hotDoorTextViewAdapter.setPraisListener(FriendInfoActivity.this);
        hotDoorTextViewAdapter.setUserAttend(FriendInfoActivity.this);
        hotDoorTextViewAdapter.setComment(FriendInfoActivity.this);
        hotDoorTextViewAdapter.setHardDown(FriendInfoActivity.this);
        hotDoorTextViewAdapter.setMore(FriendInfoActivity.this);
        hotDoorTextViewAdapter.setCollection(FriendInfoActivity.this);
        hotDoorTextViewAdapter.setDeleteDt(FriendInfoActivity.this);
        delegationAdapter.addDelegate(hotDoorTextViewAdapter);
        HotDoorVidaoAdapter hotDoorVidaoAdapter = new HotDoorVidaoAdapter(FriendInfoActivity.this, true, uType);
        hotDoorVidaoAdapter.setPraisListener(FriendInfoActivity.this);
        hotDoorVidaoAdapter.setUserAttend(FriendInfoActivity.this);
        hotDoorVidaoAdapter.setVideoShow(FriendInfoActivity.this);
        hotDoorVidaoAdapter.setComment(FriendInfoActivity.this);
        hotDoorVidaoAdapter.setHardDown(FriendInfoActivity.this);
        hotDoorVidaoAdapter.setMore(FriendInfoActivity.this);
        hotDoorVidaoAdapter.setCollection(FriendInfoActivity.this);
        hotDoorVidaoAdapter.setDeleteDt(FriendInfoActivity.this);
        delegationAdapter.addDelegate(hotDoorVidaoAdapter);
        HotDoorVidaoAdapter2 hotDoorVidaoAdapter2 = new HotDoorVidaoAdapter2(FriendInfoActivity.this, true, uType);
        hotDoorVidaoAdapter2.setPraisListener(FriendInfoActivity.this);
        hotDoorVidaoAdapter2.setUserAttend(FriendInfoActivity.this);
        hotDoorVidaoAdapter2.setVideoShow(FriendInfoActivity.this);
        hotDoorVidaoAdapter2.setComment(FriendInfoActivity.this);
        hotDoorVidaoAdapter2.setHardDown(FriendInfoActivity.this);
        hotDoorVidaoAdapter2.setMore(FriendInfoActivity.this);
        hotDoorVidaoAdapter2.setCollection(FriendInfoActivity.this);
        hotDoorVidaoAdapter2.setDeleteDt(FriendInfoActivity.this);
        delegationAdapter.addDelegate(hotDoorVidaoAdapter2);
        HotDoorFourImageAdapter hotDoorFourImageAdapter = new HotDoorFourImageAdapter(FriendInfoActivity.this, true, uType);
        hotDoorFourImageAdapter.setPraisListener(FriendInfoActivity.this);
        hotDoorFourImageAdapter.setUserAttend(FriendInfoActivity.this);
        hotDoorFourImageAdapter.setComment(FriendInfoActivity.this);
        hotDoorFourImageAdapter.setHardDown(FriendInfoActivity.this);
        hotDoorFourImageAdapter.setMore(FriendInfoActivity.this);
        hotDoorFourImageAdapter.setCollection(FriendInfoActivity.this);
        hotDoorFourImageAdapter.setDeleteDt(FriendInfoActivity.this);
        delegationAdapter.addDelegate(hotDoorFourImageAdapter);
        HotDoorNineImageAdapter hotDoorNineImageAdapter = new HotDoorNineImageAdapter(FriendInfoActivity.this, true, uType);
        hotDoorNineImageAdapter.setPraisListener(FriendInfoActivity.this);
        hotDoorNineImageAdapter.setUserAttend(FriendInfoActivity.this);
        hotDoorNineImageAdapter.setComment(FriendInfoActivity.this);
        hotDoorNineImageAdapter.setHardDown(FriendInfoActivity.this);
        hotDoorNineImageAdapter.setMore(FriendInfoActivity.this);
        hotDoorNineImageAdapter.setCollection(FriendInfoActivity.this);
        hotDoorNineImageAdapter.setDeleteDt(FriendInfoActivity.this);
        delegationAdapter.addDelegate(hotDoorNineImageAdapter);
        rv.setAdapter(delegationAdapter);
        // Reads the pin state of the conversation with this user: 0 labels the button with the
        // clear-pin text, and any other value labels it with the pin text.
        topType = ImUtil.getTop(userId);
        if (topType == 0) {
            topBtn.setText(getResources().getString(R.string.im_search_cleartopbtn));
        } else {
            topBtn.setText(getResources().getString(R.string.im_search_topbtn));
        }
        // The "more" popup reports the chosen option, and moreShow decides what happens; the popup
        // is closed first so that a follow-up popup can open in its place.
        fmp = new FirendMorePopup(FriendInfoActivity.this);
        fmp.setFmpi(new FirendMorePopup.FirendMorePopupInter() {
            @Override
            public void userTop(int choice) {
                fmp.dismiss();
                moreShow(choice);
            }
        });
        // Starts the first load: the refresh layout calls onRefresh, which loads the header and
        // then the first page of posts.
        srl.autoRefresh();
        // Switches between the transparent header and the solid top bar as the page scrolls past
        // 250 pixels; the visibility checks make each switch happen only once per crossing, not on
        // every scroll event.
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // For example, scrollY 300 shows the top bar and dark status-bar icons, and
                // scrolling back to 100 hides it and restores the transparent style.
                if (scrollY > 250) {
                    if (top.getVisibility() == View.GONE) {
                        top.setVisibility(View.VISIBLE);
                        if (!OSUtil.isMIUI() && !OSUtil.isFlyme()) {
                            setTitle4(topView);
                            setTitle4(topView1);
                            StatusBarUtil.setStatusBarMode(FriendInfoActivity.this, true, R.color.c_80);
                            StatusBarCompat.translucentStatusBar2(FriendInfoActivity.this);
                        } else {
                            StatusBarUtil.setStatusBarMode(FriendInfoActivity.this, true, R.color.c_80);
                        }
                    }
                } else {
                    if (top.getVisibility() == View.VISIBLE) {
                        top.setVisibility(View.GONE);
                        if (!OSUtil.isMIUI() && !OSUtil.isFlyme()) {
                            setTitle3(topView);
                            setTitle3(topView1);
                            StatusBarUtil.setStatusBarMode(FriendInfoActivity.this, false, R.color.c_80);
                            StatusBarCompat.translucentStatusBar(FriendInfoActivity.this);
                        } else {
                            StatusBarUtil.setStatusBarMode(FriendInfoActivity.this, false, R.color.c_80);
                        }
                    }
                }
            }
        });
    }

    /**
     * Becomes true only after a profile response with status 0, and is never reset afterwards.
     */
    boolean userFlag = false;
    /**
     * Last pin state read from the IM utility: 0 means pinned, 2 means there is nothing to pin
     * (topbtn only shows a toast), and any other value means not pinned.
     */
    private int topType;

    /**
     * Pull-to-refresh reloads the header first; getUserInfo then reloads page 1 of the posts, so
     * both stay in step.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getUserInfo(refreshLayout);
    }

    /**
     * Backing data for delegationAdapter. Post actions change items here by adapter position, so
     * positions must match this list's order.
     */
    private List<UserDynamic.DataBean> list = new ArrayList<UserDynamic.DataBean>();

    /**
     * 1 means the current request replaces the list (refresh) and 2 means it appends (load-more);
     * the request callbacks read it to pick which finish call to make.
     */
    private int REFRESH_TYPE;// 刷新类型
    /**
     * 1-based page index; getUserInfo resets it to 1 before a refresh, and onLoadMore raises it
     * before a request.
     */
    private int page = 1;
    private int pageNumber = 10;
    /**
     * When false, the next successful getUserInfo updates only the header and skips reloading the
     * posts, then sets the flag back to true; every failure path also sets it back to true.
     */
    private boolean isList = true;

    /**
     * Page 2 onward: for example, after the first page, page becomes 2 and the request's results
     * are appended to the list.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page = page + 1;
        REFRESH_TYPE = 2;
        request(refreshLayout);
    }

    /**
     * Routes every button on the page; the follow and unfollow buttons reload only the header,
     * while the friend-request buttons close the screen once the IM SDK confirms.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.friendinfo_back:
            case R.id.friendinfo_back2:
                finish();
                break;
            case R.id.careandfriendbtn:
            case R.id.carebtn:
            case R.id.addfriendbtn:
//                关注或添加好友
                AppUtils.CareUser(userId, SPUtils.getInstance().getString("userId", "0"), new AppUtils.CareUserInter() {
                    @Override
                    public void careUserOk() {
                        // buttonType was set by bottomShow, so 2 (the follow-back button) shows
                        // the plain success text and any other value shows the push-success text.
                        if (buttonType == 2) {
                            T.showShort(getResources().getString(R.string.success));
                        } else {
                            T.showShort(getResources().getString(R.string.push_success));
                        }
                        // getUserInfo is called without a refresh layout here, and request would
                        // dereference that layout, so the posts reload must be skipped; the flag
                        // does that.
                        isList = false;
                        getUserInfo(null);
                        // Sticky events 24 and 25 carry the new follow state (1 here, 0 after
                        // unfollowing), the second paired with userId as "id,state", so other
                        // screens can pick it up.
                        EventBusUtil.sendStickyEvent(new Event<>(24, Integer.valueOf(1), -1));
                        EventBusUtil.sendStickyEvent(new Event<>(25, userId + ",1", -1));
                    }

                    @Override
                    public void offCareUserOk() {

                    }

                    @Override
                    public void careError(String error) {
                        T.showShort(error);
                    }
                });
                break;
            case R.id.clearcarebtn:
//                取消关注
                AppUtils.offCareUser(userId, SPUtils.getInstance().getString("userId", "0"), new AppUtils.CareUserInter() {
                    @Override
                    public void careUserOk() {

                    }

                    @Override
                    public void offCareUserOk() {
                        T.showShort(getResources().getString(R.string.success));
                        // Same header-only refresh as after following, but the sticky events carry
                        // state 0.
                        isList = false;
                        getUserInfo(null);
                        EventBusUtil.sendStickyEvent(new Event<>(24, Integer.valueOf(0), -1));
                        EventBusUtil.sendStickyEvent(new Event<>(25, userId + ",0", -1));
                    }

                    @Override
                    public void careError(String error) {
                        T.showShort(error);
                    }
                });
                break;
            // Pin state is read again on each tap rather than trusting the field, so changes made
            // elsewhere in the IM UI are respected.
            case R.id.topbtn:
                topType = ImUtil.getTop(userId);
                // 2 only shows a toast; 0 (pinned) unpins both the conversation list and the
                // stored flag; any other value pins them.
                if (topType == 2) {
                    T.showShort(getResources().getString(R.string.im_no_usermsg));
                } else if (topType == 0) {
                    ConversationManagerKit.getInstance().setConversationTop(userId, false);
                    ImUtil.setTop(userId, false);
                    topBtn.setText(getResources().getString(R.string.im_search_topbtn));
                } else {
                    ConversationManagerKit.getInstance().setConversationTop(userId, true);
                    ImUtil.setTop(userId, true);
                    topBtn.setText(getResources().getString(R.string.im_search_cleartopbtn));
                }
                // The label is decided by this fresh read, and it overrides the text set in the
                // branch above: 0 shows the clear-pin text and anything else shows the pin text.
                topType = ImUtil.getTop(userId);
                if (topType == 0) {
                    topBtn.setText(getResources().getString(R.string.im_search_cleartopbtn));
                } else {
                    topBtn.setText(getResources().getString(R.string.im_search_topbtn));
                }
                break;
            // Opens a one-to-one chat with the profile owner.
            case R.id.sendmsgbtn:
                //聊天-单聊
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.C2C);
                chatInfo.setId(userId);
                // Uses the displayed name as the chat title, or the raw userId when the name is
                // still empty because the profile has not loaded.
                chatInfo.setChatName(name.getText().toString().equals("") ? "" + userId : name.getText().toString());
                Intent intent = new Intent(MainApplication.getInstance(),
                        ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                // The chat is started from the application context, which Android allows only with
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainApplication.getInstance().startActivity(intent);
                break;
            // The popup needs the loaded profile, because getUserInfo sets its texts (block label,
            // third option); before that a toast is shown instead.
            case R.id.friend_more:
            case R.id.friend_more2:
                if (!userFlag) {
                    T.showShort(getResources().getString(R.string.im_friendinfo_nouser));
                } else {
                    fmp.showPopupWindow();
                }
                break;
            // Declines the pending friend request directly through the IM friendship manager and
            // closes the page only on success; on an IM error the message is shown and the page
            // stays open.
            case R.id.friend_refuse:
                TIMFriendResponse response = new TIMFriendResponse();
                response.setIdentifier(userId);
                response.setResponseType(2);//拒绝好友添加
                TIMFriendshipManager.getInstance().doResponse(response, new TIMValueCallBack<TIMFriendResult>() {

                    @Override
                    public void onError(int i, String s) {
                        T.showShort(s);
                    }

                    @Override
                    public void onSuccess(TIMFriendResult result) {
                        finish();
                    }
                });
                break;
            // Accepting is two steps: the app server is told first through imAgreeUser, and only
            // when it answers ok is the IM request accepted; this keeps the server and IM friend
            // lists from disagreeing.
            case R.id.friend_agree:
//                同意添加好友
                ImUtils.imAgreeUser(SPUtils.getInstance().getString("userId", "0"), userId, new ImUtils.ImAgreeUserInter() {
                    @Override
                    public void ok() {
                        // Response type 1 is the same IM request with the accept-and-add-back
                        // type, answered only after the server has agreed.
                        TIMFriendResponse response = new TIMFriendResponse();
                        response.setIdentifier(userId);
                        response.setResponseType(1);//同意且添加对方为自己的好友
                        TIMFriendshipManager.getInstance().doResponse(response, new TIMValueCallBack<TIMFriendResult>() {

                            @Override
                            public void onError(int i, String s) {
                                T.showShort(s);
                            }

                            @Override
                            public void onSuccess(TIMFriendResult result) {
                                // Once both sides agree, a first message is sent through ImUtils
                                // before the screen closes.
                                ImUtils.fristSend(userId);//首次聊天
                                finish();
                            }
                        });
                    }

                    @Override
                    public void no(String error) {
                        T.showShort(error);
                    }

                    // The server says the request can no longer be accepted, so the page declines
                    // it in IM, shows a toast and reloads instead of closing.
                    @Override
                    public void noFriends() {
                        // Setting type to "1" makes the refresh below skip the answer buttons in
                        // bottomShow, so the request is not offered, or declined, a second time.
                        type = "1";
                        T.showShort(getResources().getString(R.string.im_refuse_toast));
                        TIMFriendResponse response = new TIMFriendResponse();
                        response.setIdentifier(userId);
                        response.setResponseType(2);//拒绝好友添加
                        TIMFriendshipManager.getInstance().doResponse(response, new TIMValueCallBack<TIMFriendResult>() {

                            @Override
                            public void onError(int i, String s) {
                            }

                            @Override
                            public void onSuccess(TIMFriendResult result) {

                            }
                        });
                        // Reloads the header and posts so the buttons reflect the updated
                        // relationship.
                        srl.autoRefresh();
                    }
                });
                break;
        }
    }

    /**
     * Fetches the profile header for userId as seen by the logged-in user. refreshLayout may be
     * null; when it is, callers must have set isList to false so the posts reload is skipped.
     * Every exit path either finishes the refresh or hands it to request.
     */
    public void getUserInfo(RefreshLayout refreshLayout) {
        RetrofitClient.getInstance().getApi().imUserInfo(SPUtils.getInstance().getString("userId", "0"), userId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A response can arrive after the screen is closed; in that case no views are
                // touched, and only the flag and the refresh state are restored.
                if (isDestroy(FriendInfoActivity.this)) {
                    isList = true;
                    if (refreshLayout != null)
                        refreshLayout.finishRefresh();
                    return;
                }
                // The body is a raw JSON string and is parsed with the base activity's gson into
                // FriendInfoBean; a missing body shows the generic HTTP error.
                if (response != null && response.body() != null) {
                    fib = gson.fromJson(response.body().toString(), FriendInfoBean.class);
                    // Status 0 is success; any other status shows the server's msg and ends the
                    // refresh without loading posts.
                    if (fib.getStatus() == 0) {
                        userFlag = true;
                        Glide.with(FriendInfoActivity.this).load(fib.getData().getHeadImgUrl()).error(R.drawable.img_add1head).into(siv);
                        name.setText(fib.getData().getWxName());
                        titleName.setText(fib.getData().getWxName());
                        sign.setText(fib.getData().getLabel());
                        carenum.setText(fib.getData().getCareCount() + "");
                        fansnum.setText(fib.getData().getFansCount() + "");
                        dynamicnum.setText(fib.getData().getDynamicCount() + "");
                        if (fib.getData().getSex() == 2) {
                            sex.setImageResource(R.drawable.img_sex2);
                        } else {
                            sex.setImageResource(R.drawable.img_sex1);
                        }
                        // The popup's block entry shows the undo-block text when the server
                        // reports this user as blocked (isDefriend 1), and the block text
                        // otherwise.
                        if (fib.getData().getIsDefriend() == 1) {
                            fmp.setW2(getResources().getString(R.string.im_friendinfo_popup_blacklistfalse));
                        } else {
                            fmp.setW2(getResources().getString(R.string.im_friendinfo_popup_blacklisttrue));
                        }
                        // The two conditions reduce to isAttend 1 and isFriend 1, because the
                        // first one only adds an isBeAttend check; the popup's third option is
                        // enabled only then.
                        if ((fib.getData().getIsAttend() == 1 && fib.getData().getIsFriend() == 1 && fib.getData().getIsBeAttend() == 1) || (fib.getData().getIsAttend() == 1 && fib.getData().getIsFriend() == 1)) {
                            fmp.setW3(true);
                        } else {
                            fmp.setW3(false);
                        }
                        // Buttons are updated before the posts request, so they reflect this
                        // response even if the posts request then fails.
                        bottomShow(fib.getData());
                        // A normal refresh restarts paging at page 1, with REFRESH_TYPE 1 so the
                        // list is replaced; after a follow or unfollow only the flag is restored.
                        if (isList) {
                            REFRESH_TYPE = 1;
                            page = 1;
                            request(refreshLayout);
                        } else {
                            isList = true;
                        }
                    } else {
                        // Each failure path sets isList back to true, so a skipped posts reload
                        // does not stick to the next pull-to-refresh.
                        isList = true;
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh();
                        T.showShort(fib.getMsg());
                    }
                } else {
                    isList = true;
                    if (refreshLayout != null)
                        refreshLayout.finishRefresh();
                    T.showShort(getResources().getString(R.string.http_error));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                isList = true;
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
                T.showShort(AppUtils.getErrorMessage(t));
            }
        });
    }

    /**
     * Loads one page of the profile owner's posts using the current page and REFRESH_TYPE.
     * refreshLayout must not be null, because every path calls a finish method on it.
     */
    private void request(RefreshLayout refreshLayout) {
        // Clears any earlier "no more data" state so load-more works again after a refresh;
        // otherwise the footer would stay locked once the last page had been seen.
        refreshLayout.setNoMoreData(false);// 恢复上拉状态
        String userIdBuilder = SPUtils.getInstance().getString("userId", "0");
        // This local type is the request kind sent with the posts query; it hides the type field
        // only inside this method.
        int type = 3;
        // Arguments are the fixed parsed value, the profile owner, the kind, the page, the
        // viewer's id, the page size of 10 and two empty strings; the result comes back through
        // the RequestListener.
        mPresenter.getUserDynamic(Integer.parseInt("45"), userId, type, page, userIdBuilder, pageNumber, "", "", new RequestListener() {
            @Override
            public void onSuccess(Object o) {
                UserDynamic data = (UserDynamic) o;
                if (data.getStatus() == 0) {
                    // Refresh replaces the list in place; the same list object stays the adapter's
                    // data, so later position-based edits still line up.
                    if (REFRESH_TYPE == 1) {// 下拉刷新
                        list.clear();
                        list.addAll(data.getData());
                        delegationAdapter.setDataItems(list);
                        refreshLayout.finishRefresh();
                    } else {// 上拉加载
                        list.addAll(data.getData());
                        delegationAdapter.setDataItems(list);
                        // A short page marks the end: for example, 7 items when pageNumber is 10
                        // finishes load-more with no more data, while exactly 10 allows another
                        // page.
                        if (data.getData().size() < pageNumber) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                } else {
                    T.showShort(data.getMsg());
                    // On a non-zero status the load is reported as failed to the refresh layout;
                    // the page number is not rolled back after a failed load-more.
                    if (REFRESH_TYPE == 1) {// 下拉刷新
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishRefresh();
                    } else {// 上拉加载
                        refreshLayout.finishLoadMore(false);
                        refreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                T.showShort(msg);
                if (REFRESH_TYPE == 1) {// 下拉刷新
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishRefresh();
                } else {// 上拉加载
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Last successfully parsed profile; deleteDt changes its dynamic count, so it must be loaded
     * before a post can be deleted from this page.
     */
    private FriendInfoBean fib;

    /**
     * Tells whether the activity can no longer update its views; a null activity counts as
     * destroyed.
     */
    public boolean isDestroy(Activity mActivity) {
        // isDestroyed exists only from API 17, so older systems rely on isFinishing alone.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Written only by bottomShow, and read by the follow callback to choose its toast.
     */
    int buttonType = 0;//1关注，2添加好友,3已关注,4已是好友

    /**
     * Chooses which bottom buttons to show from the relationship flags. Checks run in order and
     * the first match returns: own profile, then a pending request (type "2"), then the four
     * follow and friend states. A combination that matches none, such as isAttend 0, isFriend 1,
     * isBeAttend 0, leaves the earlier visibility and buttonType as they were.
     */
    public void bottomShow(FriendInfoBean.DataBean data) {
        //是否显示底部
        if (data.getIsOneself() == 1) {
            // On the viewer's own profile the whole bottom bar and both "more" buttons are hidden,
            // and buttonType is set to 0.
            bottom_rl.setVisibility(View.GONE);
            moreRl.setVisibility(View.GONE);
            moreRl2.setVisibility(View.GONE);
            buttonType = 0;
            return;
        } else {
            bottom_rl.setVisibility(View.VISIBLE);
            moreRl.setVisibility(View.VISIBLE);
            moreRl2.setVisibility(View.VISIBLE);
        }
        //1关注，2添加好友,3已关注,4已是好友
        if (type.equals("2")) {
            // Applies only when the page was opened for an incoming request (type "2"): if the
            // other user still follows the viewer (isBeAttend 1), only the answer buttons are
            // shown.
            if (data.getIsBeAttend() == 1) {
                ll5.setVisibility(View.VISIBLE);
                refuse.setVisibility(View.VISIBLE);
                agree.setVisibility(View.VISIBLE);
                return;
            } else {
                // Otherwise the request is declined silently through IM, and the code falls
                // through to the normal buttons below, because the request is no longer valid.
                T.showShort(getResources().getString(R.string.im_refuse_toast));
                TIMFriendResponse response = new TIMFriendResponse();
                response.setIdentifier(userId);
                response.setResponseType(2);//拒绝好友添加
                TIMFriendshipManager.getInstance().doResponse(response, new TIMValueCallBack<TIMFriendResult>() {

                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onSuccess(TIMFriendResult result) {

                    }
                });
            }
        }
        // The answer buttons are hidden for every case below, so they do not linger after a
        // request has been handled.
        ll5.setVisibility(View.GONE);
        refuse.setVisibility(View.GONE);
        agree.setVisibility(View.GONE);
        // No link either way (all flags 0): show the plain follow button, buttonType 1.
        if (data.getIsAttend() == 0 && data.getIsFriend() == 0 && data.getIsBeAttend() == 0) {
            carebtn.setVisibility(View.VISIBLE);
            careandfriendbtn.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
            ll4.setVisibility(View.GONE);
            buttonType = 1;
            return;
        }
        // The other user follows the viewer but the viewer does not follow back; the second
        // condition already covers the first. Shows the follow-back button, buttonType 2.
        if ((data.getIsAttend() == 0 && data.getIsFriend() == 0 && data.getIsBeAttend() == 1) || (data.getIsAttend() == 0 && data.getIsBeAttend() == 1)) {
            carebtn.setVisibility(View.GONE);
            careandfriendbtn.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.GONE);
            ll4.setVisibility(View.GONE);
            buttonType = 2;
            return;
        }
        // The viewer follows but they are not friends: show ll3 (its buttons include the unfollow
        // button), buttonType 3.
        if (data.getIsAttend() == 1 && data.getIsFriend() == 0) {
            carebtn.setVisibility(View.GONE);
            careandfriendbtn.setVisibility(View.GONE);
            ll3.setVisibility(View.VISIBLE);
            ll4.setVisibility(View.GONE);
            buttonType = 3;
            return;
        }
        // The viewer follows and they are friends, whatever isBeAttend is: show ll4, buttonType 4.
        if ((data.getIsAttend() == 1 && data.getIsFriend() == 1 && data.getIsBeAttend() == 1) || (data.getIsAttend() == 1 && data.getIsFriend() == 1)) {
            carebtn.setVisibility(View.GONE);
            careandfriendbtn.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
            ll4.setVisibility(View.VISIBLE);
            buttonType = 4;
            return;
        }
    }

    /**
     * Acts on the option picked in the profile "more" popup: 1 opens a report popup whose text
     * goes to formUser, 2 and 3 call userBlock with 1 and 2, and any other value unfollows and
     * then reloads the page.
     */
    public void moreShow(int choice) {
        if (choice == 1) {
            ReportInfoPopup dwp = new ReportInfoPopup(this);
            dwp.setDwpi(new ReportInfoPopup.ReportInfoInter() {
                @Override
                public void warn(String warnMsg) {
                    dwp.dismiss();
                    formUser(warnMsg);
                }
            });
            dwp.showPopupWindow();
        } else if (choice == 2) {
            userBlock(1);
        } else if (choice == 3) {
            userBlock(2);
        } else {
            // Unlike the unfollow button, this path reloads the posts too, through autoRefresh,
            // and shows no success toast.
            AppUtils.offCareUser(userId, SPUtils.getInstance().getString("userId", "0"), new AppUtils.CareUserInter() {
                @Override
                public void careUserOk() {

                }

                @Override
                public void offCareUserOk() {
                    srl.autoRefresh();
                }

                @Override
                public void careError(String error) {
                    T.showShort(error);
                }
            });
        }
    }

    /**
     * Sends a block request of kind i (1 or 2) for the profile owner. The body is parsed as JSON,
     * where status "0" is success, and the popup's block entry text is switched to match. A
     * missing field throws JSONException, which is only printed.
     */
    public void userBlock(int i) {
        RetrofitClient.getInstance().getApi().imUserBlock(SPUtils.getInstance().getString("userId", "0"), userId, i).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.body() == null) {
                        T.showShort(getResources().getString(R.string.http_error));
                        return;
                    }
                    JSONObject json = new JSONObject(response.body());
                    // status is compared as a string, so a numeric 0 in the JSON also matches,
                    // because getString turns it into "0".
                    if (json.getString("status").equals("0")) {
                        if (i == 1) {
                            fmp.setW2(getResources().getString(R.string.im_friendinfo_popup_blacklistfalse));
                            T.showShort(getResources().getString(R.string.im_userblock_1));

                            // The sticky event 16 carries userId as an int, so userId must be
                            // numeric text; otherwise Integer.parseInt throws
                            // NumberFormatException here.
                            EventBusUtil.sendStickyEvent(new Event<Integer>(16, Integer.parseInt(userId), -1));
                        } else {
                            fmp.setW2(getResources().getString(R.string.im_friendinfo_popup_blacklisttrue));
                            T.showShort(getResources().getString(R.string.im_userblock_2));
                            EventBusUtil.sendStickyEvent(new Event<Integer>(16, Integer.parseInt(userId), -1));
                        }
                    } else {
                        T.showShort(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                T.showShort(AppUtils.getErrorMessage(t));
            }
        });
    }

    /**
     * Reports the profile owner with the text typed in the report popup; success shows the
     * report-ok toast, and any other status shows the server's msg.
     */
    public void formUser(String tipOffContent) {
        RetrofitClient.getInstance().getApi().imFormUser(SPUtils.getInstance().getString("userId", "0"), userId, tipOffContent).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The body is passed straight to JSONObject, so this depends on the response
                    // having a body.
                    JSONObject json = new JSONObject(response.body());
                    if (json.getString("status").equals("0")) {
                        T.showShort(getResources().getString(R.string.im_fromuser_toastok));
                    } else {
                        T.showShort(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                T.showShort(AppUtils.getErrorMessage(t));
            }
        });
    }

    //点赞
    @Override
    public void praise(int position, UserDynamic.DataBean item) {
        // Praise requires a login; without one a dialog offers to open the login screen, passing
        // "friendInfoActivity" as the login type, and nothing is sent.
        if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
            NoLoginDialog dialog = new NoLoginDialog(FriendInfoActivity.this);
            dialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(FriendInfoActivity.this, LoginActivity.class);
                    intent.putExtra("loginType", "friendInfoActivity");
                    startActivity(intent);
                }
            });
            dialog.show();
            return;
        }
        // On success the post is updated locally instead of reloaded: for example, a post at
        // position 3 with 5 praises becomes praised with 6, and sticky event 23 sends the updated
        // item out.
        mPresenter.userPraise(SPUtils.getInstance().getString("userId", "0"), item.getId(), new RequestListener() {
            @Override
            public void onSuccess(Object o) {
                BaseResponse baseResponse = (BaseResponse) o;
                if (baseResponse.status == 0) {
                    list.get(position).setIsPraised(1);
                    list.get(position).setPraiseCount(list.get(position).getPraiseCount() + 1);
                    delegationAdapter.notifyDataSetChanged();
                    EventBusUtil.sendStickyEvent(new Event<>(23, list.get(position), -1));
                } else {
                    T.showShort(baseResponse.msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                T.showShort(msg);
            }
        });
    }

    @Override
    public void userAttend(int position, UserDynamic.DataBean item) {
        if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
            NoLoginDialog dialog = new NoLoginDialog(FriendInfoActivity.this);
            dialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(FriendInfoActivity.this, LoginActivity.class);
                    intent.putExtra("loginType", "friendInfoActivity");
                    startActivity(intent);
                }
            });
            dialog.show();
            return;
        }
        // Toggles following the post's author: 1 means follow (currently not followed) and 2 means
        // unfollow.
        int carety = item.getIsAttend() == 1 ? 2 : 1;
        if (carety == 1) {
            AppUtils.CareUser(item.getFromUserId() + "", SPUtils.getInstance().getString("userId", "0"), new AppUtils.CareUserInter() {
                @Override
                public void careUserOk() {
                    // Every post by the same author gets the new follow state, not just the tapped
                    // one, so all their posts show the same button state.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getFromUserId() == item.getFromUserId()) {
                            list.get(i).setIsAttend(1);
                        }
                        // The adapter is refreshed once, on the last index; with an empty list the
                        // loop never runs and nothing is redrawn.
                        if (i == list.size() - 1) {
                            delegationAdapter.setDataItems(list);
                            delegationAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void offCareUserOk() {

                }

                @Override
                public void careError(String error) {
                    T.showShort(error);
                }
            });
        } else {
            AppUtils.offCareUser(item.getFromUserId() + "", SPUtils.getInstance().getString("userId", "0"), new AppUtils.CareUserInter() {
                @Override
                public void careUserOk() {

                }

                @Override
                public void offCareUserOk() {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getFromUserId() == item.getFromUserId()) {
                            list.get(i).setIsAttend(0);
                        }
                        if (i == list.size() - 1) {
                            delegationAdapter.setDataItems(list);
                            delegationAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void careError(String error) {
                    T.showShort(error);
                }
            });
        }
    }

    @Override
    public void videoShow(int position, UserDynamic.DataBean item, String img) {
        // Mode 1 opens the first video player and any other mode the second; both get the item,
        // its position, the cover image and type 1, with request code 1.
        if (item.getMode().intValue() == 1) {
            Intent intent = new Intent(FriendInfoActivity.this, VideoPlayActivity.class);
            intent.putExtra("item", item);
            intent.putExtra("position", position);
            intent.putExtra("img", img);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(FriendInfoActivity.this, VideoPlayActivity2.class);
            intent.putExtra("item", item);
            intent.putExtra("position", position);
            intent.putExtra("img", img);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void harddown(int position, UserDynamic.DataBean item) {
        // Tapping a post's author opens a new profile page for that author with type "1", so no
        // friend-request buttons appear there.
        Intent intent = new Intent(FriendInfoActivity.this, FriendInfoActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("newtype", "1");
        intent.putExtra("userId", item.getFromUserId() + "");
        startActivity(intent);
    }

    @Override
    public void more(View view, int position, UserDynamic.DataBean item) {
        // The post's "more" menu: choice 1 opens a reason picker and then calls jubao, and any
        // other choice calls pingbi.
        DiscoveryMorePPW dm = new DiscoveryMorePPW(FriendInfoActivity.this);
        dm.setDmpi(new DiscoveryMorePPW.DiscoveryMorePPWInter() {
            @Override
            public void more(int choice) {
                dm.dismiss();
                if (choice == 1) {
                    DiscoveryWarnPPW dwp = new DiscoveryWarnPPW(FriendInfoActivity.this);
                    dwp.setDwpi(new DiscoveryWarnPPW.DiscoveryWarnPPWInter() {
                        @Override
                        public void warn(int str) {
                            dwp.dismiss();
                            jubao(item, str);
                        }
                    });
                    dwp.showPopupWindow();
                } else {
                    pingbi(item);
                }
            }
        });
        dm.showPopupWindow();
    }

    String str;

    public void jubao(UserDynamic.DataBean item, int i) {
        // Maps the picked reason 1 to 6 to its text, and any other value falls back to the first
        // reason. The text is stored in the str field before the login check.
        switch (i) {
            case 1:
                str = getResources().getString(R.string.im_report_warn1);
                break;
            case 2:
                str = getResources().getString(R.string.im_report_warn2);
                break;
            case 3:
                str = getResources().getString(R.string.im_report_warn3);
                break;
            case 4:
                str = getResources().getString(R.string.im_report_warn4);
                break;
            case 5:
                str = getResources().getString(R.string.im_report_warn5);
                break;
            case 6:
                str = getResources().getString(R.string.im_report_warn6);
                break;
            default:
                str = getResources().getString(R.string.im_report_warn1);
                break;
        }
        // A login is needed before anything is sent; a logged-out user only sees the login dialog.
        if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
            NoLoginDialog dialog = new NoLoginDialog(FriendInfoActivity.this);
            dialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(FriendInfoActivity.this, LoginActivity.class);
                    intent.putExtra("loginType", "friendInfoActivity");
                    startActivity(intent);
                }
            });
            dialog.show();
            return;
        }
        // Sends the tip-off with kind 1, the reason text and the post id; the result is handled on
        // the main thread and only produces a toast.
        RetrofitClient.getInstance().getApi().userTipOff(SPUtils.getInstance().getString("userId", "0"), item.getFromUserId(), 1, str, item.getId())
                .compose(RxScheduler.Flo_io_main())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (baseResponse.status == 0) {
                            T.showShort(getResources().getString(R.string.im_fromuser_toastok));
                        } else {
                            T.showShort(baseResponse.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        T.showShort(AppUtils.getErrorMessage(throwable));
                    }
                });
    }

    /**
     * Sends a kind-3 tip-off for the post with empty text; on success the post is removed from
     * this page's list.
     */
    public void pingbi(UserDynamic.DataBean item) {
        if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
            NoLoginDialog dialog = new NoLoginDialog(FriendInfoActivity.this);
            dialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(FriendInfoActivity.this, LoginActivity.class);
                    intent.putExtra("loginType", "friendInfoActivity");
                    startActivity(intent);
                }
            });
            dialog.show();
            return;
        }
        RetrofitClient.getInstance().getApi().userTipOff(SPUtils.getInstance().getString("userId", "0"), item.getFromUserId(), 3, "", item.getId())
                .compose(RxScheduler.Flo_io_main())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (baseResponse.status == 0) {
                            // Sticky event 26 with the post id is sent once per list entry while
                            // the list is searched, and the matching post is then removed.
                            for (int i = 0; i < list.size(); i++) {
                                EventBusUtil.sendStickyEvent(new Event<>(26, Integer.valueOf(item.getId()), -1));
                                if (list.get(i).getId() == item.getId()) {
                                    list.remove(i);
                                }
                            }
                            delegationAdapter.setDataItems(list);
                            T.showShort(getResources().getString(R.string.success));
                        } else {
                            T.showShort(baseResponse.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        T.showShort(AppUtils.getErrorMessage(throwable));
                    }
                });
    }

    @Override
    public void collection(int position, UserDynamic.DataBean item) {
        if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
            NoLoginDialog dialog = new NoLoginDialog(FriendInfoActivity.this);
            dialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(FriendInfoActivity.this, LoginActivity.class);
                    intent.putExtra("loginType", "friendInfoActivity");
                    startActivity(intent);
                }
            });
            dialog.show();
            return;
        }
        // Toggles the collect state: 1 asks to collect (not collected yet) and 2 asks to remove
        // it; finalType keeps the choice for the callback.
        int isCollection = item.getIsCollect() == 1 ? 2 : 1;
        final int finalType = isCollection;
        mPresenter.userCollect(item.getId(), SPUtils.getInstance().getString("userId", "0"), isCollection, new RequestListener() {
            @Override
            public void onSuccess(Object o) {
                BaseResponse baseResponse = (BaseResponse) o;
                if (baseResponse.status == 0) {
                    // 1 收藏 2 取消收藏
                    if (finalType == 1) {
                        // The local flag is set from the action that was asked for, not from the
                        // server, so the item shows 1 after collecting and 0 after removing.
                        list.get(position).setIsCollect(1);
                    } else {
                        list.get(position).setIsCollect(0);
                    }
                    delegationAdapter.notifyDataSetChanged();
                    EventBusUtil.sendStickyEvent(new Event<>(23, list.get(position), -1));
                } else {
                    T.showShort(baseResponse.msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                T.showShort(msg);
            }
        });
    }

    @Override
    public void comment(int position, UserDynamic.DataBean item) {
        // Opens the comment panel over the list for this post; back and the panel's hide callback
        // close it again.
        plView.setVisibility(View.VISIBLE);
        plView.showPl(position, item);
    }

    /**
     * Returns null, so the view gives no AutoDispose converter to callers.
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open comment panel first and consumes the key; otherwise the activity
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (plView.getVisibility() == View.VISIBLE) {
                plView.setVisibility(View.GONE);
                return true;
            }
            FriendInfoActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void backItem(int position, UserDynamic.DataBean item) {
        // Called by the comment panel after commenting: only the review count is copied into the
        // list item, and the item is then sent out with sticky event 23.
        list.get(position).setReviewCount(item.getReviewCount());
        delegationAdapter.notifyDataSetChanged();
        EventBusUtil.sendStickyEvent(new Event<>(23, list.get(position), -1));
    }

    /**
     * The comment panel asks to be closed; only its visibility changes.
     */
    @Override
    public void hide() {
        plView.setVisibility(View.GONE);
    }

    @Override
    public void deleteDt(int position, UserDynamic.DataBean item) {
        // Deleting a post needs confirmation; nothing is sent if the dialog is declined.
        UserDiscoveryDeleteDialog dialog = new UserDiscoveryDeleteDialog(FriendInfoActivity.this);
        dialog.setTv(getResources().getString(R.string.sc_dialog_dt_tv));
        dialog.setDpi(new UserDiscoveryDeleteDialog.DialogPermissionInter() {
            @Override
            public void DPok() {
                // On success the post is removed from the list, the profile's post counter drops
                // by one (for example 12 to 11), and sticky event 17 sends the deleted id.
                mPresenter.deleteDynamic(item.getId(), new RequestListener() {
                    @Override
                    public void onSuccess(Object o) {
                        BaseResponse baseResponse = (BaseResponse) o;
                        if (baseResponse.status == 0) {
                            T.showShort(getResources().getString(R.string.success));
                            for (int i = 0; i < list.size(); i++) {
                                if (item.getId() == list.get(i).getId()) {
                                    list.remove(i);
                                }
                            }
                            delegationAdapter.setDataItems(list);
                            // This relies on fib having been loaded; the counter is changed
                            // locally, not fetched again.
                            fib.getData().setDynamicCount(fib.getData().getDynamicCount() - 1);
                            dynamicnum.setText(fib.getData().getDynamicCount() + "");
                            EventBusUtil.sendStickyEvent(new Event<>(17, Integer.valueOf(item.getId()), -1));
                        } else {
                            T.showShort(baseResponse.msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        T.showShort(msg);
                    }
                });
            }

            @Override
            public void DPno() {
            }
        });
        dialog.show();
    }
}
