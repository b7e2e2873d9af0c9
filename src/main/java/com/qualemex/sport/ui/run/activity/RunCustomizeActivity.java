/*
 * Shows a paged list of custom run entries in a pull-to-refresh RecyclerView. List, delete, share,
 * detail and invitation-code actions go to a RunCustomizePresenter, whose answers come back
 * through the View callbacks getListOk, getListNo, deleteOk, jumpInfo and ICodeOk. The adapter and
 * the activity share one listBeans list, so each change to it is followed by notifyDataSetChanged.
 * The page counter moves forward on load-more and back on a failed page, while refresh restarts at
 * page 1 and clears the list. Each successful load or delete writes the whole current list as JSON
 * to preferences under "customizeData", and initView reads it back on the next start.
 */
package com.qualemex.sport.ui.run.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.adapter.RunCustomizeAdapter;
import com.qualemex.sport.base.BaseMvpActivity;
import com.qualemex.sport.bean.CustomizeInfoBean;
import com.qualemex.sport.bean.GetCustomizeListBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.dialog.RunCutomizeAddDialog;
import com.qualemex.sport.dialog.RunCutomizeShareDialog;
import com.qualemex.sport.ui.run.contract.RunCustomizeContract;
import com.qualemex.sport.ui.run.presenter.RunCustomizePresenter;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.view.MRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunCustomizeActivity extends BaseMvpActivity<RunCustomizePresenter> implements RunCustomizeContract.View,
        OnRefreshListener, RunCustomizeAdapter.RCInter, RunCutomizeAddDialog.RCAInter, OnLoadMoreListener {

    @BindView(R.id.runcustomize_srl)
    SmartRefreshLayout srl;
    @BindView(R.id.topview)
    View topView;
    @BindView(R.id.runcustomize_rv)
    RecyclerView rv;
    /**
     * Starts at 0, but onRefresh sets it to 1 before the first request, so requested pages count
     * from 1.
     */
    private int page = 0;
    /**
     * Page size sent with every list request.
     */
    private int size = 10;
    private List<GetCustomizeListBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Holds items whose delete request is still out, keyed by the adapter position sent with that
     * request. A second delete at the same position before the first answer replaces the earlier
     * entry.
     */
    private Map<Integer, GetCustomizeListBean.ListBean> pendingDeletes = new HashMap<>();
    private RunCustomizeAdapter rcAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_runcustomize;
    }

    @Override
    public void initView() {
        // The presenter is created and attached before any listener is set, so every request path
        // below has a presenter to call.
        mPresenter = new RunCustomizePresenter();
        ((RunCustomizePresenter) mPresenter).attachView(this);
        setTitle3(topView);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);
        listBeans.clear();
        srl.setOnRefreshListener(this);
        srl.setRefreshHeader(new MRefreshHeader(this));
        srl.setOnLoadMoreListener(this);
        srl.setRefreshFooter(new BallPulseFooter(this));
        // The adapter is given listBeans itself, so later additions and removals need only a
        // notify call.
        rcAdapter = new RunCustomizeAdapter(this, listBeans);
        rcAdapter.setRcInter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        rv.setFocusable(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setAdapter(rcAdapter);
        // Show the cached list if there is one, and load it from the server
        String customizeData = SPUtils.getInstance().getString("customizeData", "");
        // The cached list, if any, is shown until the network refresh answers.
        if (customizeData.equals("")) {
            srl.autoRefresh();
        } else {
            // The cache holds the whole list as last shown by getListOk or deleteOk.
            GetCustomizeListBean getCustomizeListBean = gson.fromJson(customizeData, GetCustomizeListBean.class);
            for (int i = 0; i < getCustomizeListBean.getList().size(); i++) {
                listBeans.add(getCustomizeListBean.getList().get(i));
            }
            rcAdapter.notifyDataSetChanged();
            srl.autoRefresh();
        }
    }

    @OnClick({R.id.runcustomize_back, R.id.rl_customize, R.id.rl_addshare})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.runcustomize_back:
                finish();
                break;
            case R.id.rl_customize:
                Intent intent = new Intent(this, AddCustomizeActivity.class);
                intent.putExtra("type", "add");
                startActivity(intent);
                break;
            case R.id.rl_addshare:
                RunCutomizeAddDialog runCutomizeAddDialog = new RunCutomizeAddDialog(this);
                runCutomizeAddDialog.setRcaInter(this);
                runCutomizeAddDialog.show();
                break;
        }
    }

    @Override
    protected void recEvent(Event event) {
        super.recEvent(event);
        // An event with tab code 41 reloads the list through the refresh layout.
        if (event.getTabCode() == 41) {
            srl.autoRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts at page 1 and empties the shared list before the request, so getListOk
        // appends page 1 to an empty list. Resetting no-more-data and re-enabling load-more clear
        // any end-of-list state left by earlier paging.
        page = 1;
        listBeans.clear();
        rcAdapter.notifyDataSetChanged();
        refreshLayout.setNoMoreData(false);
        refreshLayout.setEnableLoadMore(true);
        // The third argument tells the presenter which load this is: 1 here for refresh, 2 in
        // onLoadMore. The refresh layout is passed along as well.
        mPresenter.getDefinedList(page, size, 1, refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter moves forward before the request, and getListNo steps it back if the page
        // fails. Example: after a refresh page is 1, load-more asks for 2, a failure returns it to
        // 1, and the next load-more asks for 2 again.
        page++;
        mPresenter.getDefinedList(page, size, 2, refreshLayout);
    }

    @Override
    public void RcDelete(int position) {
        // The position is sent along and comes back in deleteOk, where it finds the item recorded here.
        pendingDeletes.put(position, listBeans.get(position));
        mPresenter.deleteUserDefined("" + listBeans.get(position).getId(), position);
    }

    @Override
    public void deleteOk(int position) {
        // Removal is by the item recorded when the request was sent, not by index.
        GetCustomizeListBean.ListBean deleted = pendingDeletes.remove(position);
        // ArrayList.remove(Object) drops the first element equal to the recorded item, so a shift
        // in positions while the request was out does not remove a different entry. If the list
        // was reloaded in the meantime and no longer holds the item, nothing is removed.
        listBeans.remove(deleted);
        rcAdapter.notifyDataSetChanged();
        // The cache is rewritten after a delete so that the next start does not show the removed
        // entry.
        GetCustomizeListBean shown = new GetCustomizeListBean();
        shown.setList(listBeans);
        SPUtils.getInstance().setString("customizeData", gson.toJson(shown));
    }

    @Override
    public void RcShare(int position) {
        RunCutomizeShareDialog runCutomizeShareDialog = new RunCutomizeShareDialog(this);
        // The share dialog receives only the entry's invitation code.
        runCutomizeShareDialog.setCodeTvStr(listBeans.get(position).getInvitationCode());
        runCutomizeShareDialog.show();
    }

    @Override
    public void RcJump(int position) {
        // Details are fetched by id first; jumpInfo opens the editor once they arrive.
        mPresenter.getDefinedDetail("" + listBeans.get(position).getId());
    }

    @Override
    public void addCode(String str) {
        // The code typed into the add dialog goes to the presenter for checking, and ICodeOk then
        // reloads the list.
        mPresenter.checkOutInvitationCode(str);
    }

    @Override
    public void ICodeOk() {
        srl.autoRefresh();
    }

    @Override
    public void getListOk(GetCustomizeListBean getCustomizeListBean) {
        // Each successful page updates the cached JSON with the whole list shown so far.
        for (int i = 0; i < getCustomizeListBean.getList().size(); i++) {
            // Items are appended, never replaced: onRefresh emptied the list before page 1, and
            // load-more pages add to the end.
            listBeans.add(getCustomizeListBean.getList().get(i));
        }
        rcAdapter.notifyDataSetChanged();
        GetCustomizeListBean shown = new GetCustomizeListBean();
        shown.setList(listBeans);
        String json = gson.toJson(shown);
        SPUtils.getInstance().setString("customizeData", json);
    }

    @Override
    public void getListNo() {
        // Undoes the increment made in onLoadMore, so the same page number is requested next time.
        page--;
    }

    @Override
    public void jumpInfo(CustomizeInfoBean customizeInfoBean) {
        Intent intent = new Intent(this, AddCustomizeActivity.class);
        // "updata" opens the editor together with the fetched details, while OnClick sends "add"
        // without any details.
        intent.putExtra("type", "updata");
        intent.putExtra("cib", customizeInfoBean);
        startActivity(intent);
    }
}
