/*
 * Lists running routes from the server, newest first, with the three most visited routes flagged
 * as hot, and opens a route's details when an item is picked. initView wires the adapter to
 * roadList and starts an automatic refresh, which arrives in onRefresh and then upList. upList
 * rebuilds roadList in place, so the adapter, which holds the same list, only needs
 * notifyDataSetChanged. Item taps come back through RunMapItemCheck, which checks the stored run
 * record before opening RoadDetailsActivity with the chosen route and the deviceId taken from the
 * launching intent.
 */
package com.qualemex.sport.ui.run.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.adapter.RunRvAdapter;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.RunIndexBean;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.db.RunData;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.BlueToothUtil;
import com.qualemex.sport.utils.SocketUtil;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.MRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class RunMapListActivity extends BaseActivity implements RunRvAdapter.RunRvInter, OnRefreshListener {
    @BindView(R.id.run_maprv)
    RecyclerView rv;
    @BindView(R.id.topview)
    View topView;
    @BindView(R.id.run_srl)
    SmartRefreshLayout srl;
    String deviceId;
    /**
     * Backing list shared with runRvAdapter; it is cleared and refilled, never replaced, so the
     * adapter keeps seeing the current data.
     */
    private List<RunIndexBean.RoadListBean> roadList = new ArrayList<>();
    /**
     * Scratch list where each response is sorted before being copied into roadList.
     */
    private List<RunIndexBean.RoadListBean> roadList2 = new ArrayList<>();

    private RunRvAdapter runRvAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_runmaplist;
    }

    @Override
    public void initView() {
        setTitle3(topView);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);
        // Null when the launching intent has no "deviceId" extra; it is passed on unchanged to
        // RoadDetailsActivity.
        deviceId = getIntent().getStringExtra("deviceId");
        runRvAdapter = new RunRvAdapter(this, roadList);
        runRvAdapter.setRunRvInter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        rv.setFocusable(false);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv.setAdapter(runRvAdapter);
        srl.setOnRefreshListener(this);
        srl.setRefreshHeader(new MRefreshHeader(this));
        // Triggers onRefresh, so the first load takes the same path as a pull-to-refresh.
        srl.autoRefresh();
    }

    @OnClick({R.id.runmaplist_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.runmaplist_back:
                finish();
                break;
        }
    }

    /**
     * Called by the adapter when a route is picked. A stored run on a different route blocks the
     * switch only while the device reports it is running. Otherwise, if the stored run has a
     * non-null ip, its socket is stopped before the details screen opens.
     */
    @Override
    public void RunMapItemCheck(RunIndexBean.RoadListBean roadListBean) {
        RunData runData = DBManager.getInstance().getRunData();
        if (runData != null && runData.getRoadId() != null) {
            // The stored road id is a string, so the route's numeric id is compared in its string
            // form, e.g. 12 becomes "12".
            if (!runData.getRoadId().equals(roadListBean.getId()+"") && BlueToothUtil.getInstance().getIsDeviceRun()){
                T.showShort(getResources().getString(R.string.mapin_error));
                return;
            }
            if (runData.getIp() != null) {
                SocketUtil.getInstance().stopSocker();
            }
        }
        Intent intent = new Intent(this, RoadDetailsActivity.class);
        intent.putExtra("jump_roaddetails_mapbean", roadListBean);
        intent.putExtra("deviceId", deviceId);
        startActivity(intent);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clears any no-more-data state left by an earlier load before fetching again.
        refreshLayout.setNoMoreData(false);
        upList(refreshLayout);
    }

    public void upList(RefreshLayout refreshLayout) {
        RetrofitClient.getInstance().getApi().runIndex("run")
                .compose(RxScheduler.Flo_io_main())
                .subscribe(new Consumer<BaseResponse<RunIndexBean>>() {
                               @Override
                               public void accept(BaseResponse<RunIndexBean> baseResponse) throws Exception {
                                   // The refresh indicator is closed on every reply, whatever its
                                   // status.
                                   refreshLayout.finishRefresh();
                                   if (baseResponse.status == 0) {
                                       roadList.clear();
                                       roadList2.clear();
                                       for (int i = 0; i < baseResponse.data.getRoadList().size(); i++) {
                                           roadList2.add(baseResponse.data.getRoadList().get(i));
                                       }
                                       // Bubble sort by heat count, largest first; neighbours swap
                                       // only when strictly smaller, so equal counts keep their
                                       // order.
                                       for (int i = 0; i < roadList2.size() - 1; i++)
                                           for (int j = 0; j < roadList2.size() - 1 - i; j++) {
                                               if (roadList2.get(j).getHeatPeopleNum() < roadList2.get(j + 1).getHeatPeopleNum()) {
                                                   RunIndexBean.RoadListBean roadListBean = roadList2.get(j);
                                                   roadList2.set(j, roadList2.get(j + 1));
                                                   roadList2.set(j + 1, roadListBean);
                                               }
                                           }
                                       // The first three routes, which now have the highest heat
                                       // counts, are flagged only when there are at least three;
                                       // with two or fewer, none is flagged. E.g. counts 5, 9, 2,
                                       // 7 sort to 9, 7, 5, 2, and the routes with 9, 7 and 5 get
                                       // the flag.
                                       if (roadList2.size() >= 3) {
                                           roadList2.get(0).setHotFlag(true);
                                           roadList2.get(1).setHotFlag(true);
                                           roadList2.get(2).setHotFlag(true);
                                       }
                                       // Second bubble sort by createTime parsed as a number,
                                       // largest first. The hot flags set above stay on their
                                       // routes, so display order follows time while the flag
                                       // reflects heat.
                                       for (int i = 0; i < roadList2.size() - 1; i++)
                                           for (int j = 0; j < roadList2.size() - 1 - i; j++) {
                                               if (Double.valueOf(roadList2.get(j).getCreateTime()) < Double.valueOf(roadList2.get(j + 1).getCreateTime())) {
                                                   RunIndexBean.RoadListBean roadListBean = roadList2.get(j);
                                                   roadList2.set(j, roadList2.get(j + 1));
                                                   roadList2.set(j + 1, roadListBean);
                                               }
                                           }
                                       for (int i = 0; i < roadList2.size(); i++) {
                                           roadList.add(roadList2.get(i));
                                       }
                                       runRvAdapter.notifyDataSetChanged();
                                   } else {
                                       // For a non-zero status the server message is shown and
                                       // roadList keeps its previous contents.
                                       T.showShort(baseResponse.msg);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // On a request or parsing failure an error text is shown, the
                                   // indicator is closed and the list is left as it was.
                                   T.showShort(AppUtils.getErrorMessage(throwable));
                                   refreshLayout.finishRefresh();
                               }
                           }
                );

    }

}
