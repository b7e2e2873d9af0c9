/*
 * Shows a paged feed of user posts in a RecyclerView, with pull-to-refresh and load-more, and
 * handles every tap the row delegates pass back: like, follow, comment, collect, open profile,
 * video playback and the more menu. A refresh or load-more sets page and REFRESH_TYPE, then
 * request checks connectivity on a background thread and, on the UI thread, asks
 * DiscoveryPresenter for that page; the reply either replaces or extends the shared list, which is
 * then handed to the DelegationAdapter. Each change to a post is written into list, redrawn, and
 * passed on to the static instances of the other feed fragments. Sticky events edit list by tab
 * code, and the static tf field lets other code reach this fragment.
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
 * Implements each Listener sub-interface so that all six row delegates can send their clicks back
 * to this one fragment, which owns the data.
 */
public class TotalFragment extends BaseMvpFragment<DiscoveryPresenter> implements DiscoveryContract.View, OnRefreshListener, OnLoadMoreListener, Listener.PraiseListener, Listener.UserAttendListener, Listener.VideoDetails, Listener.Comment, Listener.HardDown, Listener.More,Listener.Collection {
    @BindView(R.id.discovery_hotdoor_rv)
    RecyclerView hotdoor_rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Chooses one of the six registered delegates for each row, so that posts with different
     * layouts share one RecyclerView.
     */
    private DelegationAdapter delegationAdapter;
    /**
     * The one backing list for the feed. Adapter positions match its indices, so every edit is
     * followed by setDataItems(list) and a notify call at the same index.
     */
    private List<UserDynamic.DataBean> list = new ArrayList<>();
    /**
     * Is 1 for a refresh and 2 for a load-more. The response callbacks read it only when they run,
     * so it tells them whether to replace or append.
     */
    private int REFRESH_TYPE;
    /**
     * Holds the 1-based page to fetch. onLoadMore raises it before the request, and each failure
     * path lowers it again so that the next attempt asks for the same page.
     */
    private int page = 1;
    private LoginUserBean userInfo;
    private String TAG = "TotalFragment";
    /**
     * Sets the page size. A page shorter than this is taken as the last page.
     */
    private int pageNumber = 10;
    /**
     * Assigned in initView, so it points at the instance that was initialised most recently;
     * comment reaches this fragment through it.
     */
    public static TotalFragment tf;
    /**
     * These error views replace the list only when there is no network and no post has been loaded
     * yet.
     */
    @BindView(R.id.act_error)
    RelativeLayout act_Error;
    @BindView(R.id.act_error_btn)
    ImageView error_btn;
    @BindView(R.id.act_error_tv)
    TextView act_error_tv;
    @BindView(R.id.resule_btn)
    TextView resule_btn;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery_hotdoor;
    }

    /**
     * Builds the presenter, the layout manager, the six delegates and the refresh layout.
     * autoRefresh at the end fires onRefresh, which performs the first load, so nothing else
     * starts the initial request.
     */
    @Override
    protected void initView(View view) {
        tf = this;
        // The presenter is created and attached here. Every presenter call below depends on this
        // having run first.
        mPresenter = new DiscoveryPresenter();
        mPresenter.attachView(this);
        userInfo = MainApplication.getInstance().getLub();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        hotdoor_rv.setLayoutManager(manager);
        delegationAdapter = new DelegationAdapter();
        // Each delegate is given the same listener set, all pointing at this fragment. A delegate
        // that misses a setter would have nowhere to send that action.
        HotDoorImageAdapter adapter2 = new HotDoorImageAdapter(getContext(), true, 1);
        adapter2.setPraisListener(TotalFragment.this);
        adapter2.setUserAttend(TotalFragment.this);
        adapter2.setComment(TotalFragment.this);
        adapter2.setHardDown(TotalFragment.this);
        adapter2.setMore(TotalFragment.this);
        adapter2.setCollection(TotalFragment.this);
        delegationAdapter.addDelegate(adapter2);
        HotDoorTextViewAdapter adapter3 = new HotDoorTextViewAdapter(getContext(), true, 1);
        adapter3.setPraisListener(TotalFragment.this);
        adapter3.setUserAttend(TotalFragment.this);
        adapter3.setComment(TotalFragment.this);
        adapter3.setHardDown(TotalFragment.this);
        adapter3.setMore(TotalFragment.this);
        adapter3.setCollection(TotalFragment.this);
        delegationAdapter.addDelegate(adapter3);
        // The two video delegates also get setVideoShow, so a tap on a video reaches videoShow and
        // opens a player.
        HotDoorVidaoAdapter adapter4=new HotDoorVidaoAdapter(getContext(),true,1);
        adapter4.setPraisListener(TotalFragment.this);
        adapter4.setUserAttend(TotalFragment.this);
        adapter4.setVideoShow(TotalFragment.this);
        adapter4.setComment(TotalFragment.this);
        adapter4.setHardDown(TotalFragment.this);
        adapter4.setMore(TotalFragment.this);
        adapter4.setCollection(TotalFragment.this);
        delegationAdapter.addDelegate(adapter4);
        HotDoorVidaoAdapter2 adapter7=new HotDoorVidaoAdapter2(getContext(),true,1);
        adapter7.setPraisListener(TotalFragment.this);
        adapter7.setUserAttend(TotalFragment.this);
        adapter7.setVideoShow(TotalFragment.this);
        adapter7.setComment(TotalFragment.this);
        adapter7.setHardDown(TotalFragment.this);
        adapter7.setMore(TotalFragment.this);
        adapter7.setCollection(TotalFragment.this);
        delegationAdapter.addDelegate(adapter7);
        // The four-image and nine-image delegates are built with the Activity, while the earlier
        // ones get getContext().
        HotDoorFourImageAdapter adapter5=new HotDoorFourImageAdapter(getActivity(),true,1);
        adapter5.setPraisListener(TotalFragment.this);
        adapter5.setUserAttend(TotalFragment.this);
        adapter5.setComment(TotalFragment.this);
        adapter5.setHardDown(TotalFragment.this);
        adapter5.setMore(TotalFragment.this);
        adapter5.setCollection(TotalFragment.this);
        delegationAdapter.addDelegate(adapter5);
        HotDoorNineImageAdapter adapter6=new HotDoorNineImageAdapter(getActivity(),true,1);
        adapter6.setPraisListener(TotalFragment.this);
        adapter6.setUserAttend(TotalFragment.this);
        adapter6.setComment(TotalFragment.this);
        adapter6.setHardDown(TotalFragment.this);
        adapter6.setMore(TotalFragment.this);
        adapter6.setCollection(TotalFragment.this);
        delegationAdapter.addDelegate(adapter6);
        // The adapter is attached only after all delegates are added, so it can map every row type
        // from the first bind.
        hotdoor_rv.setAdapter(delegationAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setRefreshHeader(new MRefreshHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()));
        // Shows the header animation and calls onRefresh(this layout), which sets page 1 and
        // requests it.
        refreshLayout.autoRefresh();
        // Both keyboard callbacks only write a log entry.
        new SoftKeyBoardListener(getActivity()).setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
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
     * Connectivity is checked on a new Thread, and all view, adapter and presenter work is posted
     * back through runOnUiThread. If the fragment has no Activity by then, it returns without
     * touching any views.
     */
    private void request(RefreshLayout refreshLayout) {
        // Clears an earlier no-more-data state, so that after a short last page a new refresh can
        // offer load-more again.
        refreshLayout.setNoMoreData(false);
        new Thread(){
            @Override
            public void run() {
                boolean connected = AppUtils.isNetWork();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if(connected){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            act_Error.setVisibility(View.GONE);
                            hotdoor_rv.setVisibility(View.VISIBLE);
                            // Asks for page `page` of size pageNumber. The stored userId is sent
                            // in two argument slots, with "0" used when none is stored, and the
                            // last two arguments are empty strings.
                            mPresenter.getUserDynamic(Integer.parseInt("45"), SPUtils.getInstance().getString("userId", "0"), 1, page, SPUtils.getInstance().getString("userId", "0"), pageNumber, "", "", new RequestListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    UserDynamic userDynamic = (UserDynamic) o;
                                    // A status of 0 counts as a good page. Any other status takes
                                    // the error branch below, even though the network call itself
                                    // succeeded.
                                    if (userDynamic.getStatus() == 0) {
                                        // A refresh drops the old posts and shows only the new
                                        // first page, then stops the header animation.
                                        if (REFRESH_TYPE == 1) {
                                            list.clear();
                                            list.addAll(userDynamic.getData());
                                            delegationAdapter.setDataItems(list);
                                            refreshLayout.finishRefresh();
                                        } else {
                                            // Appends the new page and scrolls to its first row.
                                            // With 10 shown and 10 received, list grows to 20 and
                                            // the scroll goes to position 10. If only 7 arrive,
                                            // which is fewer than pageNumber, the footer is told
                                            // there is no more data.
                                            int oldSIZE = list.size();
                                            list.addAll(userDynamic.getData());
                                            delegationAdapter.setDataItems(list);
                                            hotdoor_rv.scrollToPosition(oldSIZE);
                                            if (userDynamic.getData().size() < pageNumber) {
                                                refreshLayout.finishLoadMoreWithNoMoreData();
                                            } else {
                                                refreshLayout.finishLoadMore();
                                            }

                                        }
                                    } else {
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

                }else{
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stops whichever indicator is running. The page-- undoes the
                            // increment that onLoadMore made before calling request.
                            if (REFRESH_TYPE == 1){
                                refreshLayout.finishRefresh();
                            }else{
                                refreshLayout.finishLoadMore();
                                page--;
                            }
                            // With nothing loaded, the error panel and retry button replace the
                            // list. If posts are already shown they stay visible and only the
                            // message is reported.
                            if(list.size()==0){
                                act_error_tv.setText(getResources().getString(R.string.result_tv_netnull));
                                error_btn.setImageResource(R.drawable.turun_netnull);
                                act_Error.setVisibility(View.VISIBLE);
                                resule_btn.setVisibility(View.VISIBLE);
                                hotdoor_rv.setVisibility(View.GONE);
                            }else{
                                T.showShort(getResources().getString(R.string.result_tv_netnull));
                            }
                        }
                    });
                }
            }
        }.start();

    }

    /**
     * The retry button runs autoRefresh, which goes through onRefresh and starts again from page
     * 1.
     */
    @OnClick(R.id.resule_btn)
    public void onClick(View v) {
        if (v.getId() == R.id.resule_btn) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        REFRESH_TYPE = 1;
        request(refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        REFRESH_TYPE = 2;
        request(refreshLayout);
    }

    @Override
    public void praise(int position, UserDynamic.DataBean item) {
        if(!SPUtils.getInstance().getBoolean("loginFlag",false)){
            NoLoginDialog nld=new NoLoginDialog(getActivity());
            nld.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType","totalFragment");
                    startActivity(intent);
                }
            });
            nld.show();
        }else {
            mPresenter.userPraise(SPUtils.getInstance().getString("userId", ""), item.getId(), new RequestListener() {
                @Override
                public void onSuccess(Object o) {
                    BaseResponse baseResponse = (BaseResponse) o;
                    if (baseResponse.status == 0) {
                        // The liked post is matched by id, so the change still reaches the right
                        // entry after the list has been reloaded.
                        item.setIsPraised(1);
                        item.setPraiseCount(item.getPraiseCount() + 1);
                        Update(item);
                        // Update has already redrawn the matching row; this redraws every row as
                        // well.
                        delegationAdapter.notifyDataSetChanged();
                        // Passes the same changed item to FollowFragment.ff, CityFragment.cf and
                        // HotFragment.hf. These static fields are dereferenced directly.
                        FollowFragment.ff.Update(item);
                        CityFragment.cf.Update(item);
                        HotFragment.hf.Update(item);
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
        if(!SPUtils.getInstance().getBoolean("loginFlag",false)){
            NoLoginDialog nld=new NoLoginDialog(getActivity());
            nld.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType","totalFragment");
                    startActivity(intent);
                }
            });
            nld.show();
        }else {
            int type = 1;
            if (item.getIsAttend() == 1) {
                type = 2;
            } else if (item.getIsAttend() == 0) {
                type = 1;
            }
            if (type == 1) {
                AppUtils.CareUser(item.getFromUserId() + "", SPUtils.getInstance().getString("userId", ""), new AppUtils.CareUserInter() {
                    @Override
                    public void offCareUserOk() {

                    }

                    @Override
                    public void careUserOk() {
                        // Following applies to an author, so every post by that author is flipped:
                        // posts at index 2 and 5 from author 7 both get isAttend 1. The adapter is
                        // refreshed once, when i reaches the last index, so an empty list causes
                        // no redraw.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getFromUserId() == item.getFromUserId()) {
                                list.get(i).setIsAttend(1);
                                FollowFragment.ff.updateAll();
                                CityFragment.cf.Update(list.get(i));
                                HotFragment.hf.Update(list.get(i));
                            }
                            if (i == list.size() - 1) {
                                delegationAdapter.setDataItems(list);
                                delegationAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void careError(String message) {
                        T.showShort(message);
                    }
                });
            } else {
                AppUtils.offCareUser(item.getFromUserId() + "", SPUtils.getInstance().getString("userId", ""), new AppUtils.CareUserInter() {
                    @Override
                    public void offCareUserOk() {
                        // Mirrors the follow loop. Every post by the author gets isAttend 0, and
                        // each match is also handed to the other fragments.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getFromUserId() == item.getFromUserId()) {
                                list.get(i).setIsAttend(0);
                                FollowFragment.ff.clearDate(list.get(i));
                                CityFragment.cf.Update(list.get(i));
                                HotFragment.hf.Update(list.get(i));
                            }
                            if (i == list.size() - 1) {
                                delegationAdapter.setDataItems(list);
                                delegationAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void careUserOk() {

                    }

                    @Override
                    public void careError(String message) {
                        T.showShort(message);
                    }
                });
            }
        }
    }
    /**
     * Public way to reload the feed from page 1. onStickyEventBus calls it for tab code 21.
     */
    public void updata(){
        refreshLayout.autoRefresh();
    }

    @Override
    public void videoShow(int position, UserDynamic.DataBean item, String img) {
        if(item.getMode()==1){
            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
            intent.putExtra("item", item);
            intent.putExtra("position", position);
            intent.putExtra("img", img);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
        }else{
            Intent intent = new Intent(getActivity(), VideoPlayActivity2.class);
            intent.putExtra("item", item);
            intent.putExtra("position", position);
            intent.putExtra("img", img);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            int position = data.getIntExtra("position", 0);
            FollowFragment.ff.updateAll();
            // The bean is read back with getSerializableExtra, so the item passed in videoShow
            // travels as a Serializable extra.
            UserDynamic.DataBean item = (UserDynamic.DataBean) data.getSerializableExtra("item");
            CityFragment.cf.Update(item);
            HotFragment.hf.Update(item);
            list.set(position, item);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getFromUserId() == item.getFromUserId()) {
                    // Any isAttend other than 1 is stored as 0 on the matching posts.
                    if (item.getIsAttend() == 1) {
                        list.get(i).setIsAttend(1);
                    } else {
                        list.get(i).setIsAttend(0);
                    }
                }
                // The adapter is given the list and fully redrawn once, on the last index of the
                // loop.
                if (i == list.size() - 1) {
                    delegationAdapter.setDataItems(list);
                    delegationAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void comment(int position, UserDynamic.DataBean item) {
        MainActivity.instance.setBackinter(new MainActivity.BackInter() {
            @Override
            public void backItem(int position, UserDynamic.DataBean item) {
                // Replaces the entry at the returned index and redraws only that row. It then
                // sends the entry to all four fragments, including this one through the static tf.
                list.set(position,item);
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyItemChanged(position);
                TotalFragment.tf.Update(list.get(position));
                FollowFragment.ff.Update(list.get(position));
                CityFragment.cf.Update(list.get(position));
                HotFragment.hf.Update(list.get(position));
            }
        });
        MainActivity.instance.showPl(position,item);
    }

    /**
     * Replaces every entry whose id equals the item's id and redraws that row. If no id matches,
     * the list is left unchanged.
     */
    public void Update(UserDynamic.DataBean item){
        for(int i=0;i<list.size();i++){
            if(list.get(i).getId()==item.getId()){
                list.set(i,item);
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyItemChanged(i);
            }
        }
    }


    /**
     * Matches by author id instead of post id, so each post from that author is replaced by the
     * same given item object.
     */
    public void Update2(UserDynamic.DataBean item){
        for(int i=0;i<list.size();i++){
            if(list.get(i).getFromUserId()==item.getFromUserId()){
                list.set(i,item);
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void harddown(int position, UserDynamic.DataBean item) {
        if(!SPUtils.getInstance().getBoolean("loginFlag",false)){
            NoLoginDialog nld=new NoLoginDialog(getActivity());
            nld.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType","totalFragment");
                    startActivity(intent);
                }
            });
            nld.show();
        }else {
            Intent intent = new Intent(getActivity(), FriendInfoActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("newtype", "1");
            intent.putExtra("userId", item.getFromUserId() + "");
            startActivity(intent);
        }
    }
    /**
     * Compares the author id, turned into a string, with userId. Each match gets isAttend set to
     * type and its row redrawn.
     */
    public void Update3(String userId,int type){
        for(int i=0;i<list.size();i++){
            if((list.get(i).getFromUserId()+"").equals(userId)){
                list.get(i).setIsAttend(type);
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyItemChanged(i);
            }
        }
    }
    /**
     * Removes each entry whose id matches and uses notifyItemRemoved at that index, so the rows
     * below move up.
     */
    public void DeleteDt(int id){
        for(int i=0;i<list.size();i++){
            if(list.get(i).getId()==id){
                list.remove(i);
                delegationAdapter.setDataItems(list);
                delegationAdapter.notifyItemRemoved(i);
            }
        }
    }

    @Override
    public void onStickyEventBus(Event event) {
        super.onStickyEventBus(event);
        // Code 27 reloads the feed from page 1.
        if (event.getTabCode() == 27) {
            refreshLayout.autoRefresh();
        }
        if (event.getTabCode() == 26) {
            // Code 26 removes the post with this id through DeleteDt.
            int id= (int) event.getData();
            DeleteDt(id);
        }
        if (event.getTabCode() == 23) {
            UserDynamic.DataBean bean= (UserDynamic.DataBean) event.getData();
            Update(bean);
        }
        if (event.getTabCode() == 25) {
            // Code 25 carries "userId,flag". For "42,1", strings[0] is "42" and the flag 1 is
            // parsed and passed to Update3.
            String userId = (String) event.getData();
            String[] strings= userId.split(",");
            Update3(strings[0],Integer.parseInt(strings[1]));
        }
        if(event.getTabCode()==19){
            // Code 19 replaces posts by id. The list is then handed to the adapter once at the
            // end, with no notify call.
            UserDynamic.DataBean item=(UserDynamic.DataBean)event.getData();
            for(int i=0;i<list.size();i++){
                if(list.get(i).getId()==item.getId()){
                    list.set(i,item);
                }
                if(i==list.size()-1){
                    delegationAdapter.setDataItems(list);
                }
            }
        }
        if(event.getTabCode()==18){
            // Code 18 carries "authorId,flag". Both parts are parsed as ints, and each post by
            // that author gets the flag as isAttend.
            String userId=(String) event.getData();
            String[] strings= userId.split(",");
            int fromId=Integer.parseInt(strings[0]);
            for(int i=0;i<list.size();i++){
                if(list.get(i).getFromUserId()==fromId){
                    list.get(i).setIsAttend(Integer.parseInt(strings[1]));
                }
                if(i==list.size()-1){
                    delegationAdapter.setDataItems(list);
                }
            }
        }
        if(event.getTabCode()==17){
            // Code 17 removes posts by post id. The i-- after a removal makes the loop look at the
            // entry that moved into index i.
            int dynamId=(int)event.getData();
            for(int i=0;i<list.size();i++){
                if(list.get(i).getId()==dynamId){
                    list.remove(i);
                    i--;
                }
                if(i==list.size()-1){
                    delegationAdapter.setDataItems(list);
                }
            }
        }
        if(event.getTabCode()==16){
            // Code 16 removes every post whose author id equals the given id.
            int id=(int)event.getData();
            for(int i=0;i<list.size();i++){
                if(list.get(i).getFromUserId()==id){
                    list.remove(i);
                    // stay on this index so the item shifted into it is checked too
                    i--;
                }
                // If the removal empties the list, i is -1 and size()-1 is -1, so the adapter is
                // still given the empty list.
                if(i==list.size()-1){
                    delegationAdapter.setDataItems(list);
                }
            }
        }
        // Code 21 reloads the feed through updata.
        if(event.getTabCode()==21){
            updata();
        }
    }

    @Override
    public void more(View v, int position, UserDynamic.DataBean item) {
        DiscoveryMorePPW dm = new DiscoveryMorePPW(getActivity());
        dm.setDmpi(new DiscoveryMorePPW.DiscoveryMorePPWInter() {
            @Override
            public void more(int type) {
                dm.dismiss();
                if (type == 1) {
                    DiscoveryWarnPPW dwp = new DiscoveryWarnPPW(getActivity());
                    dwp.setDwpi(new DiscoveryWarnPPW.DiscoveryWarnPPWInter() {
                        @Override
                        public void warn(int type) {
                            dwp.dismiss();
                            jubao(item, type);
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

    public void pingbi(UserDynamic.DataBean item) {
        // Uses the same login gate. When logged in, it sends userTipOff with the current user, the
        // post's author, 3, an empty reason and the post id.
        if(!SPUtils.getInstance().getBoolean("loginFlag",false)){
            NoLoginDialog nld=new NoLoginDialog(getActivity());
            nld.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType","totalFragment");
                    startActivity(intent);
                }
            });
            nld.show();
        }else {
            RetrofitClient.getInstance().getApi().userTipOff(SPUtils.getInstance().getString("userId", ""), item.getFromUserId(), 3, "", item.getId())
                    .compose(RxScheduler.Flo_io_main())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            if(baseResponse.status==0){
                                // On status 0, the post is removed from the other three fragments
                                // by id and then from this list.
                                FollowFragment.ff.DeleteDt(item.getId());
                                HotFragment.hf.DeleteDt(item.getId());
                                CityFragment.cf.DeleteDt(item.getId());
                                // Uses the same step-back removal as in onStickyEventBus. If the
                                // list ends up empty, the last check still passes it to the
                                // adapter.
                                for(int i=0;i<list.size();i++){
                                    if(list.get(i).getId()==item.getId()){
                                        list.remove(i);
                                        i--;
                                    }
                                    if(i==list.size()-1){
                                        delegationAdapter.setDataItems(list);
                                    }
                                }
                                T.showShort(getResources().getString(R.string.success));
                            }else{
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
    }

    /**
     * Holds the text of the most recently chosen reason. jubao sets it before the request that
     * sends it.
     */
    String reportReason;

    /**
     * Maps types 1 to 6 to their reason strings, and any other type falls back to the first. The
     * string is looked up before the login check, so it is set even when the user is not logged
     * in.
     */
    public void jubao(UserDynamic.DataBean item, int type) {
        switch (type) {
            case 1:
                reportReason = getResources().getString(R.string.im_report_warn1);
                break;
            case 2:
                reportReason = getResources().getString(R.string.im_report_warn2);
                break;
            case 3:
                reportReason = getResources().getString(R.string.im_report_warn3);
                break;
            case 4:
                reportReason = getResources().getString(R.string.im_report_warn4);
                break;
            case 5:
                reportReason = getResources().getString(R.string.im_report_warn5);
                break;
            case 6:
                reportReason = getResources().getString(R.string.im_report_warn6);
                break;
            default:
                reportReason = getResources().getString(R.string.im_report_warn1);
                break;
        }
        if(!SPUtils.getInstance().getBoolean("loginFlag",false)){
            NoLoginDialog nld=new NoLoginDialog(getActivity());
            nld.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType","totalFragment");
                    startActivity(intent);
                }
            });
            nld.show();
        }else {
            // Sends userTipOff with the post's author, 1, the reason text and the post id. Only
            // the outcome is reported, and the feed is left as it is.
            RetrofitClient.getInstance().getApi().userTipOff(SPUtils.getInstance().getString("userId", ""), item.getFromUserId(), 1, reportReason, item.getId())
                    .compose(RxScheduler.Flo_io_main())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            if (baseResponse.status == 0) {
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void collection(int position, UserDynamic.DataBean item) {
        if(!SPUtils.getInstance().getBoolean("loginFlag",false)){
            NoLoginDialog nld=new NoLoginDialog(getActivity());
            nld.setOli(new NoLoginDialog.OutLoginInter() {
                @Override
                public void OLok() {
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType","totalFragment");
                    startActivity(intent);
                }
            });
            nld.show();
        }else {
            int type=1;
            if(item.getIsCollect()==1){
                type=2;
            }
            // type is reassigned above, so it is not effectively final. The anonymous listener
            // needs this final copy to know which way the change went.
            int finalType = type;
            mPresenter.userCollect(item.getId(), SPUtils.getInstance().getString("userId", ""), type, new RequestListener() {
                @Override
                public void onSuccess(Object o) {
                    BaseResponse baseResponse=(BaseResponse)o;
                    if(baseResponse.status==0){
                        // The in-place change to item decides what the redraw shows. Type 1 sets
                        // isCollect to 1 and type 2 sets it to 0.
                        if(finalType ==1){
                            item.setIsCollect(1);
                        }else{
                            item.setIsCollect(0);
                        }
                        // Redraws every row, then hands the changed item to the other three
                        // fragments through their Update methods.
                        delegationAdapter.notifyDataSetChanged();
                        CityFragment.cf.Update(item);
                        FollowFragment.ff.Update(item);
                        HotFragment.hf.Update(item);
                    }else{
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
