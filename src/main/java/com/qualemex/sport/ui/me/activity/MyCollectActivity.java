/*
 * Shows the stored user's collected posts in a list that can be refreshed and paged, and handles
 * the per-row actions raised by the row delegates. Pull-to-refresh and load-more both set page and
 * REFRESH_TYPE and then call request, whose callbacks read REFRESH_TYPE to decide whether to
 * replace or append to the shared list and how to close the refresh layout. Praise, follow and
 * collect actions go through the presenter or AppUtils, edit the matching entries in list, redraw
 * the adapter and post sticky events. onStickyEventBus applies such events back to list by id.
 * Comments open in the overlaid PLView, which reports count changes through backItem and is closed
 * by hide or the back key.
 */
package com.qualemex.sport.ui.me.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.kevin.delegationadapter.DelegationAdapter;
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
import com.qualemex.sport.bean.UserDynamic;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.dialog.DiscoveryMorePPW;
import com.qualemex.sport.dialog.DiscoveryWarnPPW;
import com.qualemex.sport.im.frinds.FriendInfoActivity;
import com.qualemex.sport.ui.discovery.activity.VideoPlayActivity;
import com.qualemex.sport.ui.discovery.activity.VideoPlayActivity2;
import com.qualemex.sport.ui.discovery.contract.DiscoveryContract;
import com.qualemex.sport.ui.discovery.contract.Listener;
import com.qualemex.sport.ui.discovery.presenter.DiscoveryPresenter;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.MRefreshHeader;
import com.qualemex.sport.view.PLView;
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
 * Serves as the listener for all six row delegates, so each row callback arrives here with the row
 * position and its item.
 */
public class MyCollectActivity extends BaseMvpActivity<DiscoveryPresenter> implements DiscoveryContract.View,
        OnRefreshListener, OnLoadMoreListener,
        Listener.PraiseListener, Listener.UserAttendListener,
        Listener.Comment, Listener.HardDown, Listener.More, Listener.Collection, Listener.VideoDetails, PLView.BackInter {

    @BindView(R.id.collect_srl)
    SmartRefreshLayout srl;
    @BindView(R.id.collect_rv)
    RecyclerView rv;
    @BindView(R.id.topview)
    View topView;
    @BindView(R.id.plv)
    PLView plView;
    /**
     * Hands each entry of list to whichever registered delegate claims it; it is given list again
     * through setDataItems after changes.
     */
    private DelegationAdapter delegationAdapter;
    /**
     * Rows currently shown, in server order. A refresh replaces the contents, load-more appends,
     * and event handlers edit or remove entries in place.
     */
    private List<UserDynamic.DataBean> list = new ArrayList<>();
    /**
     * 1-based page to fetch next. onLoadMore increments it before requesting, and error paths step
     * it back so the next attempt asks for the same page.
     */
    private int page = 1;
    /**
     * Page size sent to the server; a load-more that returns fewer rows than this marks the list
     * as complete.
     */
    private int pageNumber = 10;
    /**
     * 1 for refresh, 2 for load-more. It is set just before request and read later in its
     * callbacks, so it reflects the most recent trigger.
     */
    private int REFRESH_TYPE;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mycollect;
    }

    @Override
    public void initView() {
        // The presenter must exist before autoRefresh at the end of this method, because request
        // calls it.
        mPresenter = new DiscoveryPresenter();
        mPresenter.attachView(this);
        setTitle(topView);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this,true, R.color.c_80);
        // PLView reports back through backItem and hide once this activity is set as its
        // BackInter.
        plView.initpl(this,"myCollectActivity");
        plView.setBackinter(this);
        srl.setOnRefreshListener(this);
        srl.setOnLoadMoreListener(this);
        srl.setRefreshHeader(new MRefreshHeader(this));
        srl.setRefreshFooter(new BallPulseFooter(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        delegationAdapter = new DelegationAdapter();
        // Each delegate is built with the same arguments and wired to this activity for praise,
        // follow, comment, avatar tap, more-menu and collect callbacks.
        HotDoorImageAdapter hotDoorImageAdapter = new HotDoorImageAdapter(this, true,1);
        hotDoorImageAdapter.setPraisListener(this);
        hotDoorImageAdapter.setUserAttend(this);
        hotDoorImageAdapter.setComment(this);
        hotDoorImageAdapter.setHardDown(this);
        hotDoorImageAdapter.setMore(this);
        hotDoorImageAdapter.setCollection(this);
        delegationAdapter.addDelegate(hotDoorImageAdapter);

        HotDoorTextViewAdapter hotDoorTextViewAdapter = new HotDoorTextViewAdapter(this, true,1);
        hotDoorTextViewAdapter.setPraisListener(this);
        hotDoorTextViewAdapter.setUserAttend(this);
        hotDoorTextViewAdapter.setComment(this);
        hotDoorTextViewAdapter.setHardDown(this);
        hotDoorTextViewAdapter.setMore(this);
        hotDoorTextViewAdapter.setCollection(this);
        delegationAdapter.addDelegate(hotDoorTextViewAdapter);

        // Only the two video delegates also get setVideoShow, so video taps reach videoShow.
        HotDoorVidaoAdapter hotDoorVidaoAdapter = new HotDoorVidaoAdapter(this, true,1);
        hotDoorVidaoAdapter.setPraisListener(this);
        hotDoorVidaoAdapter.setUserAttend(this);
        hotDoorVidaoAdapter.setVideoShow(this);
        hotDoorVidaoAdapter.setComment(this);
        hotDoorVidaoAdapter.setHardDown(this);
        hotDoorVidaoAdapter.setMore(this);
        hotDoorVidaoAdapter.setCollection(this);
        delegationAdapter.addDelegate(hotDoorVidaoAdapter);

        HotDoorVidaoAdapter2 hotDoorVidaoAdapter2 = new HotDoorVidaoAdapter2(this, true,1);
        hotDoorVidaoAdapter2.setPraisListener(this);
        hotDoorVidaoAdapter2.setUserAttend(this);
        hotDoorVidaoAdapter2.setVideoShow(this);
        hotDoorVidaoAdapter2.setComment(this);
        hotDoorVidaoAdapter2.setHardDown(this);
        hotDoorVidaoAdapter2.setMore(this);
        hotDoorVidaoAdapter2.setCollection(this);
        delegationAdapter.addDelegate(hotDoorVidaoAdapter2);

        HotDoorFourImageAdapter hotDoorFourImageAdapter = new HotDoorFourImageAdapter(this, true,1);
        hotDoorFourImageAdapter.setPraisListener(this);
        hotDoorFourImageAdapter.setUserAttend(this);
        hotDoorFourImageAdapter.setComment(this);
        hotDoorFourImageAdapter.setHardDown(this);
        hotDoorFourImageAdapter.setMore(this);
        hotDoorFourImageAdapter.setCollection(this);
        delegationAdapter.addDelegate(hotDoorFourImageAdapter);

        HotDoorNineImageAdapter hotDoorNineImageAdapter = new HotDoorNineImageAdapter(this, true,1);
        hotDoorNineImageAdapter.setPraisListener(this);
        hotDoorNineImageAdapter.setUserAttend(this);
        hotDoorNineImageAdapter.setComment(this);
        hotDoorNineImageAdapter.setHardDown(this);
        hotDoorNineImageAdapter.setMore(this);
        hotDoorNineImageAdapter.setCollection(this);
        delegationAdapter.addDelegate(hotDoorNineImageAdapter);

        rv.setAdapter(delegationAdapter);
        // Triggers onRefresh, so the first page loads through the same path as a manual
        // pull-to-refresh.
        srl.autoRefresh();

    }

    @OnClick({R.id.collect_back})
    public void OnClick(View view) {
        // The back button is the only view bound to this handler.
        switch (view.getId()) {
            case R.id.collect_back:
                finish();
                break;
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh restarts from page 1, and its result replaces list.
        REFRESH_TYPE = 1;
        page = 1;
        request(refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request; the error branches of request undo it.
        page++;
        REFRESH_TYPE = 2;
        request(refreshLayout);
    }

    /**
     * Fetches page number page, with pageNumber rows per page, for the stored user id (default
     * "0") through the presenter, then closes the refresh or load-more state according to
     * REFRESH_TYPE. Example: after two full pages, a third load-more that returns 4 rows appends
     * them to give 24 rows, and since 4 < 10 the footer switches to no-more-data.
     */
    public void request(RefreshLayout refreshLayout) {
        // Clears any earlier no-more-data state, so a refresh after reaching the end lets
        // load-more work again.
        refreshLayout.setNoMoreData(false);
        String userId = SPUtils.getInstance().getString("userId", "0");
        mPresenter.getMyCollect(userId, page, pageNumber, new RequestListener() {
            @Override
            public void onSuccess(Object arg) {
                UserDynamic userDynamic = (UserDynamic) arg;
                // Status 0 counts as success; any other status shows the server message and takes
                // the error path.
                if (((UserDynamic) arg).getStatus() == 0) {
                    if (REFRESH_TYPE == 1) {
                        // A refresh drops every old row before adding the new page.
                        list.clear();
                        list.addAll(userDynamic.getData());
                        delegationAdapter.setDataItems(list);
                        refreshLayout.finishRefresh();
                    } else {
                        list.addAll(userDynamic.getData());
                        delegationAdapter.setDataItems(list);
                        // A short page means the server has nothing further to give.
                        if (((UserDynamic) arg).getData().size() < pageNumber) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                } else {
                    T.showShort(userDynamic.getMsg());
                    // The failed operation is closed as unsuccessful, so the layout leaves its
                    // loading state.
                    if (REFRESH_TYPE == 1) {
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishRefresh();
                    } else {
                        // Example: if loading page 3 fails, page goes back to 2, and the next
                        // load-more requests page 3 again.
                        page--;
                        refreshLayout.finishLoadMore(false);
                        refreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // A transport failure gets the same rollback as a non-zero status.
                T.showShort(msg);
                if (REFRESH_TYPE == 1) {
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishRefresh();
                } else {
                    page--;
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Sends a praise for item. On status 0 it marks the row at position as praised, raises its
     * count by one, redraws, and posts the updated row as a tab-code 23 sticky event. This
     * activity's own onStickyEventBus handles code 23 by replacing the row with the same id.
     */
    @Override
    public void praise(int position, UserDynamic.DataBean item) {
        mPresenter.userPraise(SPUtils.getInstance().getString("userId", "0"), item.getId(), new RequestListener() {
            @Override
            public void onSuccess(Object arg) {
                BaseResponse baseResponse = (BaseResponse) arg;
                if (baseResponse.status == 0) {
                    // The row is looked up by the position passed from the adapter when the row
                    // was tapped.
                    list.get(position).setIsPraised(1);
                    list.get(position).setPraiseCount(list.get(position).getPraiseCount() + 1);
                    delegationAdapter.notifyDataSetChanged();
                    EventBusUtil.sendStickyEvent(new Event(23,  list.get(position),-1));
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

    /**
     * Toggles following of the post's author. An isAttend value of 1 selects unfollow (type 2);
     * any other value selects follow (type 1).
     */
    @Override
    public void userAttend(int position, UserDynamic.DataBean item) {
        int type = 1;
        if (item.getIsAttend() == 1) {
            type = 2;
        } else {
            type = 1;
        }
        if (type == 1) {
            // On success it posts tab code 24 with 1 and tab code 25 with the text "authorId,1",
            // which onStickyEventBus parses.
            AppUtils.CareUser(item.getFromUserId() + "", SPUtils.getInstance().getString("userId", "0"), new AppUtils.CareUserInter() {
                @Override
                public void careUserOk() {
                    EventBusUtil.sendStickyEvent(new Event(24,1,-1));
                    EventBusUtil.sendStickyEvent(new Event(25,item.getFromUserId()+","+"1",-1));
                    // Every row by the same author is updated, not just the tapped one, and the
                    // adapter is redrawn once the last index is reached. With an empty list the
                    // loop body does not run.
                    for (int i = 0; i < list.size(); i++) {
                        if(list.get(i).getFromUserId() == item.getFromUserId()){
                            list.get(i).setIsAttend(1);
                        }
                        if(i == list.size() - 1){
                            delegationAdapter.setDataItems(list);
                            delegationAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void careError(String error) {
                    T.showShort(error);
                }

                // Follow requests only act on careUserOk, so this callback stays empty.
                @Override
                public void offCareUserOk() {

                }
            });
        } else {
            // Unfollow mirrors the follow path: it posts 24 with 0 and 25 with "authorId,0", and
            // clears isAttend on all of the author's rows.
            AppUtils.offCareUser(item.getFromUserId() + "", SPUtils.getInstance().getString("userId", "0"), new AppUtils.CareUserInter() {
                @Override
                public void careUserOk() {

                }

                @Override
                public void careError(String error) {
                    T.showShort(error);
                }

                @Override
                public void offCareUserOk() {
                    EventBusUtil.sendStickyEvent(new Event(24,0,-1));
                    EventBusUtil.sendStickyEvent(new Event(25,item.getFromUserId()+","+"0",-1));
                    for (int i = 0; i < list.size(); i++) {
                        if(list.get(i).getFromUserId() == item.getFromUserId()){
                            list.get(i).setIsAttend(0);
                        }
                        if(i == list.size() - 1){
                            delegationAdapter.setDataItems(list);
                            delegationAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void harddown(int position, UserDynamic.DataBean item) {
        // Opens the author's profile, passing the id as a string plus two fixed "1" extras.
        Intent intent = new Intent(this, FriendInfoActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("newtype", "1");
        intent.putExtra("userId", "" + item.getFromUserId());
        startActivity(intent);
    }

    @Override
    public void more(View view, int position, UserDynamic.DataBean item) {
        // A choice of 1 in the menu opens the reason picker and then calls jubao; any other choice
        // calls pingbi for the post.
        DiscoveryMorePPW discoveryMorePPW = new DiscoveryMorePPW(this);
        discoveryMorePPW.setDmpi(new DiscoveryMorePPW.DiscoveryMorePPWInter() {
            @Override
            public void more(int type) {
                discoveryMorePPW.dismiss();
                if (type == 1) {
                    DiscoveryWarnPPW discoveryWarnPPW = new DiscoveryWarnPPW(MyCollectActivity.this);
                    discoveryWarnPPW.setDwpi(new DiscoveryWarnPPW.DiscoveryWarnPPWInter() {
                        @Override
                        public void warn(int reason) {
                            discoveryWarnPPW.dismiss();
                            jubao(item, reason);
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
     * Reason text chosen by jubao just before it builds the request.
     */
    String str;

    /**
     * Maps reason 1 to 6 to the matching report string, falling back to the first for any other
     * value. It then sends that text with type argument 1 to userTipOff for the post's author and
     * id, and shows the result as a toast.
     */
    public void jubao(UserDynamic.DataBean item, int reason) {
        switch (reason) {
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
        RetrofitClient.getInstance().getApi()
                .userTipOff(SPUtils.getInstance().getString("userId", "0")
                        , item.getFromUserId(), 1, str, item.getId())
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
     * Calls userTipOff with type argument 3 and an empty reason. On status 0 it removes the row
     * with item's id from list, updates the adapter, and posts tab-code 26 sticky events carrying
     * the id.
     */
    public void pingbi(UserDynamic.DataBean item) {
        RetrofitClient.getInstance().getApi()
                .userTipOff(SPUtils.getInstance().getString("userId", "0")
                        , item.getFromUserId(), 3, "", item.getId())
                .compose(RxScheduler.Flo_io_main())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (baseResponse.status == 0) {
                            for (int i = 0; i < list.size(); i++) {
                                EventBusUtil.sendStickyEvent(new Event(26,item.getId(),-1));
                                if (list.get(i).getId() == item.getId()) {
                                    list.remove(i);
                                }
                                // The >= test copes with list shrinking inside the loop. For
                                // example, removing the last of 3 rows leaves i = 2 with size 2; a
                                // == test would skip the update, while >= still runs it.
                                if(i >= list.size()-1){
                                    delegationAdapter.setDataItems(list);
                                }
                            }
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

    /**
     * Toggles the collected state. An isCollect value of 1 sends type 2 and clears the flag on
     * success; otherwise it sends type 1 and sets the flag. Either way the updated row is posted
     * as tab code 23.
     */
    @Override
    public void collection(int position, UserDynamic.DataBean item) {
        int type = 1;
        if (item.getIsCollect() == 1) {
            type = 2;
        } else {
            type = 1;
        }
        // A copy is needed because type is reassigned above and so cannot be captured by the
        // anonymous listener.
        int finalType = type;
        mPresenter.userCollect(item.getId(), SPUtils.getInstance().getString("userId", "0"), type, new RequestListener() {
            @Override
            public void onSuccess(Object arg) {
                BaseResponse baseResponse = (BaseResponse) arg;
                if (baseResponse.status == 0) {
                    if (finalType == 1) {
                        list.get(position).setIsCollect(1);
                    } else {
                        list.get(position).setIsCollect(0);
                    }
                    delegationAdapter.notifyDataSetChanged();
                    EventBusUtil.sendStickyEvent(new Event(23,  list.get(position),-1));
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

    /**
     * Posts with mode 1 open VideoPlayActivity and all other modes open VideoPlayActivity2. Both
     * get the same extras and request code 1.
     */
    @Override
    public void videoShow(int position, UserDynamic.DataBean item, String cover) {
        if(item.getMode()==1){
            Intent intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("item", item);
            intent.putExtra("position", position);
            intent.putExtra("img", cover);
            intent.putExtra("type",1);
            startActivityForResult(intent, 1);
        }else {
            Intent intent = new Intent(this, VideoPlayActivity2.class);
            intent.putExtra("item", item);
            intent.putExtra("position", position);
            intent.putExtra("img", cover);
            intent.putExtra("type",1);
            startActivityForResult(intent, 1);
        }

    }

    @Override
    public void comment(int position, UserDynamic.DataBean item) {
        // The panel is made visible before it is filled, and the back key or hide closes it again.
        plView.setVisibility(View.VISIBLE);
        plView.showPl(position, item);
    }

    /**
     * Back first closes an open comment panel and consumes the key. Otherwise it calls finish and
     * still passes the key to super.
     */
    @Override
    public boolean onKeyDown(int keyCode,  KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(plView.getVisibility() == View.VISIBLE){
                plView.setVisibility(View.GONE);
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * PLView reports the new review count for the row it was opened on. The count is copied into
     * list and rebroadcast as tab code 23.
     */
    @Override
    public void backItem(int position, UserDynamic.DataBean item) {
        list.get(position).setReviewCount(item.getReviewCount());
        delegationAdapter.notifyDataSetChanged();
        EventBusUtil.sendStickyEvent(new Event(23,  list.get(position),-1));
    }

    @Override
    public void hide() {
        plView.setVisibility(View.GONE);
    }

    /**
     * Handles tab code 26 by removing the row whose id matches and refreshing the adapter.
     */
    public void DeleteDt(int id){
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) {
                list.remove(i);
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Handles tab code 25. taId arrives as text from the event payload, so the author id is turned
     * into a string before comparing.
     */
    public void Update3(String taId,int isAttend){
        for (int i = 0; i < list.size(); i++) {
            if ((list.get(i).getFromUserId()+"").equals(taId)) {
                list.get(i).setIsAttend(isAttend);
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Handles tab code 23 by replacing the row that has the same id. It also receives the events
     * this activity posts itself; in that case item is the object already held in list.
     */
    public void Update(UserDynamic.DataBean item){
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == item.getId()) {
                list.set(i, item);
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onStickyEventBus(Event event) {
        // The base handling runs first, then the event is dispatched on its tab code.
        super.onStickyEventBus(event);
        if(event.getTabCode() == 26){
            // The cast requires an Integer payload, as pingbi posts from item.getId().
            int id = (int) event.getData();
            DeleteDt(id);
        }
        if(event.getTabCode() == 23){
            UserDynamic.DataBean item = (UserDynamic.DataBean) event.getData();
            Update(item);
        }
        if(event.getTabCode()==25){
            String str = (String) event.getData();
            // Example: "57,1" gives id "57" and isAttend 1; a second part that is not a number
            // makes parseInt throw.
            String[] strs = str.split(",");
            String id = strs[0];
            int isAttend = Integer.parseInt(strs[1]);
            Update3(id,isAttend);
        }
    }
}
