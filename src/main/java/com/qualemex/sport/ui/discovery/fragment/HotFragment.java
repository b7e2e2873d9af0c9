/*
 * Shows a paged feed of user posts in a RecyclerView, where six item delegates draw the posts and
 * send taps (praise, follow, comment, video, profile, more, collect) back to this fragment.
 * initView builds the adapter and starts an automatic refresh. onRefresh resets page to 1 and
 * onLoadMore advances it; both then call request, which checks the network off the main thread and
 * asks the presenter for one page of pageNumber posts. The list field is the one backing store
 * shared by the adapter and every action and sticky event. Successful actions are copied into the
 * sibling feeds through their static instance fields, and this fragment publishes itself through
 * hf so they can do the same.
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
import com.qualemex.sport.soft.SoftKeyBoardListener;
import com.qualemex.sport.ui.discovery.activity.VideoPlayActivity;
import com.qualemex.sport.ui.discovery.activity.VideoPlayActivity2;
import com.qualemex.sport.ui.discovery.contract.DiscoveryContract;
import com.qualemex.sport.ui.discovery.contract.Listener;
import com.qualemex.sport.ui.discovery.presenter.DiscoveryPresenter;
import com.qualemex.sport.ui.login.activity.LoginActivity;
import com.qualemex.sport.ui.main.activity.MainActivity;
import com.qualemex.sport.utils.AppUtils;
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
 * One instance acts as the callback for every listener interface the delegates expose, so all taps
 * from any row type end up in the methods below.
 */
public class HotFragment extends BaseMvpFragment<DiscoveryPresenter> implements DiscoveryContract.View, OnRefreshListener, OnLoadMoreListener, Listener.PraiseListener, Listener.UserAttendListener, Listener.VideoDetails, Listener.Comment, Listener.HardDown, Listener.More,Listener.Collection {


    private LoginUserBean userInfo;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.discovery_hotdoor_rv)
    RecyclerView hotdoor_rv;

    /**
     * Error panel that replaces the list only when the network is missing and no posts are loaded
     * yet.
     */
    @BindView(R.id.act_error)
    RelativeLayout act_Error;
    @BindView(R.id.act_error_tv)
    TextView act_error_tv;
    @BindView(R.id.act_error_btn)
    ImageView error_btn;
    /**
     * Retry button on the error panel; onClick starts an automatic refresh, which runs onRefresh.
     */
    @BindView(R.id.resule_btn)
    TextView resule_btn;

    private DelegationAdapter delegationAdapter;

    /**
     * Backing list handed to the adapter on every change; mutating methods edit it in place and
     * then call setDataItems or a notify method.
     */
    private List<UserDynamic.DataBean> list = new ArrayList<>();

    /**
     * 1 means the pending request is a pull-to-refresh and 2 means a load-more; the response
     * callbacks read it when the answer arrives to choose between replacing and appending.
     */
    private int REFRESH_TYPE;
    /**
     * One-based page index sent with each request; onRefresh sets it to 1 and failed load-mores
     * step it back.
     */
    private int page = 1;
    private String TAG = "TotalFragment";
    /**
     * Page size sent to the server; a page shorter than this ends paging, for example 7 posts
     * returned against 10 shows the no-more-data footer.
     */
    private int pageNumber = 10;

    String reportWarn;

    /**
     * Static handle to the live instance, read by this class's comment callback and presumably by
     * sibling fragments for cross-feed updates.
     */
    public static HotFragment hf;

    @Override
    protected void initView(View view) {

        // Assigned first so the instance is reachable through hf even before the first load
        // finishes.
        hf = this;

        // The presenter must be attached before autoRefresh below, since the refresh callback
        // calls mPresenter.getUserDynamic.
        mPresenter = new DiscoveryPresenter();
        mPresenter.attachView(this);

        userInfo = MainApplication.getInstance().getLub();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        hotdoor_rv.setLayoutManager(layoutManager);

        // The delegation adapter picks, per item, which registered delegate draws it; all six get
        // the same praise, follow, comment, profile, more and collect callbacks.
        delegationAdapter = new DelegationAdapter();
        HotDoorImageAdapter hotDoorImageAdapter = new HotDoorImageAdapter(getContext(),true,1);
        hotDoorImageAdapter.setPraisListener(this);
        hotDoorImageAdapter.setUserAttend(this);
        hotDoorImageAdapter.setComment(this);
        hotDoorImageAdapter.setHardDown(this);
        hotDoorImageAdapter.setMore(this);
        hotDoorImageAdapter.setCollection(this);
        delegationAdapter.addDelegate(hotDoorImageAdapter);

        HotDoorTextViewAdapter hotDoorTextViewAdapter = new HotDoorTextViewAdapter(getContext(),true,1);
        hotDoorTextViewAdapter.setPraisListener(this);
        hotDoorTextViewAdapter.setUserAttend(this);
        hotDoorTextViewAdapter.setComment(this);
        hotDoorTextViewAdapter.setHardDown(this);
        hotDoorTextViewAdapter.setMore(this);
        hotDoorTextViewAdapter.setCollection(this);
        delegationAdapter.addDelegate(hotDoorTextViewAdapter);

        // The two video delegates are the only ones also given setVideoShow, so videoShow is only
        // reached from video rows.
        HotDoorVidaoAdapter hotDoorVidaoAdapter = new HotDoorVidaoAdapter(getContext(),true,1);
        hotDoorVidaoAdapter.setPraisListener(this);
        hotDoorVidaoAdapter.setUserAttend(this);
        hotDoorVidaoAdapter.setVideoShow(this);
        hotDoorVidaoAdapter.setComment(this);
        hotDoorVidaoAdapter.setHardDown(this);
        hotDoorVidaoAdapter.setMore(this);
        hotDoorVidaoAdapter.setCollection(this);
        delegationAdapter.addDelegate(hotDoorVidaoAdapter);

        HotDoorVidaoAdapter2 hotDoorVidaoAdapter2 = new HotDoorVidaoAdapter2(getContext(),true,1);
        hotDoorVidaoAdapter2.setPraisListener(this);
        hotDoorVidaoAdapter2.setUserAttend(this);
        hotDoorVidaoAdapter2.setVideoShow(this);
        hotDoorVidaoAdapter2.setComment(this);
        hotDoorVidaoAdapter2.setHardDown(this);
        hotDoorVidaoAdapter2.setMore(this);
        hotDoorVidaoAdapter2.setCollection(this);
        delegationAdapter.addDelegate(hotDoorVidaoAdapter2);

        HotDoorFourImageAdapter hotDoorFourImageAdapter =new HotDoorFourImageAdapter(getActivity(),true,1);
        hotDoorFourImageAdapter.setPraisListener(this);
        hotDoorFourImageAdapter.setUserAttend(this);
        hotDoorFourImageAdapter.setComment(this);
        hotDoorFourImageAdapter.setHardDown(this);
        hotDoorFourImageAdapter.setMore(this);
        hotDoorFourImageAdapter.setCollection(this);
        delegationAdapter.addDelegate(hotDoorFourImageAdapter);

        HotDoorNineImageAdapter hotDoorNineImageAdapter = new HotDoorNineImageAdapter(getActivity(),true,1);
        hotDoorNineImageAdapter.setPraisListener(this);
        hotDoorNineImageAdapter.setUserAttend(this);
        hotDoorNineImageAdapter.setComment(this);
        hotDoorNineImageAdapter.setHardDown(this);
        hotDoorNineImageAdapter.setMore(this);
        hotDoorNineImageAdapter.setCollection(this);
        delegationAdapter.addDelegate(hotDoorNineImageAdapter);


        hotdoor_rv.setAdapter(delegationAdapter);

        // autoRefresh at the end triggers onRefresh, which loads the first page; the listeners
        // must be set before it.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setRefreshHeader(new MRefreshHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()));
        refreshLayout.autoRefresh();

        // The keyboard listener only logs show and hide events and does not change any view.
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(getActivity());
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.e("aaaaa", "show");
            }

            @Override
            public void keyBoardHide(int height) {
                Log.e("aaaaa", "hide");
            }
        });
    }

    /**
     * The network check runs on a new thread, and every view change is posted back with
     * runOnUiThread. A fragment no longer attached when the check finishes does nothing more.
     */
    private void request(RefreshLayout refreshLayout) {
        // Clears a no-more-data state left by an earlier short page, so load-more works again
        // after a refresh.
        refreshLayout.setNoMoreData(false);
        new Thread() {
            @Override
            public void run() {
                // The network check runs on this worker thread, so any view change below goes
                // through runOnUiThread.
                boolean netWork = AppUtils.isNetWork();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (netWork) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Back online, so the error panel is hidden and the list shown before
                            // the request is sent.
                            act_Error.setVisibility(View.GONE);
                            hotdoor_rv.setVisibility(View.VISIBLE);
                            // The stored userId, defaulting to "0" when none is saved, is sent in
                            // two argument slots, along with page and pageNumber from the fields.
                            mPresenter.getUserDynamic(Integer.parseInt("45"), SPUtils.getInstance().getString("userId","0"), 4, page,
                                    SPUtils.getInstance().getString("userId","0"), pageNumber, "", "", new RequestListener() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            UserDynamic userDynamic = (UserDynamic) result;
                                            // A status of 0 means success; any other status takes
                                            // the branch that shows the server message.
                                            if (userDynamic.getStatus() == 0) {
                                                // Refresh replaces the whole list, and refreshLayout
                                                // here is the request parameter passed in from
                                                // onRefresh or onLoadMore.
                                                if (REFRESH_TYPE == 1) {
                                                    list.clear();
                                                    list.addAll(userDynamic.getData());
                                                    delegationAdapter.setDataItems(list);
                                                    refreshLayout.finishRefresh();
                                                } else {
                                                    // Old size becomes the index of the first new post,
                                                    // for example 10 loaded plus 10 new scrolls to index
                                                    // 10.
                                                    int curPosition = list.size();
                                                    list.addAll(userDynamic.getData());
                                                    delegationAdapter.setDataItems(list);
                                                    hotdoor_rv.scrollToPosition(curPosition);

                                                    // A page smaller than pageNumber marks the end of
                                                    // the feed, and further load-more gestures stop
                                                    // until the next refresh.
                                                    if (userDynamic.getData().size() < pageNumber) {
                                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                                    } else {
                                                        refreshLayout.finishLoadMore();
                                                    }
                                                }

                                            } else {
                                                // Error status: the message is shown as a toast, and
                                                // a failed load-more steps page back so the same
                                                // page is asked for next time.
                                                T.showShort(userDynamic.getMsg());
                                                if (REFRESH_TYPE == 1) {
                                                    refreshLayout.finishRefresh(false);
                                                    refreshLayout.finishRefresh();
                                                } else {
                                                    refreshLayout.finishLoadMore(false);
                                                    page--;
                                                    refreshLayout.finishRefresh();
                                                }
                                            }
                                            Log.i(TAG, "onSuccess: " + userDynamic.toString());
                                        }

                                        @Override
                                        public void onFailure(String message) {
                                            // Transport failure is handled the same way as an
                                            // error status: toast, close the running indicator,
                                            // and roll back page on load-more.
                                            T.showShort(message);
                                            if (REFRESH_TYPE == 1) {
                                                refreshLayout.finishRefresh(false);
                                                refreshLayout.finishRefresh();
                                            } else {
                                                refreshLayout.finishLoadMore(false);
                                                page--;
                                                refreshLayout.finishRefresh();
                                            }
                                        }
                                    });

                        }
                    });

                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Offline: close whichever indicator is running and undo the page step
                            // from onLoadMore.
                            if (REFRESH_TYPE == 1) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                                page--;
                            }
                            // Empty feed gets the full-screen no-network panel with the retry
                            // button; otherwise the loaded posts stay visible and only a toast is
                            // shown.
                            if (list.size() == 0) {
                                act_error_tv.setText(getResources().getString(R.string.result_tv_netnull));
                                error_btn.setImageResource(R.drawable.turun_netnull);
                                act_Error.setVisibility(View.VISIBLE);
                                resule_btn.setVisibility(View.VISIBLE);
                                hotdoor_rv.setVisibility(View.GONE);
                            } else {
                                T.showShort(getResources().getString(R.string.result_tv_netnull));
                            }

                        }
                    });

                }
            }
        }.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery_hotdoor;
    }

    @OnClick({R.id.resule_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resule_btn:
                refreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets paging before the request so the server returns the first page and the success
        // branch replaces the list.
        page = 1;
        REFRESH_TYPE = 1;
        request(refreshlayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is advanced before the request. If the load fails, it is stepped back so the
        // next load-more asks for the same page again.
        page++;
        REFRESH_TYPE = 2;
        request(refreshlayout);
    }

    @Override
    public void praise(int position, UserDynamic.DataBean item) {
        // Login state is read from the "loginFlag" preference; when it is false a NoLoginDialog is
        // shown, and its OK opens LoginActivity with loginType "hotFragment". The same gate guards
        // follow, profile, block, report and collect.
        if (!SPUtils.getInstance().getBoolean("loginFlag",false)) {//没有登录
            NoLoginDialog deleteDialog = new NoLoginDialog(getActivity());
            deleteDialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType", "hotFragment");
                    startActivity(intent);
                }
            });
            deleteDialog.show();
        } else {//已经登录
            // Only a praise is sent here; on success the tapped item object itself gets isPraised
            // 1 and its count plus one, so the adapter shows it after notifyDataSetChanged.
            mPresenter.userPraise(SPUtils.getInstance().getString("userId","0"), item.getId(), new RequestListener() {
                @Override
                public void onSuccess(Object result) {
                    BaseResponse baseResponse = (BaseResponse) result;
                    if (baseResponse.status == 0) {
                        item.setIsPraised(1);
                        item.setPraiseCount(item.getPraiseCount() + 1);
                        delegationAdapter.notifyDataSetChanged();
                        // The same item is then pushed to the follow, total and city feeds, which
                        // must already have set their static fields.
                        FollowFragment.ff.Update(item);
                        TotalFragment.tf.Update(item);
                        CityFragment.cf.Update(item);
                    } else {
                        T.showShort(baseResponse.msg);
                    }
                }

                @Override
                public void onFailure(String message) {
                    T.showShort(message);
                }
            });

        }
    }

    @Override
    public void userAttend(int position, UserDynamic.DataBean item) {
        if (!SPUtils.getInstance().getBoolean("loginFlag",false)) {//没有登录
            NoLoginDialog deleteDialog = new NoLoginDialog(getActivity());
            deleteDialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType", "hotFragment");
                    startActivity(intent);
                }
            });
            deleteDialog.show();
        } else {//已经登录
            // Current isAttend 1 selects 2, which takes the unfollow branch; any other value
            // selects 1 and follows.
            int i = item.getIsAttend() == 1 ? 2 : 1;
            if (i == 1) {
                AppUtils.CareUser(item.getFromUserId() + "", SPUtils.getInstance().getString("userId","0"), new AppUtils.CareUserInter() {
                    @Override
                    public void careUserOk() {
                        // Every post by the same author gets isAttend 1, for example posts at
                        // indexes 0 and 3 both change. The adapter is refreshed once, when the
                        // loop reaches the last index, so an empty list triggers no refresh.
                        for (int ijk = 0; ijk < list.size(); ijk++) {
                            if (list.get(ijk).getFromUserId() == item.getFromUserId()) {
                                list.get(ijk).setIsAttend(1);
                                // The follow feed is rebuilt entirely with updateAll, while the
                                // total and city feeds get the changed post.
                                FollowFragment.ff.updateAll();
                                TotalFragment.tf.Update(list.get(ijk));
                                CityFragment.cf.Update(list.get(ijk));
                            }
                            if (ijk == list.size() - 1) {
                                delegationAdapter.setDataItems(list);
                                delegationAdapter.notifyDataSetChanged();
                            }
                        }


                    }

                    @Override
                    public void offCareUserOk() {

                    }

                    @Override
                    public void careError(String strErr) {
                        T.showShort(strErr);
                    }
                });
            } else {
                // Unfollow mirrors the follow path but sets isAttend to 0 and asks the follow feed
                // to remove that post with clearDate.
                AppUtils.offCareUser(item.getFromUserId() + "", SPUtils.getInstance().getString("userId","0"), new AppUtils.CareUserInter() {
                    @Override
                    public void careUserOk() {


                    }

                    @Override
                    public void offCareUserOk() {
                        for (int ijk = 0; ijk < list.size(); ijk++) {
                            if (list.get(ijk).getFromUserId() == item.getFromUserId()) {
                                list.get(ijk).setIsAttend(0);
                                FollowFragment.ff.clearDate(list.get(ijk));
                                TotalFragment.tf.Update(list.get(ijk));
                                CityFragment.cf.Update(list.get(ijk));
                            }
                            if (ijk == list.size() - 1) {
                                delegationAdapter.setDataItems(list);
                                delegationAdapter.notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void careError(String strErr) {
                        T.showShort(strErr);
                    }
                });
            }


        }
    }

    /**
     * Public hook that reloads the first page by triggering the refresh gesture.
     */
    public void updata() {
        refreshLayout.autoRefresh();
    }


    @Override
    public void videoShow(int position, UserDynamic.DataBean item, String s) {
        // Mode 1 opens VideoPlayActivity and every other mode VideoPlayActivity2; both use request
        // code 1, which onActivityResult handles.
        if (item.getMode()==1){
            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
            intent.putExtra("item", item);
            intent.putExtra("position", position);
            intent.putExtra("img", s);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
        }else{
            Intent intent = new Intent(getActivity(), VideoPlayActivity2.class);
            intent.putExtra("item", item);
            intent.putExtra("position", position);
            intent.putExtra("img", s);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result for request code 1 is applied; any other result leaves the list
        // as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Position falls back to 0 when the extra is missing, and the returned item
                    // then replaces that slot.
                    int position = intent.getIntExtra("position", 0);
                    FollowFragment.ff.updateAll();
                    UserDynamic.DataBean fc = (UserDynamic.DataBean) intent.getSerializableExtra("item");
                    TotalFragment.tf.Update(fc);
                    CityFragment.cf.Update(fc);
                    list.set(position, fc);
                    // After replacing the item, the returned follow state is copied to every post
                    // by the same author, so follow changes made in the player show on all of that
                    // author's rows.
                    for (int ijk = 0; ijk < list.size(); ijk++) {
                        if (list.get(ijk).getFromUserId() == fc.getFromUserId()) {
                            if (fc.getIsAttend() == 1) {
                                list.get(ijk).setIsAttend(1);
                            } else {
                                list.get(ijk).setIsAttend(0);
                            }
                        }
                        if (ijk == list.size() - 1) {
                            delegationAdapter.setDataItems(list);
                            delegationAdapter.notifyDataSetChanged();
                        }
                    }


                    break;
            }
        }
    }

    @Override
    public void comment(int position, UserDynamic.DataBean item) {
        // A back callback is registered on MainActivity before showPl opens the comment view; its
        // position and item parameters shadow the outer ones and carry the edited post back.
        MainActivity.instance.setBackinter(new MainActivity.BackInter() {
            @Override
            public void backItem(int position, UserDynamic.DataBean item) {
                // The returned post replaces its slot and is then sent to all four feeds, this one
                // included through hf.
                list.set(position, item);
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyItemChanged(position);
                FollowFragment.ff.Update(list.get(position));
                CityFragment.cf.Update(list.get(position));
                TotalFragment.tf.Update(list.get(position));
                HotFragment.hf.Update(list.get(position));
            }
        });
        MainActivity.instance.showPl(position, item);
    }

    /**
     * Replaces every post whose id matches, redrawing only the changed row; posts with no match
     * leave the list unchanged.
     */
    public void Update(UserDynamic.DataBean item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == item.getId()) {

                list.set(i, item);
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Same as Update but matches on the author id, so each post by that author is replaced with
     * the given item.
     */
    public void Update2(UserDynamic.DataBean item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getFromUserId() == item.getFromUserId()) {

                list.set(i, item);
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void harddown(int position, UserDynamic.DataBean item) {
        if (!SPUtils.getInstance().getBoolean("loginFlag",false)) {//没有登录
            NoLoginDialog deleteDialog = new NoLoginDialog(getActivity());
            deleteDialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType", "hotFragment");
                    startActivity(intent);
                }
            });
            deleteDialog.show();
        } else {
            Intent intent = new Intent(getActivity(), FriendInfoActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("newtype", "1");
            intent.putExtra("userId", item.getFromUserId() + "");
            startActivity(intent);

        }
    }

    /**
     * Author ids are compared as strings, for example fromUserId 42 matches id "42", and only the
     * follow flag is changed.
     */
    public void Update3(String id, int isAttend) {
        for (int i = 0; i < list.size(); i++) {
            if (("" + list.get(i).getFromUserId()).equals(id)) {
                list.get(i).setIsAttend(isAttend);
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Removes the post whose id matches and tells the adapter which row left.
     */
    public void DeleteDt(int id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) {
                list.remove(i);
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyItemRemoved(i);
            }
        }
    }

    /**
     * Each sticky event is dispatched by its tab code; the checks are separate ifs, so only the
     * block whose code matches runs.
     */
    @Override
    public void onStickyEventBus(Event event) {
        super.onStickyEventBus(event);

        // Code 27 reloads the first page.
        if (event.getTabCode() == 27) {
            refreshLayout.autoRefresh();
        }

        // Code 26 carries a post id and removes that post through DeleteDt.
        if (event.getTabCode() == 26) {
            int id = (int) event.getData();
            DeleteDt(id);
        }

        // Code 23 carries a full post that replaces the one with the same id.
        if (event.getTabCode() == 23) {
            UserDynamic.DataBean item = (UserDynamic.DataBean) event.getData();
            Update(item);
        }

        // Code 25 carries "authorId,isAttend", for example "42,1" becomes Update3("42", 1).
        if (event.getTabCode() == 25) {
            String st = (String) event.getData();
            String[] add = st.split(",");
            Update3(add[0], Integer.parseInt(add[1]));
        }

        // Code 19 replaces by post id like Update, but re-sets the data only once, at the last
        // index, with no notify call.
        if (event.getTabCode() == 19) {
            UserDynamic.DataBean item = (UserDynamic.DataBean) event.getData();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == item.getId()) {
                    list.set(i, item);
                }
                if (i == list.size() - 1) {
                    delegationAdapter.setDataItems(list);
                }
            }
        }
        // Code 18 carries "authorId,isAttend" as well, sets the flag on every matching post, and
        // re-sets the data once at the end.
        if (event.getTabCode() == 18) {
            String st = (String) event.getData();
            String[] add = st.split(",");
            int id = Integer.parseInt(add[0]);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getFromUserId() == id) {
                    list.get(i).setIsAttend(Integer.parseInt(add[1]));
                }
                if (i == list.size() - 1) {
                    delegationAdapter.setDataItems(list);
                }
            }
        }
        // Code 17 removes posts by id, and i-- checks the index again after the shift. For
        // example, removing the only post makes i -1 and size 0, so the last-index test still
        // passes and the adapter gets the empty list.
        if (event.getTabCode() == 17) {
            int id = (int) event.getData();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == id) {
                    list.remove(i);
                    i--;
                }
                if (i == list.size() - 1) {
                    delegationAdapter.setDataItems(list);
                }
            }
        }
        // Code 16 uses the same loop but removes every post by the given author.
        if (event.getTabCode() == 16) {
            int id = (int) event.getData();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getFromUserId() == id) {
                    list.remove(i);
                    i--;
                }
                if (i == list.size() - 1) {
                    delegationAdapter.setDataItems(list);
                }
            }
        }

    }

    @Override
    public void more(View view, int position, UserDynamic.DataBean item) {
        DiscoveryMorePPW discoveryMorePPW = new DiscoveryMorePPW(getActivity());
        discoveryMorePPW.setDmpi(new DiscoveryMorePPW.DiscoveryMorePPWInter() {
            @Override
            public void more(int type) {
                discoveryMorePPW.dismiss();
                if (type == 1) {
                    DiscoveryWarnPPW discoveryWarnPPW = new DiscoveryWarnPPW(getActivity());
                    discoveryWarnPPW.setDwpi(new DiscoveryWarnPPW.DiscoveryWarnPPWInter() {
                        @Override
                        public void warn(int type) {
                            discoveryWarnPPW.dismiss();
                            jubao(item, type);
                        }
                    });
                    discoveryWarnPPW.showPopupWindow();

                } else {
                    pingbi(item);
                }
            }
        });
        discoveryMorePPW.showPopupWindow();
    }


    /**
     * Block request: userTipOff is sent with type 3 and an empty reason for this author and post;
     * on success the post is removed from the follow, city and total feeds and from this list.
     */
    public void pingbi(UserDynamic.DataBean item) {
        if (!SPUtils.getInstance().getBoolean("loginFlag",false)) {//没有登录
            NoLoginDialog deleteDialog = new NoLoginDialog(getActivity());
            deleteDialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType", "hotFragment");
                    startActivity(intent);
                }
            });
            deleteDialog.show();
        } else {
            // Both Consumers run on the main thread because of observeOn, so they can edit the
            // list and show toasts directly.
            RetrofitClient.getInstance().getApi().userTipOff(SPUtils.getInstance().getString("userId","0"),
                    item.getFromUserId(), 3, "", item.getId())
                    .compose(RxScheduler.Flo_io_main()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse parentBaseBean) throws Exception {

                            if (parentBaseBean.status == 0) {
                                FollowFragment.ff.DeleteDt(item.getId());
                                CityFragment.cf.DeleteDt(item.getId());
                                TotalFragment.tf.DeleteDt(item.getId());
                                // i-- checks the shifted index again after a removal, and the
                                // last-index test hands the list to the adapter even when it ends
                                // up empty.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getId() == item.getId()) {
                                        list.remove(i);
                                        i--;
                                    }
                                    if (i == list.size() - 1) {
                                        delegationAdapter.setDataItems(list);
                                    }
                                }
                                T.showShort(getResources().getString(R.string.success));
                            } else {
                                T.showShort(parentBaseBean.msg);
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
     * Maps the reason picked in the report popup to a string resource, values 1 to 6, with any
     * other value using the first reason, then sends it through userTipOff with type 1.
     */
    public void jubao(UserDynamic.DataBean item, int inrt) {

        // reportWarn is set before the login check, so it holds the last chosen reason even when
        // the user is sent to log in instead.
        switch (inrt) {
            case 1:
                reportWarn = getResources().getString(R.string.im_report_warn1);
                break;
            case 2:
                reportWarn = getResources().getString(R.string.im_report_warn2);
                break;
            case 3:
                reportWarn = getResources().getString(R.string.im_report_warn3);
                break;
            case 4:
                reportWarn = getResources().getString(R.string.im_report_warn4);
                break;
            case 5:
                reportWarn = getResources().getString(R.string.im_report_warn5);
                break;
            case 6:
                reportWarn = getResources().getString(R.string.im_report_warn6);
                break;
            default:
                reportWarn = getResources().getString(R.string.im_report_warn1);
                break;
        }

        if (!SPUtils.getInstance().getBoolean("loginFlag",false)) {//没有登录
            NoLoginDialog deleteDialog = new NoLoginDialog(getActivity());
            deleteDialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType", "hotFragment");
                    startActivity(intent);
                }
            });
            deleteDialog.show();
        } else {

            RetrofitClient.getInstance().getApi().userTipOff(SPUtils.getInstance().getString("userId","0"),
                    item.getFromUserId(), 1, reportWarn, item.getId())
                    .compose(RxScheduler.Flo_io_main()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse parentBaseBean) throws Exception {

                            // A successful report only shows a toast; unlike blocking, it leaves
                            // the post in every feed.
                            if (parentBaseBean.status == 0) {
                                T.showShort(getResources().getString(R.string.success));
                            } else {
                                T.showShort(parentBaseBean.msg);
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void collection(int position, UserDynamic.DataBean item) {
        if (!SPUtils.getInstance().getBoolean("loginFlag",false)) {//没有登录
            NoLoginDialog deleteDialog = new NoLoginDialog(getActivity());
            deleteDialog.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType", "hotFragment");
                    startActivity(intent);
                }
            });
            deleteDialog.show();
        } else {//已经登录

            int finalType = item.getIsCollect() == 1 ? 2 : 1;

            mPresenter.userCollect(item.getId(),SPUtils.getInstance().getString("userId","0"), finalType, new RequestListener() {
                @Override
                public void onSuccess(Object result) {
                    BaseResponse baseResponse = (BaseResponse) result;
                    if (baseResponse.status == 0) {
                        if (finalType == 1) {
                            // The item passed in is updated directly, so a list change in between
                            // does not move the state to another post.
                            item.setIsCollect(1);
                        } else {
                            item.setIsCollect(0);
                        }
                        // After the flag changes, all rows are redrawn and the same item is pushed
                        // to the city, follow and total feeds.
                        delegationAdapter.notifyDataSetChanged();
                        CityFragment.cf.Update(item);
                        FollowFragment.ff.Update(item);
                        TotalFragment.tf.Update(item);
                    } else {
                        T.showShort(baseResponse.msg);
                    }
                }

                @Override
                public void onFailure(String message) {
                    T.showShort(message);
                }
            });

        }
    }

}
