/*
 * Presenter for the running-data screen. getMyRun loads the summary and hands it to the view; when
 * that succeeds, it chains into getMyRunList for the first page of 10 records. getMyRunList on its
 * own serves paging and reports completion to the RefreshLayout. Both requests run through the
 * model on RxScheduler's io-to-main transformer, are bound to the view with bindAutoDispose, and
 * return early when no view is attached. The constructor builds the year and month option lists
 * that ShowMonth and ShowYear feed into a picker; init must be called with the Activity before the
 * picker methods or getInitTimeTv, since they read that field.
 */
package com.qualemex.sport.ui.me.presenter;

import android.app.Activity;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.qualemex.sport.R;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.MyRunDataBean;
import com.qualemex.sport.bean.MyRunListBean;
import com.qualemex.sport.ui.me.contract.MyRunDataContract;
import com.qualemex.sport.ui.me.model.MyRunDataModel;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyRunDataPresenter extends BasePresenter<MyRunDataContract.View> implements MyRunDataContract.Presenter {

    /**
     * Years from baseYear up to the current year in ascending order; an index into this list is
     * also the index of that year's entry in monthList.
     */
    private List<Integer> yearList = new ArrayList<>();
    private List<Integer> monthListOld = new ArrayList<>();
    /**
     * One month list per year; the constructor adds the same monthListOld instance every time, so
     * every entry holds months 1 to 12.
     */
    private List<List<Integer>> monthList = new ArrayList<>();
    private MyRunDataContract.Model model;
    /**
     * The constructor's loop advances this field, so after construction it holds the year after
     * the current one.
     */
    private int baseYear = 2010;
    private Activity activity;

    public MyRunDataPresenter(){
        model = new MyRunDataModel();
        // a is the span in years; if the current year is baseYear plus 3, a is 3 and the loop adds
        // four years.
        int a = getYear()-baseYear;
        yearList.clear();
        monthList.clear();
        for (int i = 0; i <= a; i++) {
            yearList.add(baseYear++);
        }
        for (int i = 0; i <= a; i++) {
            // Clearing the list before refilling keeps it at exactly 12 entries instead of growing
            // by 12 for each year.
            monthListOld.clear();
            for (int i1 = 0; i1 < 12; i1++) {
                monthListOld.add(i1+1);
            }
            monthList.add(monthListOld);
        }
    }
    public void init(Activity activity){
        this.activity=activity;
    }
    /**
     * Current month as a six-digit yyyyMM string; for example, a March date gives a string ending
     * in 03.
     */
    public String getInitTime(){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMM");
        String format = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        return format;
    }
    public String getInitTimeTv(){
        // Same month, with the localized year and month words put into the pattern; activity must
        // already be set by init.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy"+activity.getResources().getString(R.string.myrundata_year)+"MM"+activity.getResources().getString(R.string.myrundata_month));
        String format = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        return format;
    }


    @Override
    public void getMyRun(String userId, int type, String data, RefreshLayout refreshLayout) {
        // Skipping when no view is attached keeps mView callbacks from running on a detached
        // presenter.
        if (!isViewAttached()) return;
        model.getMyRun(userId,type,data)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<MyRunDataBean>>() {
                    @Override
                    public void accept(BaseResponse<MyRunDataBean> myRunDataBeanBaseResponse) throws Exception {
                        // Status 0 marks success, and only then is the list loaded, with upType 1
                        // and page 1, so on this path the list request is what finishes the
                        // refresh.
                        if (myRunDataBeanBaseResponse.status == 0){
                            mView.RunDataTop(myRunDataBeanBaseResponse.data,type,data);
                            getMyRunList(1,userId,type,data,1,10,refreshLayout);
                        }else {
                            // On failure the refresh is finished here, because the list request
                            // that would otherwise end it is never made.
                            refreshLayout.finishRefresh();
                            T.showShort(myRunDataBeanBaseResponse.msg);
                            mView.RunDataTopError(type,data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        refreshLayout.finishRefresh();
                        T.showShort(AppUtils.getErrorMessage(throwable));
                        mView.RunDataTopError(type,data);

                    }
                });
    }
    @Override
    public void getMyRunList(int upType,String userId, int type, String data, int currentPage, int pageSize,RefreshLayout refreshLayout) {
        if (!isViewAttached()) return;
        model.getMyRunList(userId,type,data,currentPage,pageSize)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<MyRunListBean>() {
                    @Override
                    public void accept(MyRunListBean myRunListBean) throws Exception {
                        if (myRunListBean.getStatus() == 0){
                            // Page 1 counts as a refresh and later pages as load-more; reaching or
                            // passing totalPage stops further loading, e.g. currentPage 3 with
                            // totalPage 3 ends with no more data.
                            if (currentPage == 1){
                                refreshLayout.finishRefresh();
                            }else {
                                if (currentPage>=myRunListBean.getData().getTotalPage()){
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    // Load-more stays off on this layout until something enables
                                    // it again.
                                    refreshLayout.setEnableLoadMore(false);
                                }else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            mView.MyRunList(upType,myRunListBean.getData(),refreshLayout);
                        }else {
                            // The failure paths choose the finish call by upType rather than
                            // currentPage, so callers must pass upType 1 together with a refresh.
                            if (upType == 1){
                                refreshLayout.finishRefresh();
                            }else {
                                refreshLayout.finishLoadMore();
                            }
                            T.showShort(myRunListBean.getMsg());
                            mView.MyRunListError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (upType == 1){
                            refreshLayout.finishRefresh();
                        }else {
                            refreshLayout.finishLoadMore();
                        }
                        T.showShort(AppUtils.getErrorMessage(throwable));
                        mView.MyRunListError();
                    }
                });

    }




    public int getYear(){
        Calendar cale = Calendar.getInstance();
        int year = cale.get(Calendar.YEAR);
        return year;
    }
    public int  getMonth(){
        Calendar cale = Calendar.getInstance();
        int month = cale.get(Calendar.MONTH) + 1;
        return month;
    }


    /**
     * Finds the picker positions of year y and month m, falling back to 0 when a value is absent;
     * e.g. the third year in yearList with m 5 gives y1 2 and m1 4. The picked values, not their
     * indexes, go back through MonthOk.
     */
    public void ShowMonth(int y,int m){
        int y1=0;
        int m1=0;
        for (int i = 0; i < yearList.size(); i++) {
            if (y==yearList.get(i)){
                y1=i;
            }
        }
        for (int i = 0; i < monthList.get(y1).size(); i++) {
            if (m==monthList.get(y1).get(i)){
                m1=i;
            }
        }
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mView.MonthOk(yearList.get(options1),monthList.get(options1).get(option2));
            }
        })
                .build();
        pvCustomOptions.setSelectOptions(y1,m1);
        pvCustomOptions.setPicker(yearList,monthList);
        pvCustomOptions.show();
    }
    /**
     * Single-column form of ShowMonth: it locates y, falls back to index 0, and returns the picked
     * year through YearOk.
     */
    public void ShowYear(int y){
        int y1=0;
        for (int i = 0; i < yearList.size(); i++) {
            if (y==yearList.get(i)){
                y1=i;
            }
        }
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mView.YearOk(yearList.get(options1));
            }
        })
                .build();
        pvCustomOptions.setSelectOptions(y1);
        pvCustomOptions.setPicker(yearList);
        pvCustomOptions.show();



    }
    /**
     * Copies the list so the caller's order is untouched, then bubble-sorts the copy by value in
     * descending order so the largest value comes first; e.g. values 3, 12 and 5 sort to 12, 5, 3
     * and 12 is returned.
     */
    public int getCount(List<MyRunDataBean.TopDataBean> listTopData){
        List<MyRunDataBean.TopDataBean> listTopData1=new ArrayList<>();
        for (int i = 0; i < listTopData.size(); i++) {
            listTopData1.add(listTopData.get(i));
        }
        // Each outer pass moves the smallest remaining value to the end, so the inner bound
        // shrinks by i.
        for (int i = 0; i < listTopData1.size()-1; i++){
            for (int j = 0; j < listTopData1.size()-1-i; j++){
                if(listTopData1.get(j).getValue()<listTopData1.get(j+1).getValue()){
                    MyRunDataBean.TopDataBean histogramBeanc = listTopData1.get(j);
                    listTopData1.set(j,listTopData1.get(j+1));
                    listTopData1.set(j+1,histogramBeanc);
                }
            }
        }

        // 1000 is returned when the list is empty, the first item is null, or the largest value
        // truncates to 0.
        int max=1000;
        if (listTopData1.size()!=0){
            if (listTopData1.get(0)!=null){
                if((int)listTopData1.get(0).getValue()!=0){
                    max=(int)listTopData1.get(0).getValue();
                }
            }
        }
        return max;
    }
}
