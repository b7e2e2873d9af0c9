/*
 * Shows a paged list of users fetched by MyFansPresenter for the userId stored in SPUtils, with
 * pull-to-refresh and load-more driven by SmartRefreshLayout. The refresh and load-more callbacks
 * set currentPage and ask the presenter for a page. The presenter answers through getList on
 * success or error on failure. The adapter and the activity share one list object, so any change
 * to it is followed by notifyDataSetChanged. Row taps either toggle the follow state through
 * AppUtils or open FriendInfoActivity, and a follow attempt makes onDestroy post an EventBus
 * event.
 */
package com.qualemex.sport.ui.me.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.adapter.MyFansRvAdapter;
import com.qualemex.sport.base.BaseMvpActivity;
import com.qualemex.sport.bean.MyFansBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.im.frinds.FriendInfoActivity;
import com.qualemex.sport.ui.me.contract.MyFansContract;
import com.qualemex.sport.ui.me.presenter.MyFansPresenter;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.MRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyFansActivity extends BaseMvpActivity<MyFansPresenter> implements
        MyFansContract.View,
        OnRefreshListener,
        MyFansRvAdapter.MyFansRvInter,
        OnLoadMoreListener {

    @BindView(R.id.topview)
    View topView;

    @BindView(R.id.myfans_rv)
    RecyclerView rv;

    @BindView(R.id.myfans_srl)
    SmartRefreshLayout srl;

    /**
     * Holds the same list instance as this activity, so changes to list become visible once
     * notifyDataSetChanged is called.
     */
    MyFansRvAdapter mfrAdapter;

    private List<MyFansBean.DataBean.ListBean> list =new ArrayList<>();

    /**
     * Set once any follow or unfollow is attempted; onDestroy posts an event only when it is true.
     */
    private boolean isUserInfo =false;

    /**
     * currentPage is 1-based and pageNum is the page size sent with every request.
     */
    int currentPage =1, pageNum =10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myfans;
    }

    @Override
    public void initView() {
        // The presenter must be attached before srl.autoRefresh below, because that call reaches
        // onRefresh, which uses mPresenter.
        mPresenter =new MyFansPresenter();
        mPresenter.attachView(this);
        setTitle(topView);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_80);
        srl.setOnRefreshListener(this);
        srl.setOnLoadMoreListener(this);
        srl.setRefreshHeader(new MRefreshHeader(this));
        srl.setRefreshFooter(new BallPulseFooter(this));
        mfrAdapter =new MyFansRvAdapter(this, list);
        mfrAdapter.setMcrInter(this);
        LinearLayoutManager manager =new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        rv.setFocusable(false);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setAdapter(mfrAdapter);
        // Starts the first load, which runs onRefresh and so requests page 1.
        srl.autoRefresh();
    }

    @OnClick({R.id.myfans_back})
    public void OnClick(View v) {
        switch (v.getId()){
            case R.id.myfans_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Going back to page 1 makes getList clear the old rows instead of appending to them.
        currentPage =1;
        // Clears a no-more-data state left by an earlier load so that load-more works again.
        refreshlayout.setNoMoreData(false);
        refreshlayout.setEnableLoadMore(true);
        mPresenter.getMyFans(SPUtils.getInstance().getString("userId", "0"), currentPage, pageNum, refreshlayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is advanced before the request; error() steps it back so the next load-more
        // asks for the same page again.
        currentPage++;
        mPresenter.getMyFans(SPUtils.getInstance().getString("userId", "0"), currentPage, pageNum, refreshlayout);
    }

    @Override
    public void getList(MyFansBean bean, RefreshLayout rl) {
        // A later page whose last userId matches the last row already shown is dropped. This does
        // not apply to page 1 or when either list is empty.
        if (currentPage != 1 && list.size() != 0 && bean.getData().getList().size() !=0
                && bean.getData().getList().get(bean.getData().getList().size() -1).getUserId()
                ==list.get(list.size() -1).getUserId()) {
            //没有更多数据了
            return;
        }
        // A refresh replaces the rows. For example, with 20 rows shown, a page-1 reply of 10 rows
        // leaves 10.
        if (currentPage ==1)
            list.clear();
        // Appends every returned row in order after any rows already shown.
        for (int i =0; i<bean.getData().getList().size(); i++){
            list.add(bean.getData().getList().get(i));
        }
        mfrAdapter.notifyDataSetChanged();
    }

    @Override
    public void error() {
        // Undoes the increment from onLoadMore, so a failed page 3 leaves currentPage at 2.
        currentPage--;
    }

    @Override
    public void clickCare(final int position) {
        // Marks that onDestroy must post its event, even if the request below fails.
        isUserInfo =true;
        // The current iscare value picks the request: 0 sends a follow through CareUser, and any
        // other value sends offCareUser.
        if (list.get(position).getIscare() ==0) { //未关注
            AppUtils.CareUser(String.valueOf(list.get(position).getUserId()),
                    SPUtils.getInstance().getString("userId", "0"), new AppUtils.CareUserInter() {
                        @Override
                        public void careUserOk() {
                            // The callback reads list at the captured position when the reply
                            // arrives, so it assumes the row still sits at that index.
                            list.get(position).setIscare(1);
                            mfrAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void offCareUserOk() {
                            list.get(position).setIscare(0);
                            mfrAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void careError(String msg) {
                            T.showShort(msg);
                        }
                    });
        }else { //已关注
            // Uses the same callbacks as the follow branch. Whichever success callback runs sets
            // iscare to match the result.
            AppUtils.offCareUser(String.valueOf(list.get(position).getUserId()),
                    SPUtils.getInstance().getString("userId", "0"), new AppUtils.CareUserInter() {
                        @Override
                        public void careUserOk() {
                            list.get(position).setIscare(1);
                            mfrAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void offCareUserOk() {
                            list.get(position).setIscare(0);
                            mfrAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void careError(String msg) {
                            T.showShort(msg);
                        }
                    });
        }
    }

    @Override
    public void clickItem(String userId) {
        // The intent carries the tapped user's id and sets type and newtype both to "1".
        Intent intent =new Intent(MainApplication.getInstance(), FriendInfoActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", "1");
        intent.putExtra("newtype", "1");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Event code 6 is sent only when a follow or unfollow was attempted on this screen.
        if (isUserInfo) {
            EventBusUtil.sendEvent(new Event<>(6, "", -1));
        }
    }
}
