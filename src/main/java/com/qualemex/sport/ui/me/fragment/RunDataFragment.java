/*
 * Shows a user's run statistics for a chosen month, a chosen year or all time, together with a
 * paged list of individual runs. A tab switch, a date pick or a pull-to-refresh sets type and data
 * and calls autoRefresh, which reaches onRefresh, where the presenter is asked for the summary and
 * first page. Results come back through RunDataTop or RunDataTopError and through MyRunList.
 * Loading more advances currentPage and requests later pages with action 2. The fields year,
 * month, oneYear, type and data are the shared selection state that every request reads, and
 * tapping a list row opens a detail screen chosen by the row's run type.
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

import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.adapter.MyRunDataAdapter;
import com.qualemex.sport.base.BaseMvpFragment;
import com.qualemex.sport.bean.MyRunDataBean;
import com.qualemex.sport.bean.MyRunListBean;
import com.qualemex.sport.ui.me.contract.MyRunDataContract;
import com.qualemex.sport.ui.me.presenter.MyRunDataPresenter;
import com.qualemex.sport.ui.run.activity.MapRunDataShowActivity;
import com.qualemex.sport.ui.run.activity.RunDataActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.view.MRefreshHeader;
import com.qualemex.sport.view.RunDataTableView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 跑步数据Fragment
 */
public class RunDataFragment extends BaseMvpFragment<MyRunDataPresenter> implements MyRunDataContract.View, OnRefreshListener, OnLoadMoreListener, MyRunDataAdapter.MRDInter {
    @BindView(R.id.myrundata_rv)
    RecyclerView rv;
    @BindView(R.id.myrundata_srl)
    SmartRefreshLayout srl;
    @BindView(R.id.myrundata_month_rb)
    RadioButton monthRb;
    @BindView(R.id.myrundata_year_rb)
    RadioButton yearRb;
    @BindView(R.id.myrundata_all_rb)
    RadioButton allRb;
    @BindView(R.id.myrundata_date)
    TextView dataTv;
    @BindView(R.id.myrundata_runnum)
    TextView runNumTv;
    @BindView(R.id.myrundata_runnum_tv)
    TextView runNumberTv;
    @BindView(R.id.myrundata_time)
    TextView timeTv;
    @BindView(R.id.myrundata_time_tv)
    TextView timeTtv;
    @BindView(R.id.myrundata_kilowatt)
    TextView kilowattTv;
    @BindView(R.id.myrundata_table)
    RunDataTableView rdtView;
    @BindView(R.id.myrundata_down_rl)
    RelativeLayout downRl;
    @BindView(R.id.myrundata_rundistance_tv)
    TextView runTv;
    @BindView(R.id.myrundata_dw_rl)
    RelativeLayout dwRl;
    private MyRunDataAdapter mrdAdapter;
    private List<MyRunListBean.DataBean.ListBean> list = new ArrayList<>();

    /**
     * year and month hold the month tab's selection and oneYear holds the year tab's, so switching
     * back to a tab restores the period last picked there.
     */
    private int month;
    private int year;
    private int oneYear;
    String userId;
    int type = 1;//1是一个月 2是一个年 3是总数
    /**
     * UpFlag is set only by a tab switch and cleared by either summary callback; RunDataTopError
     * zeroes the display only while it is set, so a failed load after a date pick or a plain
     * pull-to-refresh leaves the previous figures on screen.
     */
    boolean UpFlag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rundata;
    }

    @Override
    protected void initView(View view) {
        // The presenter is created and attached first because the date fields below and the
        // refresh triggered at the end both depend on it.
        mPresenter = new MyRunDataPresenter();
        mPresenter.attachView(this);
        mPresenter.init(getActivity());

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Akrobatbold.woff.ttf");
        runNumTv.setTypeface(typeface);
        runNumberTv.setTypeface(typeface);
        timeTv.setTypeface(typeface);
        kilowattTv.setTypeface(typeface);

        // The user ID defaults to "0" when none is stored and is read once here, so every request
        // from this view uses that value.
        userId = SPUtils.getInstance().getString("userId", "0");

        srl.setOnRefreshListener(this);
        srl.setOnLoadMoreListener(this);
        MRefreshHeader mRefreshHeader = new MRefreshHeader(getActivity());
        srl.setRefreshHeader(mRefreshHeader);
        BallPulseFooter ballPulseFooter = new BallPulseFooter(getActivity());
        srl.setRefreshFooter(ballPulseFooter);

        // The adapter is given this fragment's list instance; MyRunList clears and refills that
        // same instance and then notifies the adapter.
        mrdAdapter = new MyRunDataAdapter(getActivity(), list);
        mrdAdapter.setMrdInter(this);
        LinearLayoutManager LayoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(LayoutManager);
        rv.setFocusable(false);
        LayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setAdapter(mrdAdapter);

        // Starts on the month tab for the presenter's current year and month; data comes from
        // getInitTime rather than being built here, and RunDataTop parses it for type 1 as four
        // year digits followed by the month.
        monthRb.setChecked(true);
        year = mPresenter.getYear();
        month = mPresenter.getMonth();
        oneYear = mPresenter.getYear();
        type = 1;
        data = mPresenter.getInitTime();
        dataTv.setText(year + "." + (month < 10 ? "0" + month : month));
        // When AppUtils.getLanguage2 returns true, the distance label gets a Chinese prefix
        // meaning total, this month or this year, chosen from type; RunDataTop repeats this after
        // each summary.
        if (AppUtils.getLanguage2(getActivity())) {
            String s = type == 3 ? "总" : type == 1 ? "本月" : "本年";
            runTv.setText(s + getResources().getString(R.string.myrundata_rundistancetv));
        }
        // autoRefresh plays the header animation and calls onRefresh, which sends the first
        // request.
        srl.autoRefresh();
    }

    @OnClick({R.id.myrundata_month_rb, R.id.myrundata_year_rb, R.id.myrundata_all_rb, R.id.myrundata_down_rl})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.myrundata_month_rb:

                // Tapping the tab that is already active returns early, so no duplicate request is
                // sent.
                if (type == 1) {
                    return;
                }
                UpFlag = true;
                type = 1;
                // Rebuilds data from the stored year and month with a zero-padded month: month 7
                // gives data ending in "07" and a label ending in ".07", while month 11 stays
                // "11".
                data = year + ("" + (month < 10 ? "0" + month : month));
                dataTv.setText(year + "." + (month < 10 ? "0" + month : month));
                srl.autoRefresh();
                break;
            case R.id.myrundata_year_rb:

                if (type == 2) {
                    return;
                }
                UpFlag = true;
                type = 2;
                // The year tab uses oneYear, which the year picker changes independently of the
                // month tab's year.
                data = oneYear + "";
                dataTv.setText(oneYear + "");
                srl.autoRefresh();
                break;
            case R.id.myrundata_all_rb:

                if (type == 3) {
                    return;
                }
                UpFlag = true;
                type = 3;
                // An empty data string requests all-time totals; dataTv keeps showing the previous
                // period label.
                data = "";
                srl.autoRefresh();
                break;
            case R.id.myrundata_down_rl:
                // The picker row opens a month picker on the month tab and a year picker
                // otherwise; RunDataTop hides this row for type 3.
                if (type == 1) {
                    mPresenter.ShowMonth(year, month);
                } else {
                    mPresenter.ShowYear(oneYear);
                }
                break;
            default:
                break;
        }
    }

    /**
     * type and data arrive as parameters and shadow the fields, so the chart is drawn for these
     * values rather than for the current selection.
     */
    @Override
    public void RunDataTop(MyRunDataBean bean, int type, String data) {
        UpFlag = false;
        // "#.0" drops the leading zero below one: 30 seconds is 0.5 minutes and formats as ".5",
        // which the else branch turns into "0.5"; 90 seconds gives "1.5" directly, so the first
        // branch needs no fix.
        DecimalFormat df = new DecimalFormat("#.0");
        if (bean.getTotalRunSeconds() >= 60) {
            float f = (float) (bean.getTotalRunSeconds() / 60.0);
            String s = df.format(f);
            timeTv.setText(s);
            timeTtv.setText(getResources().getString(R.string.myrundata_time));
        } else {
            float f = (float) (bean.getTotalRunSeconds() / 60.0);
            String s = df.format(f);
            timeTv.setText(s.startsWith(".") ? "0" + s : s);
            timeTtv.setText(getResources().getString(R.string.myrundata_time));
        }

        runNumberTv.setText(bean.getTotalRunCounts() + "");
        // Distance arrives in metres and is shown in kilometres with one decimal: 1500 gives
        // "1.5", and 500 gives ".5", which becomes "0.5"; zero is written directly as "0.0".
        double d = bean.getTotalDistanceMeters() / 1000.0;
        if (d == 0) {
            runNumTv.setText("0.0");
        } else {

            String s = df.format(d);
            if (s.startsWith(".")) {
                runNumTv.setText("0" + s);
            } else {
                runNumTv.setText(s);
            }
        }


        // Calories are truncated, not rounded, so 99.9 shows as 99.
        kilowattTv.setText(((int) bean.getTotalRunKcal()) + "");

        if (type == 1) {
            rdtView.setVisibility(View.VISIBLE);
            dwRl.setVisibility(View.VISIBLE);
            downRl.setVisibility(View.VISIBLE);
            // For the month view, data holds four year digits followed by the month, so
            // substring(4) is the month and a padded "07" parses to 7.
            int year = Integer.parseInt(data.substring(0, 4));
            int month = Integer.parseInt(data.substring(4, data.length()));
            rdtView.setMonthView(bean.getTopData(), mPresenter.getCount(bean.getTopData()), year, month);
        } else if (type == 2) {
            rdtView.setVisibility(View.VISIBLE);
            dwRl.setVisibility(View.VISIBLE);
            downRl.setVisibility(View.VISIBLE);

            int year = Integer.parseInt(data);
            rdtView.setYearView(bean.getTopData(), mPresenter.getCount(bean.getTopData()), year);
        } else {
            // All-time totals have no chart, so the chart, its row and the picker row are hidden.
            rdtView.setVisibility(View.GONE);
            dwRl.setVisibility(View.GONE);
            downRl.setVisibility(View.GONE);
        }


        if (AppUtils.getLanguage2(getActivity())) {
            String s = type == 3 ? "总" : type == 1 ? "本月" : "本年";
            runTv.setText(s + getResources().getString(R.string.myrundata_rundistancetv));
        }

    }

    /**
     * While UpFlag is set, zeroes every figure and draws the chart with an empty data list for the
     * requested period, so the chart still shows the chosen month or year.
     */
    @Override
    public void RunDataTopError(int type, String data) {
        if (UpFlag) {
            UpFlag = false;
            timeTv.setText("0");

            timeTtv.setText(getResources().getString(R.string.myrundata_time));

            runNumberTv.setText("0");

            runNumTv.setText("0");
            kilowattTv.setText("0");

            if (type == 1) {
                rdtView.setVisibility(View.VISIBLE);
                dwRl.setVisibility(View.VISIBLE);
                downRl.setVisibility(View.VISIBLE);
                int year = Integer.parseInt(data.substring(0, 4));
                int month = Integer.parseInt(data.substring(4, data.length()));

                rdtView.setMonthView(new ArrayList<>(), 1000, year, month);
            } else if (type == 2) {
                rdtView.setVisibility(View.VISIBLE);
                dwRl.setVisibility(View.VISIBLE);
                downRl.setVisibility(View.VISIBLE);

                int year = Integer.parseInt(data);
                rdtView.setYearView(new ArrayList<>(), 1000, year);
            } else {
                rdtView.setVisibility(View.GONE);
                dwRl.setVisibility(View.GONE);
                downRl.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void MonthOk(int year, int month) {
        // Stores the picked month so that a later return to the month tab reuses it, rebuilds data
        // with the same padding as OnClick, and refreshes.
        this.year = year;
        this.month = month;
        data = year + ("" + (month < 10 ? "0" + month : month));
        dataTv.setText(year + "." + (month < 10 ? "0" + month : month));
        srl.autoRefresh();
    }

    @Override
    public void YearOk(int year) {
        // Only oneYear changes here; the month tab's year field keeps its value.
        oneYear = year;
        data = year + "";
        dataTv.setText(year + "");
        srl.autoRefresh();
    }

    /**
     * data is "" for all time, the year for type 2, and the year plus a two-digit month for type
     * 1; every request sends it together with type.
     */
    String data = "";
    /**
     * currentPage starts at 1 and is reset by onRefresh; onLoadMore advances it before requesting,
     * and MyRunListError steps it back so the next load retries the failed page.
     */
    int currentPage = 1;
    int pageSize = 10;

    @Override
    public void MyRunList(int action, MyRunListBean.DataBean bean, RefreshLayout layout) {

        // Drops a page whose last runId matches the current last item, so the same page is never
        // appended twice. A refresh (action 1) is always applied.
        if (action != 1 && list.size() != 0 && bean.getList().size() != 0) {
            if (bean.getList().get(bean.getList().size() - 1).getRunId() == list.get(list.size() - 1).getRunId()) {
                return;
            }
        }

        // A refresh replaces the list contents; any other action appends the page's items at the
        // end.
        if (action == 1) {
            list.clear();
        }
        for (int i = 0; i < bean.getList().size(); i++) {
            list.add(bean.getList().get(i));
        }

        mrdAdapter.notifyDataSetChanged();
    }

    @Override
    public void MyRunListError() {
        currentPage--;
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting the page and re-enabling load-more clears any no-more-data state left from the
        // end of an earlier list.
        currentPage = 1;
        refreshlayout.setNoMoreData(false);
        refreshlayout.setEnableLoadMore(true);
        mPresenter.getMyRun(userId, type, data, refreshlayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        currentPage++;
        // Action 2 marks the result as an append, which MyRunList uses to skip a page it has
        // already added.
        mPresenter.getMyRunList(2, userId, type, data, currentPage, pageSize, refreshlayout);
    }

    /**
     * Formats with exactly three decimals and restores the leading zero that "#.000" drops: 0.5
     * gives ".500" and then "0.500", and 12.3456 gives "12.346".
     */
    public String doubleToStr3(double s) {
        DecimalFormat df = new DecimalFormat("#.000");
        String s1 = df.format(s);
        if (s1.startsWith(".")) {
            return "0" + s1;
        } else {
            return s1;
        }
    }

    /**
     * Works like doubleToStr3 with two decimals: 0.25 gives "0.25", and 3.1 gives "3.10".
     */
    public String doubleToStr2(double s) {
        DecimalFormat df = new DecimalFormat("#.00");
        String s1 = df.format(s);
        if (s1.startsWith(".")) {
            return "0" + s1;
        } else {
            return s1;
        }
    }

    @Override
    public void itemClick(MyRunListBean.DataBean.ListBean listBean) {
        // Rows whose run type is "room" open RunDataActivity with the distance converted to a
        // three-decimal kilometre string and kcal to two decimals; all other rows open the map
        // screen with the raw distance in metres, the grade list as url, and kcal truncated to an
        // integer. Both screens receive heart rate "0".
        if (listBean.getRunType().equals("room")) {
            Intent intent = new Intent(MainApplication.getInstance(), RunDataActivity.class);
            intent.putExtra("kmNum", doubleToStr3(listBean.getDistance() / 1000.0));
            intent.putExtra("runTime", (int) listBean.getRunTime());
            intent.putExtra("mapName", MainApplication.getInstance().getResources().getString(R.string.run_stop_name));
            intent.putExtra("heartNum", "0");
            intent.putExtra("type", "data");
            intent.putExtra("kcal", doubleToStr2(listBean.getKcal()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(MainApplication.getInstance(), MapRunDataShowActivity.class);
            intent.putExtra("kmNum", listBean.getDistance() + "");
            intent.putExtra("runTime", (int) listBean.getRunTime());
            intent.putExtra("heartNum", "0");
            intent.putExtra("type", "data");
            intent.putExtra("url", listBean.getGradeList());
            intent.putExtra("kcal", (int) listBean.getKcal() + "");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
