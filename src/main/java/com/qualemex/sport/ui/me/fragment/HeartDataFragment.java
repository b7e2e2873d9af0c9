/*
 * Shows a user's heart-rate workout history filtered by month, year or all time, with summary
 * figures, a chart and a paged record list. initView sets up the presenter, list and refresh
 * layout, then triggers the first refresh. Each refresh asks the presenter for the summary for the
 * current type and key string data, and each load-more asks for the next page of records. Results
 * come back through the contract callbacks reViewData, reViewError, reListData and reListError,
 * which update the views and the shared list hdlList. Tab clicks and the picker callbacks MonthOk
 * and YearOk only change type, year, month, oneYear and data, then call autoRefresh.
 */
package com.qualemex.sport.ui.me.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.adapter.MyHeartDataAdapter;
import com.qualemex.sport.base.BaseMvpFragment;
import com.qualemex.sport.bean.HeartDataBean;
import com.qualemex.sport.bean.HeartDataListBean;
import com.qualemex.sport.bean.HeartDetailsBean;
import com.qualemex.sport.ui.heartrate.activity.HeartRateDataActivity;
import com.qualemex.sport.ui.me.contract.MyHeartDataContract;
import com.qualemex.sport.ui.me.presenter.MyHeartDataPresenter;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.view.HeartDataTableView;
import com.qualemex.sport.view.MRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HeartDataFragment extends BaseMvpFragment<MyHeartDataPresenter> implements MyHeartDataContract.View, OnRefreshListener, OnLoadMoreListener, MyHeartDataAdapter.MHDInter {
    @BindView(R.id.myheartdata_srl)
    SmartRefreshLayout srl;
    @BindView(R.id.myheartdata_month_rb)
    RadioButton monthRb;
    @BindView(R.id.myheartdata_year_rb)
    RadioButton yearRb;
    @BindView(R.id.myheartdata_all_rb)
    RadioButton allRb;
    @BindView(R.id.myheartdata_date)
    TextView dataTv;
    @BindView(R.id.myheartdata_rv)
    RecyclerView rv;
    @BindView(R.id.myheartdata_runnum_tv)
    TextView runNumberTv;
    @BindView(R.id.myheartdata_time)
    TextView timeTv;
    @BindView(R.id.myheartdata_kilowatt)
    TextView kilowattTv;
    @BindView(R.id.myheartdata_time_tv)
    TextView timeTtv;
    @BindView(R.id.myheartdata_down_rl)
    RelativeLayout downRl;
    @BindView(R.id.myheart_dw_rl)
    RelativeLayout dwRl;
    @BindView(R.id.myrundata_table)
    HeartDataTableView hdtv;
    /**
     * month and year belong to the month tab, while oneYear is kept separately for the year tab,
     * so each tab returns to its last chosen period when switched back.
     */
    private int month;
    private int oneYear;
    private int year;
    private MyHeartDataAdapter mhdAdapter;

    int type = 1;//1月；2年；3全部

    String userId;

    /**
     * True only between a tab switch and the next summary response; reViewError blanks the figures
     * only while it is set.
     */
    boolean UpFlag = false;

    /**
     * Key sent with every request, matching type: "yyyyMM" for a month (March 2018 gives
     * "201803"), "yyyy" for a year, and empty for all time; reViewData parses it back, so it must
     * keep these forms.
     */
    String data = "";

    /**
     * 1-based page of the record list; onRefresh resets it, onLoadMore advances it and reListError
     * steps it back.
     */
    int currentPage = 1;
    int pageSize = 10;
    /**
     * The adapter is built on this very list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<HeartDataListBean.DataBean> hdlList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_heartdata;
    }

    @Override
    protected void initView(View view) {
        // The presenter must be attached before init and the getYear/getMonth calls below use it.
        mPresenter = new MyHeartDataPresenter();
        mPresenter.attachView(this);
        // Custom font from the assets folder, applied to the three summary numbers.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Akrobatbold.woff.ttf");

        runNumberTv.setTypeface(typeface);
        timeTv.setTypeface(typeface);
        kilowattTv.setTypeface(typeface);

        mPresenter.init(getActivity());
        // Falls back to "0" when no user id is stored.
        userId = SPUtils.getInstance().getString("userId", "0");
        srl.setOnRefreshListener(this);
        srl.setOnLoadMoreListener(this);
        srl.setRefreshHeader(new MRefreshHeader(getActivity()));
        srl.setRefreshFooter(new BallPulseFooter(getActivity()));
        mhdAdapter = new MyHeartDataAdapter(getActivity(), hdlList);
        mhdAdapter.setMhdInter(this);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(manager);
        rv.setFocusable(false);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setAdapter(mhdAdapter);

        // Starts on the month tab with the presenter's current year and month, and oneYear starts
        // at the same year; autoRefresh then runs onRefresh for the first load.
        monthRb.setChecked(true);
        year = mPresenter.getYear();
        month = mPresenter.getMonth();
        oneYear = mPresenter.getYear();
        type = 1;
        data = mPresenter.getInitTime();
        // The month is zero-padded, so year 2018 and month 3 show "2018.03".
        dataTv.setText(year + "." + (month < 10 ? ("0" + month) : month));
        srl.autoRefresh();

    }

    @OnClick({R.id.myheartdata_down_rl, R.id.myheartdata_month_rb, R.id.myheartdata_year_rb, R.id.myheartdata_all_rb})
    public void OnClick(View view) {
        switch (view.getId()) {

            case R.id.myheartdata_down_rl:
                // On the month tab the month picker opens with the current year and month; on any
                // other tab the year picker opens with oneYear.
                if (type == 1) {
                    mPresenter.ShowMonth(year, month);
                } else {
                    mPresenter.ShowYear(oneYear);
                }
                break;
            case R.id.myheartdata_month_rb:
                // Clicking the tab already shown returns early, here and in the two cases below,
                // so no duplicate refresh is started.
                if (type == 1) return;
                // Marks a tab change so that a failed summary request clears the old figures
                // instead of leaving them.
                UpFlag = true;
                type = 1;
                data = year + "" + (month < 10 ? ("0" + month) : month);//type==1 "201803";type==2"2018";type==3"";
                dataTv.setText(year + "." + (month < 10 ? ("0" + month) : month));
                srl.autoRefresh();
                break;
            case R.id.myheartdata_year_rb:
                if (type == 2) return;
                UpFlag = true;
                type = 2;
                data = oneYear + "";//type==1 "201803";type==2"2018";type==3"";
                dataTv.setText(oneYear + "");
                srl.autoRefresh();
                break;
            case R.id.myheartdata_all_rb:
                if (type == 3) return;
                UpFlag = true;
                type = 3;
                data = "";//type==1 "201803";type==2"2018";type==3"";
                srl.autoRefresh();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh restarts paging at the first page and re-enables load-more, which an earlier
        // "no more data" state may have switched off.
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        refreshLayout.setEnableLoadMore(true);
        // The same type and data are passed twice; the summary result is handled by reViewData or
        // reViewError.
        mPresenter.getHeartRateViewData(type, data, userId, type, data, refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advanced before the request; reListError undoes it on failure, so the next load-more
        // asks for the same page again.
        currentPage++;
        mPresenter.getHeartRateRecordList(userId, 2, currentPage, pageSize, type, data, refreshLayout);
    }

    /**
     * Picker callbacks do not set UpFlag, so if the request for a newly picked month fails, the
     * previous figures stay on screen.
     */
    @Override
    public void MonthOk(int year, int month) {//月
        this.year = year;
        this.month = month;
        data = year + "" + (month < 10 ? ("0" + month) : month);//type==1 "201803";type==2"2018";type==3"";
        dataTv.setText(year + "." + (month < 10 ? ("0" + month) : month));
        srl.autoRefresh();
    }

    @Override
    public void YearOk(int year) {//年
        // Only oneYear changes; the month tab's year is left as it was.
        this.oneYear = year;
        data = oneYear + "";//type==1 "201803";type==2"2018";type==3"";
        dataTv.setText(oneYear + "");
        srl.autoRefresh();
    }

    @Override
    public void reViewData(int type, String data, HeartDataBean hdb) {
        // Any successful response ends the tab-switch state.
        UpFlag = false;
        DecimalFormat df = new DecimalFormat("#.0");

        // Total duration divided by 60 is shown with the pattern "#.0", which drops a leading
        // zero: 90 gives "1.5", while 30 gives ".5", so the else branch prefixes "0" to show
        // "0.5", and 0 shows "0.0".
        if (hdb.getSportStatistics().getTotalDuration() >= 60) {
            float f1 = (float) hdb.getSportStatistics().getTotalDuration() / 60;
            String f = df.format(f1);
            timeTv.setText(f);
            timeTtv.setText(getResources().getString(R.string.myrundata_time));
        } else {
            String rd = df.format((float) hdb.getSportStatistics().getTotalDuration() / 60);
            timeTv.setText("0" + rd);
            timeTtv.setText(getResources().getString(R.string.myrundata_time));
        }
        runNumberTv.setText(String.valueOf(hdb.getSportStatistics().getSportCount()));
        kilowattTv.setText(String.valueOf(hdb.getSportStatistics().getTotalCal()));

        // Branches on the fragment's own type and data fields rather than the parameters, so the
        // chart follows the tab that is selected now.
        if (HeartDataFragment.this.type == 1) {
            hdtv.setVisibility(View.VISIBLE);
            dwRl.setVisibility(View.VISIBLE);
            downRl.setVisibility(View.VISIBLE);
            // "201803" splits into year 2018 and month "03", which parses to 3.
            int year = Integer.parseInt(HeartDataFragment.this.data.substring(0, 4));
            int month = Integer.parseInt(HeartDataFragment.this.data.substring(4, HeartDataFragment.this.data.length()));
            hdtv.setMonthView(hdb.getViewDataList(), year, month);
        } else if (HeartDataFragment.this.type == 2) {
            hdtv.setVisibility(View.VISIBLE);
            dwRl.setVisibility(View.VISIBLE);
            downRl.setVisibility(View.VISIBLE);
            int year = Integer.parseInt(HeartDataFragment.this.data);
            hdtv.setYearView(hdb.getViewDataList(), year);
        } else {
            // All time has no chart, so the chart, its row and the picker row are hidden.
            hdtv.setVisibility(View.GONE);
            dwRl.setVisibility(View.GONE);
            downRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void reViewError(int type, String data) {
        // Only after a tab switch are the figures set to zero and an empty chart drawn for the
        // requested period; otherwise the previous display stays.
        if (UpFlag) {
            UpFlag = false;
            timeTv.setText("0");
            timeTtv.setText(getResources().getString(R.string.myrundata_time));
            runNumberTv.setText("0");
            kilowattTv.setText("0");
            // Unlike reViewData, this uses the type and data parameters, parsed the same way.
            if (type == 1) {
                hdtv.setVisibility(View.VISIBLE);
                dwRl.setVisibility(View.VISIBLE);
                downRl.setVisibility(View.VISIBLE);
                int year = Integer.parseInt(data.substring(0, 4));
                int month = Integer.parseInt(data.substring(4, data.length()));
                hdtv.setMonthView(new ArrayList<>(), year, month);
            } else if (type == 2) {
                hdtv.setVisibility(View.VISIBLE);
                dwRl.setVisibility(View.VISIBLE);
                downRl.setVisibility(View.VISIBLE);
                int year = Integer.parseInt(data);
                hdtv.setYearView(new ArrayList<>(), year);
            } else {
                hdtv.setVisibility(View.GONE);
                dwRl.setVisibility(View.GONE);
                downRl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void reListData(int currentPage, HeartDataListBean hdlb) {
        // Page 1 replaces the list contents; later pages append to it.
        if (currentPage == 1) {
            hdlList.clear();
        }
        for (int i = 0; i < hdlb.getData().size(); i++) {
            hdlList.add(hdlb.getData().get(i));
        }
        mhdAdapter.notifyDataSetChanged();
    }

    @Override
    public void reListError() {
        // Undoes the increment made in onLoadMore.
        currentPage--;
    }

    @Override
    public void jumpDetails(HeartDetailsBean mDetailBean) {
        // Opens the detail screen in "data" mode with the fetched details under the key "hdb".
        Intent intent = new Intent(getActivity(), HeartRateDataActivity.class);
        intent.putExtra("type", "data");
        intent.putExtra("hdb", mDetailBean);
        startActivity(intent);
    }

    @Override
    public void onClickBtn(int sportId) {
        // Adapter row callback; the details are requested by sport id, and jumpDetails opens them.
        mPresenter.getSportDetails(sportId);
    }
}
