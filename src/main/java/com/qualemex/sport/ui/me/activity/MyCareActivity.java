/*
 * Shows a pull-to-refresh, pageable list of user entries that belong to the user id stored in
 * SPUtils, and lets each entry be followed or unfollowed or opened. The refresh and load-more
 * callbacks ask the presenter for a page, and the presenter answers through getList or error.
 * getList fills the list that the adapter also holds. The adapter calls back into clickCare and
 * clickItem. Once any follow button has been tapped, closing the screen posts an event.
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
import com.qualemex.sport.adapter.MyCareRvAdapter;
import com.qualemex.sport.base.BaseMvpActivity;
import com.qualemex.sport.bean.MeCareBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.im.frinds.FriendInfoActivity;
import com.qualemex.sport.ui.me.contract.MyCareContract;
import com.qualemex.sport.ui.me.presenter.MyCarePresenter;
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

public class MyCareActivity extends BaseMvpActivity<MyCarePresenter> implements MyCareContract.View
        , OnRefreshListener, MyCareRvAdapter.MyCareRvInter, OnLoadMoreListener {
    @BindView(R.id.topview)
    View topView;
    @BindView(R.id.mycare_rv)
    RecyclerView rv;
    @BindView(R.id.mycare_srl)
    SmartRefreshLayout srl;


    /**
     * The adapter is given this same list instance, so getList changes it in place and then
     * notifies the adapter instead of handing over a new list.
     */
    private List<MeCareBean.DataBean.ListBean> list = new ArrayList<>();
    MyCareRvAdapter mcrAdapter;
    /**
     * Set by any follow tap, even one whose request fails, and checked only in onDestroy.
     */
    private boolean isUserInfo = false;

    @Override
    public void initView() {
        // The presenter must be attached before autoRefresh runs, because the refresh callback
        // calls mPresenter straight away.
        mPresenter = new MyCarePresenter();
        mPresenter.attachView(this);
        setTitle(topView);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_80);
        srl.setOnRefreshListener(this);
        srl.setOnLoadMoreListener(this);
        srl.setRefreshHeader(new MRefreshHeader(this));
        srl.setRefreshFooter(new BallPulseFooter(this));
        mcrAdapter = new MyCareRvAdapter(this, list);
        mcrAdapter.setMcrInter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        rv.setFocusable(false);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setAdapter(mcrAdapter);

        // Starts the first load by way of onRefresh, which asks for page 1.
        srl.autoRefresh();

    }


    @OnClick({R.id.myinfo_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.myinfo_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mycare;
    }

    /**
     * currentPage is 1-based and is moved before each request is sent; pageNum is the page size
     * passed on every request.
     */
    int currentPage = 1;
    int pageNum = 10;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        // A refresh clears any earlier "no more data" state, so paging works again after the end
        // of the list was reached.
        refreshLayout.setNoMoreData(false);
        refreshLayout.setEnableLoadMore(true);
        mPresenter.getMyCare(SPUtils.getInstance().getString("userId", "0"), currentPage, pageNum, refreshLayout);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is moved before the request; error() moves it back, so a failed load of
        // page 3 leaves 2 and the next pull asks for page 3 again.
        currentPage++;
        mPresenter.getMyCare(SPUtils.getInstance().getString("userId", "0"), currentPage, pageNum, refreshLayout);
    }

    @Override
    public void getList(MeCareBean list) {
        // Skip a later page whose last entry matches the last one already shown
        if (currentPage == 1 || this.list.size() == 0 || list.getData().getList().size() == 0 || list.getData().getList().get(list.getData().getList().size() - 1).getUserId() != this.list.get(this.list.size() - 1).getUserId()) {
            // Page 1 replaces everything shown, while any later page is appended after the
            // existing entries.
            if (currentPage == 1) {
                this.list.clear();
            }
            for (int i = 0; i < list.getData().getList().size(); i++) {
                this.list.add(list.getData().getList().get(i));
            }
            mcrAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void error() {
        // Only the page counter is rolled back. If a refresh fails, it drops to 0, and the next
        // load-more then asks for page 1.
        currentPage--;
    }

    @Override
    public void clickCare(int position) {
        // Set before the request is sent, so onDestroy posts its event even if the request fails.
        isUserInfo = true;
        // The request depends on the current state, but both callbacks set iscare from the result.
        // The callbacks update the entry that was tapped, even if the list changes meanwhile.
        final MeCareBean.DataBean.ListBean bean = list.get(position);
        // An iscare of 0 sends a follow request; any other value sends an unfollow request.
        if (list.get(position).getIscare() == 0) {
            AppUtils.CareUser(String.valueOf(list.get(position).getUserId()), SPUtils.getInstance().getString("userId", "0")
                    , new AppUtils.CareUserInter() {
                        @Override
                        public void careUserOk() {
                            bean.setIscare(1);
                            mcrAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void offCareUserOk() {
                            bean.setIscare(0);
                            mcrAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void careError(String msg) {
                            T.showShort(msg);
                        }
                    });
        } else {
            AppUtils.offCareUser(String.valueOf(list.get(position).getUserId()), SPUtils.getInstance().getString("userId", "0")
                    , new AppUtils.CareUserInter() {
                        @Override
                        public void careUserOk() {
                            bean.setIscare(1);
                            mcrAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void offCareUserOk() {
                            bean.setIscare(0);
                            mcrAdapter.notifyDataSetChanged();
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
        // Opens the entry's detail screen with its userId and two extras, "type" and "newtype",
        // both set to "1", and starts it with FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(MainApplication.getInstance(), FriendInfoActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", "1");
        intent.putExtra("newtype","1");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners get the event only if the user tapped a follow button during this screen's
        // life; just browsing sends nothing.
        if(isUserInfo){
            EventBusUtil.sendEvent(new Event<>(6,"",-1));
        }
    }
}
