/*
 * Shows a paged feed of posts from authors the signed-in user follows, filled through
 * DiscoveryPresenter and drawn by a DelegationAdapter with six item delegates. Pull-to-refresh and
 * load-more both go through request, which checks the login flag, tests the network on a worker
 * thread and then calls the presenter on the UI thread; page and REFRESH_TYPE tell the shared
 * callback whether to replace or append. Item taps come back through the listener interfaces and
 * either open another screen or call the server, then patch list in place or rebuild it so that
 * only posts whose isAttend is 1 stay. Changes are mirrored to the sibling feeds through their
 * static instances, and sticky events from elsewhere patch this list by post id or author id.
 */
package com.qualemex.sport.ui.discovery.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.qualemex.sport.base.BaseMvpFragment;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.LoginUserBean;
import com.qualemex.sport.bean.UserDynamic;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.dialog.DiscoveryMorePPW;
import com.qualemex.sport.dialog.DiscoveryWarnPPW;
import com.qualemex.sport.dialog.NoLoginDialog;
import com.qualemex.sport.im.frinds.FriendInfoActivity;
import com.qualemex.sport.ui.discovery.activity.VideoPlayActivity;
import com.qualemex.sport.ui.discovery.activity.VideoPlayActivity2;
import com.qualemex.sport.ui.discovery.contract.DiscoveryContract;
import com.qualemex.sport.ui.discovery.contract.Listener;
import com.qualemex.sport.ui.discovery.presenter.DiscoveryPresenter;
import com.qualemex.sport.ui.login.activity.LoginActivity;
import com.qualemex.sport.ui.main.activity.MainActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.MRefreshHeader;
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
 * Implements the refresh callbacks and every item listener itself, so initView can hand this one
 * instance to each delegate; the static ff gives other code a handle on the live instance.
 */
public class FollowFragment extends BaseMvpFragment<DiscoveryPresenter> implements OnRefreshListener, OnLoadMoreListener, DiscoveryContract.View,Listener.PraiseListener, Listener.UserAttendListener, Listener.VideoDetails, Listener.Comment, Listener.HardDown, Listener.More, Listener.Collection {

    private String TAG = "FollowFragment";

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fragment_follow_text)
    TextView textTip;
    @BindView(R.id.follow_nologin)
    RelativeLayout noLoginRl;
    @BindView(R.id.discovery_hotdoor_rv)
    RecyclerView discoveryHotdoorRv;
    private DelegationAdapter delegationAdapter;
    /**
     * Next page to request, starting at 1; onRefresh resets it to 1, onLoadMore raises it before
     * the request, and failure paths lower it again so the same page is retried. Example: after
     * one load-more it is 2; if that call fails it drops back to 1 and the next load-more asks for
     * 2 again.
     */
    private int page = 1;
    /**
     * Page size sent to the server; a returned page shorter than this ends load-more with no more
     * data.
     */
    private int pageNumber = 10;
    /**
     * Backing data for delegationAdapter; the same list object is handed over by setDataItems
     * after each change, so edits here need a notify call to be drawn.
     */
    private List<UserDynamic.DataBean> list = new ArrayList();
    /**
     * Set in onResume and on the login event; request only calls the presenter when this is not
     * null, on top of the login flag.
     */
    private LoginUserBean userInfo;
    /**
     * Set to the current instance in initView; the comment callback and other classes reach this
     * fragment through it.
     */
    public static  FollowFragment ff;
    @BindView(R.id.act_error_btn)
    ImageView error_btn;
    @BindView(R.id.act_error_tv)
    TextView act_error_tv;
    @BindView(R.id.act_error)
    RelativeLayout act_Error;
    @BindView(R.id.resule_btn)
    TextView resule_btn;
    /**
     * 1 while a pull refresh runs, 2 while loading more; the request callbacks read it when they
     * run, not when the request was sent, to choose between replacing and appending and between
     * finishRefresh and finishLoadMore.
     */
    private int REFRESH_TYPE;
    /**
     * Scratch copy used by the rebuild loops: items are copied here, list is cleared, then only
     * items with isAttend 1 are copied back.
     */
    private List<UserDynamic.DataBean> list2 = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery_follow;
    }

    @Override
    protected void initView(View view) {
        // Must run before any other class reads ff.
        ff = this;
        // The presenter is created and attached here, so request and the tap handlers that use
        // mPresenter only work after initView.
        mPresenter=new DiscoveryPresenter();
        mPresenter.attachView(this);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        discoveryHotdoorRv.setLayoutManager(linearLayout);
        // Each delegate below gets this fragment for praise, follow, comment, avatar, more and
        // collection taps; the two video delegates also get videoShow.
        delegationAdapter = new DelegationAdapter();
        /***一张图的代理*/
        HotDoorImageAdapter hotDoorImageAdapter = new HotDoorImageAdapter(getContext(), true,1);
        hotDoorImageAdapter.setPraisListener(this);
        hotDoorImageAdapter.setUserAttend(this);
        hotDoorImageAdapter.setComment(this);// 评论
        hotDoorImageAdapter.setHardDown(this);
        hotDoorImageAdapter.setMore(this);
        hotDoorImageAdapter.setCollection(this);
        delegationAdapter.addDelegate(hotDoorImageAdapter);
        /**纯文字*/
        HotDoorTextViewAdapter hotDoorTextViewAdapter = new HotDoorTextViewAdapter(getContext(), true,1);
        hotDoorTextViewAdapter.setPraisListener(this);
        hotDoorTextViewAdapter.setUserAttend(this);
        hotDoorTextViewAdapter.setComment(this);
        hotDoorTextViewAdapter.setHardDown(this);
        hotDoorTextViewAdapter.setMore(this);
        hotDoorTextViewAdapter.setCollection(this);
        delegationAdapter.addDelegate(hotDoorTextViewAdapter);
        /**一张视频的代理*/
        HotDoorVidaoAdapter hotDoorVidaoAdapter = new HotDoorVidaoAdapter(getContext(), true,1);
        hotDoorVidaoAdapter.setPraisListener(this);
        hotDoorVidaoAdapter.setUserAttend(this);
        hotDoorVidaoAdapter.setVideoShow(this);
        hotDoorVidaoAdapter.setComment(this);
        hotDoorVidaoAdapter.setHardDown(this);
        hotDoorVidaoAdapter.setMore(this);
        hotDoorVidaoAdapter.setCollection(this);
        delegationAdapter.addDelegate(hotDoorVidaoAdapter);
        /***文字带视频*/
        HotDoorVidaoAdapter2 hotDoorVidaoAdapter2 = new HotDoorVidaoAdapter2(getContext(), true,1);
        hotDoorVidaoAdapter2.setPraisListener(this);
        hotDoorVidaoAdapter2.setUserAttend(this);
        hotDoorVidaoAdapter2.setVideoShow(this);
        hotDoorVidaoAdapter2.setComment(this);
        hotDoorVidaoAdapter2.setHardDown(this);
        hotDoorVidaoAdapter2.setMore(this);
        hotDoorVidaoAdapter2.setCollection(this);
        delegationAdapter.addDelegate(hotDoorVidaoAdapter2);
        /**四张图的布局*/
        HotDoorFourImageAdapter hotDoorFourImageAdapter = new HotDoorFourImageAdapter(getActivity(), true,1);
        hotDoorFourImageAdapter.setPraisListener(this);
        hotDoorFourImageAdapter.setUserAttend(this);
        hotDoorFourImageAdapter.setComment(this);
        hotDoorFourImageAdapter.setHardDown(this);
        hotDoorFourImageAdapter.setMore(this);
        hotDoorFourImageAdapter.setCollection(this);
        delegationAdapter.addDelegate(hotDoorFourImageAdapter);
        /**九张图的布局*/
        HotDoorNineImageAdapter hotDoorNineImageAdapter = new HotDoorNineImageAdapter(getActivity(), true,1);
        hotDoorNineImageAdapter.setPraisListener(this);
        hotDoorNineImageAdapter.setUserAttend(this);
        hotDoorNineImageAdapter.setComment(this);
        hotDoorNineImageAdapter.setHardDown(this);
        hotDoorNineImageAdapter.setMore(this);
        hotDoorNineImageAdapter.setCollection(this);
        delegationAdapter.addDelegate(hotDoorNineImageAdapter);

        discoveryHotdoorRv.setAdapter(delegationAdapter);

        // autoRefresh at the end of this method fires onRefresh through these listeners, which
        // starts the first page load.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setRefreshHeader(new MRefreshHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getContext()));
        //刚进来的时候，判断是否登陆，如果登陆状态就开始刷新
        if (SPUtils.getInstance().getBoolean("loginFlag",false)){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //请求数据
        //如果已经是登陆状态了，就请求全部数据，如果未登陆状态不请求数据
        userInfo = MainApplication.getInstance().getLub();
        // A non-null userInfo shows the list and hides both prompts; null shows the login prompt
        // instead of the list.
        if (userInfo != null) {
            textTip.setVisibility(View.GONE);
            noLoginRl.setVisibility(View.GONE);
            discoveryHotdoorRv.setVisibility(View.VISIBLE);
            // Only an empty list triggers a reload, so coming back to the screen keeps the pages
            // already loaded.
            if (list.size()==0){
                refreshLayout.autoRefresh();
            }

        } else {
            textTip.setVisibility(View.GONE);
            noLoginRl.setVisibility(View.VISIBLE);
            discoveryHotdoorRv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Without the login flag the spinner is closed at once and nothing is requested.
        if (SPUtils.getInstance().getBoolean("loginFlag",false)) {
            // Refresh always restarts at page 1 and is marked type 1 so the callback replaces list
            // instead of appending.
            REFRESH_TYPE = 1;
            page = 1;
            request(refreshlayout);
        }else {
            refreshlayout.finishRefresh();
        }
    }

    /**
     * Loads one page for the current page and REFRESH_TYPE. The login flag is checked again
     * because onLoadMore calls this without its own check; the network test runs on a new thread
     * and all view and presenter work is posted back with runOnUiThread.
     */
    private void request(RefreshLayout refreshlayout) {
        if (SPUtils.getInstance().getBoolean("loginFlag",false)) {
            // Resets the footer's no-more-data state before each request; a short page sets it
            // again in the callback.
            refreshlayout.setNoMoreData(false);
            new Thread(){
                @Override
                public void run() {
                    boolean netWork = AppUtils.isNetWork();
                    // If the fragment has been detached by the time the check ends, there is no
                    // activity to post to and the run stops here without touching the views.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    if (netWork){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A passed network check hides the error panel left by an earlier
                                // offline attempt.
                                act_Error.setVisibility(View.GONE);
                                discoveryHotdoorRv.setVisibility(View.VISIBLE);
                                //没有登陆的情况下rv不加载数据
                                if (userInfo != null) {
                                    // Sends the stored userId twice along with page and
                                    // pageNumber; the other arguments are fixed values.
                                    mPresenter.getUserDynamic(Integer.parseInt("45"),SPUtils.getInstance().getString("userId","0"), 2, page, SPUtils.getInstance().getString("userId","0"), pageNumber, "", "",new RequestListener(){

                                        @Override
                                        public void onSuccess(Object o) {
                                            UserDynamic userDynamic = (UserDynamic) o;
                                            // Status 0 is treated as success, as in the other
                                            // response checks in this class.
                                            if (userDynamic.getStatus() == 0) {
                                                // Refresh: list is emptied and refilled with the new
                                                // page, and an empty result shows the no-follow
                                                // text.
                                                if (REFRESH_TYPE == 1) {
                                                    list.clear();
                                                    list.addAll(userDynamic.getData());
                                                    delegationAdapter.setDataItems(list);
                                                    if (userDynamic.getData().size() == 0) {
                                                        textTip.setVisibility(View.VISIBLE);
                                                        noLoginRl.setVisibility(View.GONE);
                                                        textTip.setText(getResources().getString(R.string.discovery_nocare));
                                                    }
                                                    refreshlayout.finishRefresh();
                                                } else {
                                                    // Load more: position is the old size, so after
                                                    // appending the view scrolls to the first new item.
                                                    // Example: with 10 loaded and 10 more arriving it
                                                    // scrolls to index 10; had only 7 arrived, 7 < 10
                                                    // ends loading with no more data.
                                                    int position = list.size();
                                                    list.addAll(userDynamic.getData());
                                                    delegationAdapter.setDataItems(list);
                                                    discoveryHotdoorRv.scrollToPosition(position);
                                                    if (userDynamic.getData().size() < pageNumber){
                                                        refreshlayout.finishLoadMoreWithNoMoreData();
                                                    }else {
                                                        refreshlayout.finishLoadMore();
                                                    }
                                                }
                                            } else {
                                                // A non-zero status passes the server message to
                                                // T.showShort and closes the spinner as failed; for
                                                // load more, page is lowered so the next attempt
                                                // asks for the same page again.
                                                T.showShort(userDynamic.getMsg());
                                                if (REFRESH_TYPE == 1) {
                                                    refreshlayout.finishRefresh();
                                                    refreshlayout.finishRefresh(false);
                                                } else {
                                                    page -= 1;
                                                    refreshlayout.finishRefresh();
                                                    refreshlayout.finishLoadMore(false);
                                                }
                                            }
                                            Log.i(TAG, "onSuccess: "+userDynamic.toString());
                                        }
                                        @Override
                                        public void onFailure(String e) {
                                            // A failed call closes the spinner the same way as a
                                            // non-zero status, but shows no message.
                                            if (REFRESH_TYPE == 1) {
                                                refreshlayout.finishRefresh();
                                                refreshlayout.finishRefresh(false);
                                            } else {
                                                page -= 1;
                                                refreshlayout.finishRefresh();
                                                refreshlayout.finishLoadMore(false);
                                            }
                                        }
                                    });
                                } else {
                                    // Flag set but userInfo still null: the spinner is closed with
                                    // nothing requested and list unchanged.
                                    if (REFRESH_TYPE == 1) {
                                        refreshlayout.finishRefresh();
                                    } else {
                                        refreshlayout.finishLoadMore();
                                    }
                                }
                            }
                        });
                    }else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Offline: the spinner closes and a load-more page is given back.
                                // With nothing loaded, the error panel and its retry button
                                // replace the list; with items on screen they stay and only the
                                // message is passed to T.showShort.
                                if (REFRESH_TYPE == 1) {
                                    refreshlayout.finishRefresh();
                                } else {
                                    page -= 1;
                                    refreshlayout.finishLoadMore();
                                }
                                if (list.size() == 0) {
                                    act_error_tv.setText(getResources().getString(R.string.result_tv_netnull));
                                    error_btn.setImageResource(R.drawable.turun_netnull);
                                    act_Error.setVisibility(View.VISIBLE);
                                    resule_btn.setVisibility(View.VISIBLE);
                                    discoveryHotdoorRv.setVisibility(View.GONE);
                                }else {
                                    T.showShort(getResources().getString(R.string.result_tv_netnull));
                                }
                            }
                        });
                    }
                }
            }.start();

        } else {
            // Not logged in: the login prompt is shown and the matching spinner is closed.
            textTip.setVisibility(View.GONE);
            noLoginRl.setVisibility(View.VISIBLE);
            if (REFRESH_TYPE == 1) {
                refreshlayout.finishRefresh();
            } else {
                refreshlayout.finishLoadMore();
            }
        }

    }

    /**
     * The login button opens NoLoginDialog, whose confirm starts LoginActivity tagged with
     * loginType followFragment; the retry button on the error panel just starts a new refresh.
     */
    @OnClick({R.id.follow_nologin_btn,R.id.resule_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.follow_nologin_btn:
                NoLoginDialog noLoginDialog = new NoLoginDialog(getActivity());
                noLoginDialog.setOli(new NoLoginDialog.OutLoginInter() {
                    @Override
                    public void OLok() {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("loginType", "followFragment");
                        startActivity(intent);
                    }
                });
                noLoginDialog.show();
                break;

            case R.id.resule_btn:
                refreshLayout.autoRefresh();
                break;
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // page is raised before the request so the callback sees the new page; failure paths lower
        // it back. The login check happens inside request.
        page += 1;
        REFRESH_TYPE = 2;
        request(refreshlayout);
    }

    @Override
    public void praise(final int position, UserDynamic.DataBean item) {
        //点赞,如果是未登陆状态就跳转登陆界面
        if (!SPUtils.getInstance().getBoolean("loginFlag",false)){
            NoLoginDialog noLoginDialog = new NoLoginDialog(getActivity());
            noLoginDialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType", "followFragment");
                    startActivity(intent);
                }
            });
            noLoginDialog.show();
            return;
        }
        // On success this only adds a praise: isPraised becomes 1 and the count goes up by one
        // locally on the tapped item, even if the list has changed since. The updated item is
        // then pushed to the other three feeds.
        mPresenter.userPraise(SPUtils.getInstance().getString("userId", "0"), item.getId(), new RequestListener() {
            @Override
            public void onSuccess(Object o) {
                BaseResponse response = (BaseResponse) o;
                if (response.status == 0) {
                    item.setIsPraised(1);
                    item.setPraiseCount(item.getPraiseCount()+1);
                    delegationAdapter.notifyDataSetChanged();
                    // Sibling feeds are updated through their static instances, so each of them
                    // must already exist when this runs.
                    TotalFragment.tf.Update(item);
                    HotFragment.hf.Update(item);
                    CityFragment.cf.Update(item);
                } else {
                    T.showShort(response.msg);
                }
            }

            @Override
            public void onFailure(String e) {
                T.showShort(e);
            }
        });

    }

    @Override
    public void userAttend(int position, UserDynamic.DataBean item) {
        //关注用户,取消关注用户，头像右下方的图片
        if (!SPUtils.getInstance().getBoolean("loginFlag",false)){
            NoLoginDialog noLoginDialog = new NoLoginDialog(getActivity());
            noLoginDialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType", "followFragment");
                    startActivity(intent);
                }
            });
            noLoginDialog.show();
            return;
        }else {
            //1关注，2取消关注
            int isAttend = item.getIsAttend()==1?2:1;
            if (isAttend == 1) {
                // CareUserInter has both callbacks; only careUserOk is used on this path and
                // offCareUserOk is left empty.
                AppUtils.CareUser(item.getFromUserId()+"", SPUtils.getInstance().getString("userId", "0"), new AppUtils.CareUserInter() {
                    @Override
                    public void careUserOk() {
                        // Rebuilds the feed after a follow: copy every item into list2, clear
                        // list, mark all posts by this author as 1, then keep only items whose
                        // isAttend is 1. Every post by that author stays in this feed, not just the
                        // tapped one.
                        list2.clear();
                        for (int i = 0; i < list.size(); i++) {
                            list2.add(list.get(i));
                        }
                        list.clear();
                        for (int i = 0; i < list2.size(); i++) {
                            if (list2.get(i).getFromUserId()==item.getFromUserId()) {
                                list2.get(i).setIsAttend(1);
                            }
                            if (list2.get(i).getIsAttend() == 1) {
                                list.add(list2.get(i));
                            }
                            // The adapter is handed list only on the last pass of the loop, so
                            // when list2 is empty it is not reset here.
                            if (i == list2.size() - 1) {
                                delegationAdapter.setDataItems(list);
                                delegationAdapter.notifyDataSetChanged();
                            }
                        }
                        // With no followed post left, the no-follow text is shown if the login
                        // flag is set, otherwise the login prompt; the same check ends each
                        // rebuild below.
                        if (list.size() == 0) {
                            if (SPUtils.getInstance().getBoolean("loginFlag",false)) {
                                //没有关注
                                textTip.setVisibility(View.VISIBLE);
                                noLoginRl.setVisibility(View.GONE);
                                textTip.setText(getResources().getString(R.string.discovery_nocare));
                            }else {
                                textTip.setVisibility(View.GONE);
                                noLoginRl.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    @Override
                    public void careError(String s) {
                        T.showShort(s);
                    }

                    @Override
                    public void offCareUserOk() {

                    }
                });
            } else {
                // The success of offCareUser arrives in offCareUserOk; careUserOk is left empty on
                // this path.
                AppUtils.offCareUser(item.getFromUserId()+"", SPUtils.getInstance().getString("userId", "0"), new AppUtils.CareUserInter() {

                    @Override
                    public void offCareUserOk() {
                        // Same rebuild as the follow branch, but every post by the unfollowed author
                        // is marked 0 and dropped, so only authors still followed (isAttend 1)
                        // remain.
                        list2.clear();
                        for (int i = 0; i < list.size(); i++) {
                            list2.add(list.get(i));
                        }
                        list.clear();
                        for (int i = 0; i < list2.size(); i++) {
                            if (list2.get(i).getFromUserId()==item.getFromUserId()){
                                list2.get(i).setIsAttend(0);
                            }
                            if (list2.get(i).getIsAttend() == 1) {
                                list.add(list2.get(i));
                            }
                            if (i == list2.size() - 1) {
                                delegationAdapter.setDataItems(list);
                                delegationAdapter.notifyDataSetChanged();
                            }
                        }
                        // After the rebuild a sticky event with code 25 and data "authorId,0" is
                        // sent, in the same "userId,state" form that the code 25 branch of
                        // onStickyEventBus splits and parses.
                        EventBusUtil.sendStickyEvent(new Event<>(25, item.getFromUserId() + ",0", -1));
                        if (list.size() == 0) {
                            if (SPUtils.getInstance().getBoolean("loginFlag",false)) {
                                //没有关注
                                textTip.setVisibility(View.VISIBLE);
                                noLoginRl.setVisibility(View.GONE);
                                textTip.setText(getResources().getString(R.string.discovery_nocare));
                            }else {
                                textTip.setVisibility(View.GONE);
                                noLoginRl.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void careError(String s) {
                        T.showShort(s);
                    }

                    @Override
                    public void careUserOk() {

                    }
                });
            }

        }
    }

    @Override
    public void videoShow(int position, UserDynamic.DataBean item, String video) {
        // Mode 1 opens VideoPlayActivity, any other mode VideoPlayActivity2; both get the same
        // extras and request code 2, which onActivityResult checks.
        if (item.getMode()==1){
            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
            intent.putExtra("item", item);
            intent.putExtra("position", position);
            intent.putExtra("img", video);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 2);
        }else {
            Intent intent = new Intent(getActivity(), VideoPlayActivity2.class);
            intent.putExtra("item", item);
            intent.putExtra("position", position);
            intent.putExtra("img", video);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 2);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK from the video screens (request code 2) is handled; the returned item
        // carries the follow state set there.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            //视频关注后返回的
            int pos = intent.getIntExtra("position", 0);
            UserDynamic.DataBean data2 = (UserDynamic.DataBean) intent.getSerializableExtra("item");
            // Sibling feeds get the returned item through Update2 before this list is changed.
            TotalFragment.tf.Update2(data2);
            CityFragment.cf.Update2(data2);
            HotFragment.hf.Update2(data2);
            // The returned item replaces the one at the position sent to the player, then its
            // isAttend is copied to every post by the same author and the list is filtered to
            // isAttend 1. Example: returning with isAttend 0 drops all of that author's posts from
            // this feed.
            list.set(pos, data2);
            list2.clear();
            for (int i = 0; i < list.size(); i++) {
                list2.add(list.get(i));
            }
            list.clear();
            for (int i = 0; i < list2.size(); i++) {
                if (list2.get(i).getFromUserId() == data2.getFromUserId()) {
                    list2.get(i).setIsAttend(data2.getIsAttend());
                }
                if (list2.get(i).getIsAttend() == 1) {
                    list.add(list2.get(i));
                }
                if (i == list2.size() - 1) {
                    delegationAdapter.setDataItems(list);
                    delegationAdapter.notifyDataSetChanged();
                }
            }
            if (list.size() == 0) {
                if (SPUtils.getInstance().getBoolean("loginFlag",false)) {
                    //没有关注
                    textTip.setVisibility(View.VISIBLE);
                    noLoginRl.setVisibility(View.GONE);
                    textTip.setText(getResources().getString(R.string.discovery_nocare));
                }else {
                    textTip.setVisibility(View.GONE);
                    noLoginRl.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Registers a callback on MainActivity.instance before showPl, so the result comes back
     * through it; the callback's position and item shadow this method's parameters. The callback
     * replaces the item at that position and pushes it to every feed, this one included through
     * ff.
     */
    @Override
    public void comment(final int position, UserDynamic.DataBean item) {
        //按钮评论
        MainActivity.instance.setBackinter(new MainActivity.BackInter() {
            @Override
            public void backItem(int position, UserDynamic.DataBean item) {
                list.set(position, item);
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyItemChanged(position);
                ff.Update(list.get(position));
                CityFragment.cf.Update(list.get(position));
                TotalFragment.tf.Update(list.get(position));
                HotFragment.hf.Update(list.get(position));
            }
        });
        MainActivity.instance.showPl(position,item);


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again with the login flag set and nothing loaded starts a refresh; a
        // filled list is left as is.
        if (hidden==false){
            if (SPUtils.getInstance().getBoolean("loginFlag",false)){
                //弹出登录页面的时候切换
                if (list.size()==0){
                    refreshLayout.autoRefresh();
                }
            }
        }

    }

    /**评论后需要更新数据*/
    public void Update(UserDynamic.DataBean item){
        //更新单个界面，可以更新点赞，评论
        for (int i=0;i<list.size();i++){
            // The loop goes on after a match, so every item with the same id is replaced and
            // redrawn; no match leaves the list untouched.
            if (list.get(i).getId()==item.getId()){
                list.set(i,item);
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Lets other code force a reload from page 1 through onRefresh.
     */
    public void updateAll(){
        refreshLayout.autoRefresh();
    }
    /**关注后或者取消关注后需要刷新此页面的信息*/
    public void clearDate(UserDynamic.DataBean item){
        // Unlike the follow rebuilds, this matches on the post id, so only the post equal to item
        // gets isAttend 0 before the list is filtered to isAttend 1.
        list2.clear();
        for (int i=0;i<list.size();i++){
            list2.add(list.get(i));
        }
        list.clear();
        for (int i=0;i<list2.size();i++){
            if (list2.get(i).getId()==item.getId()){
                list2.get(i).setIsAttend(0);
            }
            if (list2.get(i).getIsAttend()==1){
                list.add(list2.get(i));
            }
            if (i==list2.size()-1){
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyDataSetChanged();
            }
        }
        if (list.size()==0){
            if (SPUtils.getInstance().getBoolean("loginFlag",false)) {
                //没有关注
                textTip.setVisibility(View.VISIBLE);
                noLoginRl.setVisibility(View.GONE);
                textTip.setText(getResources().getString(R.string.discovery_nocare));
            }else {
                textTip.setVisibility(View.GONE);
                noLoginRl.setVisibility(View.VISIBLE);
            }
        }
    }
    /**按用户更新关注状态*/
    public void Update3(String userId,int attend){
     for (int i=0;i<list.size();i++){
         if ((list.get(i).getFromUserId()+"").equals(userId)){
             list.get(i).setIsAttend(attend);
             delegationAdapter.setDataItems(list);
             delegationAdapter.notifyItemChanged(i);
         }
     }
    }



    @Override
    public void harddown(int position, UserDynamic.DataBean item) {
        //跳转用户详情
        if (!SPUtils.getInstance().getBoolean("loginFlag",false)){
            NoLoginDialog noLoginDialog = new NoLoginDialog(getActivity());
            noLoginDialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType", "followFragment");
                    startActivity(intent);
                }
            });
            noLoginDialog.show();
            return;
        }
        // The author id is passed as a string extra together with fixed type and newtype values.
        Intent intent = new Intent(getActivity(), FriendInfoActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("newtype", "1");
        intent.putExtra("userId", item.getFromUserId()+"");
        startActivity(intent);
    }
    //删除个人动态
    public void DeleteDt(int id) {
        // Each match is removed and announced with notifyItemRemoved at its index.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() ==id) {
                list.remove(i);
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyItemRemoved(i);
            }
        }
    }

    @Override
    public void onStickyEventBus(Event event) {
        // Each code matches at most one branch; the data is cast to what that branch expects: an
        // Integer for 26, 17 and 16, a post for 23 and 19, and a "userId,state" string for 25 and
        // 18.
        super.onStickyEventBus(event);
        if (event.getTabCode()==32){
            //登陆成功
            userInfo = MainApplication.getInstance().getLub();
            // userInfo is read again first, since request skips the presenter call while it is
            // null.
            refreshLayout.autoRefresh();
        }else if (event.getTabCode()==27){
            //发布好动态
            refreshLayout.autoRefresh();

        }
        if (event.getTabCode()==26){
            //个人动态删除
            DeleteDt((Integer)event.getData());
        }
        if (event.getTabCode()==23){
            //评论以后返回的
            Update((UserDynamic.DataBean) event.getData());

        }else if (event.getTabCode()==25){
            //关注
            String str = (String) event.getData();
            //userId,关注状态
            String[] attend = str.split(",");
            // Example: data "123,1" splits into "123" and "1", so every post by 123 gets isAttend
            // 1 without any post being removed.
            Update3(attend[0],Integer.parseInt(attend[1]));

        }
        if (event.getTabCode()==20){
            //注销
            refreshLayout.autoRefresh();

        }
        if (event.getTabCode()==19){
            //修改个人资料
            UserDynamic.DataBean item = (UserDynamic.DataBean)event.getData();
            // Items with the same post id are replaced; the adapter gets the list on the last
            // index, with no notify call in this branch.
            for (int i=0;i<list.size();i++){
                if (list.get(i).getId()==item.getId()){
                    list.set(i,item);
                }
                if (i==list.size()-1){
                    delegationAdapter.setDataItems(list);
                }
            }
        }else if (event.getTabCode()==18){
            //取消关注
            String str = (String) event.getData();
            //userId,关注状态
            String[] attend = str.split(",");
            // Same rebuild as offCareUserOk, but the new state comes from the event, so state 1
            // keeps the author's posts and any other value drops them.
            int userid = Integer.parseInt(attend[0]) ;
            list2.clear();
            for (int i=0;i<list.size();i++){
                list2.add(list.get(i));
            }
            list.clear();
            for (int i=0;i<list2.size();i++){
                if (list2.get(i).getFromUserId()==userid){
                    list2.get(i).setIsAttend(Integer.parseInt(attend[1]));
                }
                if (list2.get(i).getIsAttend()==1){
                    list.add(list2.get(i));
                }
                if (i==list2.size()-1){
                    delegationAdapter.setDataItems(list);
                    delegationAdapter.notifyDataSetChanged();
                }
            }
            if (list.size()==0){
                if (SPUtils.getInstance().getBoolean("loginFlag",false)) {
                    textTip.setVisibility(View.VISIBLE);
                    noLoginRl.setVisibility(View.GONE);
                    textTip.setText(getResources().getString(R.string.discovery_nocare));
                }else {
                    textTip.setVisibility(View.GONE);
                    noLoginRl.setVisibility(View.VISIBLE);
                }
            }

        }
        if (event.getTabCode()==17){
            //个人饼子
            int userid = (int)event.getData();
            // Stepping i back keeps the loop on the item that slid into the freed slot. Example
            // with ids [5, 7, 5] and data 5: the first 5 is removed and 7 is checked next at index
            // 0; the last 5 is removed at index 1, i becomes 0, the new last index, so the adapter
            // is given [7].
            for (int i=0;i<list.size();i++){
                if (list.get(i).getId()==userid){
                    list.remove(i);
                    i--;
                }
                if (i==list.size()-1){
                    delegationAdapter.setDataItems(list);
                }
            }
        }
        if (event.getTabCode()==16){
            //用户屏蔽
            int userId = (int) event.getData();
            // Same back-stepping removal, but on the author id, so every post by that user is
            // taken out.
            for(int i=0;i<list.size();i++){
                if (list.get(i).getFromUserId()==userId){
                    list.remove(i);
                    i--;
                }
                if (i==list.size()-1){
                    delegationAdapter.setDataItems(list);
                }
            }

        }

    }

    @Override
    public void more(View view, int position, UserDynamic.DataBean item) {
        //更多：举报或屏蔽
        DiscoveryMorePPW dm = new DiscoveryMorePPW(getActivity());
        dm.setDmpi(new DiscoveryMorePPW.DiscoveryMorePPWInter() {
            @Override
            public void more(int type) {
                dm.dismiss();
                // Type 1 opens a second popup for a reason and passes the chosen warnType to
                // jubao; any other type goes straight to pingbi without a further prompt.
                if (type==1){
                    DiscoveryWarnPPW dwp = new DiscoveryWarnPPW(getActivity());
                    dwp.setDwpi(new DiscoveryWarnPPW.DiscoveryWarnPPWInter() {
                        @Override
                        public void warn(int warnType) {
                            dwp.dismiss();
                            jubao(item,warnType);
                        }
                    });
                    dwp.showPopupWindow();
                }else {
                    pingbi(item);
                }
            }
        });
        dm.showPopupWindow();


    }


    // 屏蔽用户
    public void pingbi(final UserDynamic.DataBean item){
        if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
            NoLoginDialog noLoginDialog = new NoLoginDialog(getActivity());
            noLoginDialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType", "followFragment");
                    startActivity(intent);
                }
            });
            noLoginDialog.show();

        } else {
            // Sends userTipOff with type 3, empty text and the post id; on status 0 the post is
            // removed by id from the three sibling feeds and from this list with the same
            // back-stepping loop as the event handlers.
            RetrofitClient.getInstance().getApi().userTipOff(SPUtils.getInstance().getString("userId", "0"), item.getFromUserId(), 3, "",item.getId() )
                    .compose(RxScheduler.Flo_io_main())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse response) throws Exception {
                            if (response.status == 0) {
                                CityFragment.cf.DeleteDt(item.getId());
                                HotFragment.hf.DeleteDt(item.getId());
                                TotalFragment.tf.DeleteDt(item.getId());
                                for (int i=0;i<list.size();i++){
                                    if (list.get(i).getId() ==item.getId()) {
                                        list.remove(i);
                                        i--;
                                    }
                                    if (i==list.size()-1){
                                        delegationAdapter.setDataItems(list);
                                    }

                                }
                                T.showShort(getResources().getString(R.string.success));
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



    // 举报用户内容，type为1，reason为举报原因（1-6）
    String str;
    /**
     * The reason picks one of six string resources, and any value outside 1 to 6 falls back to the
     * first; the text is kept in the field str, which the request below reads. It is chosen before
     * the login check, so it is set even when no request is sent.
     */
    public void jubao(final UserDynamic.DataBean item,int reason){
        switch (reason){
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
        //判断是否登陆，登陆状态的时候再走举报流程否则跳转到登陆页面
        if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
            NoLoginDialog noLoginDialog = new NoLoginDialog(getActivity());
            noLoginDialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType", "followFragment");
                    startActivity(intent);
                }
            });
            noLoginDialog.show();
        } else {
            // Sends type 1 with the chosen text; unlike the pingbi path, no list is changed
            // afterwards.
            RetrofitClient.getInstance().getApi().userTipOff(SPUtils.getInstance().getString("userId", "0"), item.getFromUserId(), 1, str,item.getId())
                    .compose(RxScheduler.Flo_io_main())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse response) throws Exception {
                            if (response.status == 0) {
                                T.showShort(getResources().getString(R.string.success));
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



    @Override
    public void collection(final int position, final UserDynamic.DataBean item) {
        //收藏
        if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
            NoLoginDialog noLoginDialog = new NoLoginDialog(getActivity());
            noLoginDialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType", "followFragment");
                    startActivity(intent);
                }
            });
            noLoginDialog.show();
            return;
        }

        // flag 1 asks to collect and 2 to remove, and finalType keeps it for the callback.
        // Example: isCollect 1 sends 2 and on success sets isCollect 0; any other value sends 1
        // and sets it to 1.
        int flag = 1;
        if (item.getIsCollect() == 1) {
            flag = 2;
        }
        final int finalType = flag;
        mPresenter.userCollect(item.getId(), SPUtils.getInstance().getString("userId", "0"), flag, new RequestListener() {
            @Override
            public void onSuccess(Object o) {
                BaseResponse response = (BaseResponse) o;
                if (response.status == 0) {
                    if (finalType == 1) {
                        item.setIsCollect(1);
                    } else {
                        item.setIsCollect(0);
                    }
                    // The whole adapter is redrawn instead of one row, and the item is pushed to
                    // the three sibling feeds, which match it by id.
                    delegationAdapter.notifyDataSetChanged();
                    CityFragment.cf.Update(item);
                    HotFragment.hf.Update(item);
                    TotalFragment.tf.Update(item);
                } else {
                    T.showShort(response.msg);
                }

            }

            @Override
            public void onFailure(String e) {
                T.showShort(e);
            }
        });

    }
}
