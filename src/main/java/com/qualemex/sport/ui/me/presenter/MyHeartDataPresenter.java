/*
 * Drives the heart-rate data screen. It builds year and month choices for wheel pickers, and it
 * loads a summary and a paged record list through MyHeartDataModel. A successful summary request
 * starts a first-page list request with the same RefreshLayout, so the list callback closes the
 * refresh indicator, not the summary callback. The pickers need init to have supplied an Activity
 * first, and they report the chosen year, or year and month, back to the view. Record details are
 * fetched by id and handed to the view.
 */
package com.qualemex.sport.ui.me.presenter;

import android.app.Activity;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.HeartDataBean;
import com.qualemex.sport.bean.HeartDataListBean;
import com.qualemex.sport.bean.HeartDetailsBean;
import com.qualemex.sport.ui.me.contract.MyHeartDataContract;
import com.qualemex.sport.ui.me.model.MyHeartDataModel;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyHeartDataPresenter extends BasePresenter<MyHeartDataContract.View> implements MyHeartDataContract.Presenter {
    /**
     * Host for the pickers. It stays null until init is called, and ShowMonth and ShowYear pass it
     * to the picker builder.
     */
    private Activity activity;

    /**
     * Years from the base year to the current year, in order; index i here matches index i of
     * monthList.
     */
    private List<Integer> yearList = new ArrayList<>();
    private List<Integer> monthListOld = new ArrayList<>();
    private List<List<Integer>> monthList = new ArrayList<>();
    private MyHeartDataContract.Model model = new MyHeartDataModel();
    /**
     * First selectable year; the constructor loop increments it while filling yearList.
     */
    private int baseYear = 2010;

    public MyHeartDataPresenter() {
        // Number of years after the base year. For example, in 2024 this is 14, so 15 years (2010
        // to 2024) are added.
        int baseYearT = getYear() - baseYear;
        yearList.clear();
        monthList.clear();
        for (int i=0;i<=baseYearT;i++){
            yearList.add(baseYear++);
        }
        // Every year gets months 1 to 12, including the current year. The same monthListOld
        // instance is cleared, refilled and added each time.
        for (int i=0;i<=baseYearT;i++){
            monthListOld.clear();
            // u is incremented inside add, so the values added are 1 through 12.
            for (int u=0;u<12;){
                monthListOld.add(++u);
            }
            monthList.add(monthListOld);
        }
    }


    /**
     * 初始化上下文
     */
    public void init(Activity mActivity) {
        this.activity = mActivity;
    }

    public int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public int getMonth() {
        // Calendar months start at 0, so 1 is added to give 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH)+1;
    }

    public String getInitTime(){
        // Current year and month as six digits, for example 202403 for March 2024.
        return new SimpleDateFormat("yyyyMM").format(new Date(System.currentTimeMillis()));
    }

    /**
     * 确认选择时间
     */
    public void ShowMonth(int y,int m){
        // Both indexes default to 0, so a year or month missing from the lists preselects the
        // first entry.
        int yIndex = 0;
        int mIndex = 0;
        for (int i=0 ;i<yearList.size();i++){
            if (y == yearList.get(i)){
                yIndex= i;
            }
        }
        for (int i=0 ;i<monthList.get(yIndex).size();i++){
            if (m == monthList.get(yIndex).get(i)){
                mIndex= i;
            }
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The picker reports indexes, and these are mapped back to the year value and to
                // that year's month value before the view is called.
                mView.MonthOk(yearList.get(options1),monthList.get(options1).get(options2));
            }
        }).build();
        pvOptions.setSelectOptions(yIndex,mIndex);
        pvOptions.setPicker(yearList,monthList);
        pvOptions.show();
    }

    /**
     * 确认选择时间
     */
    public void ShowYear(int y){
        int yIndex = 0;
        for (int i=0 ;i<yearList.size();i++){
            if (y == yearList.get(i)){
                yIndex= i;
            }
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mView.YearOk(yearList.get(options1));
            }
        }).build();
        pvOptions.setSelectOptions(yIndex);
        pvOptions.setPicker(yearList);
        pvOptions.show();
    }

    @Override
    public void getHeartRateViewData(int timetype, String timeStr, String uId, int type, String date, RefreshLayout refreshLayout) {
        if (!isViewAttached()){
            return;
        }
        // The summary and the list use different filters: the list request below is sent with
        // timetype and timeStr, not with type and date.
        model.getHeartRateViewData(uId, type, date)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<HeartDataBean>>() {
                    @Override
                    public void accept(BaseResponse<HeartDataBean> baseResponse) throws Exception {
                        if (baseResponse.status == 0){
                            mView.reViewData(timetype, timeStr,baseResponse.data);
                            // The arguments are upType 1, page 1 and pageSize 10, so the list
                            // reloads from the start. The list callback, not this one, then
                            // finishes the refresh.
                            getHeartRateRecordList(uId,1,1,10,timetype,timeStr,refreshLayout);
                        }else {
                            // On failure no list request follows, so the refresh has to be
                            // finished here.
                            refreshLayout.finishRefresh();
                            T.showShort(baseResponse.msg);
                            mView.reViewError(timetype, timeStr);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        refreshLayout.finishRefresh();
                        T.showShort(AppUtils.getErrorMessage(throwable));
                        mView.reViewError(timetype, timeStr);
                    }
                });
    }

    @Override
    public void getHeartRateRecordList(String uId, int upType, int page, int pageSize, int type, String date,RefreshLayout refreshLayout) {
        if (!isViewAttached()){
            return;
        }
        // upType is passed to the view along with the data, and on failure it decides between
        // finishing a refresh (1) and finishing a load-more. On success, page makes that choice
        // instead.
        model.getHeartRateRecordList(uId,page,pageSize,type,date)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<HeartDataListBean>() {
                    @Override
                    public void accept(HeartDataListBean bean) throws Exception {
                        if (bean.getStatus() == 0){
                            if (page == 1) {
                                refreshLayout.finishRefresh();
                            } else {
                                // The response has no total page count, so the end is inferred
                                // from its size: a full page means more may follow. For example,
                                // with pageSize 10, 10 items keep load-more on, while 7 or 0 items
                                // show no-more-data and disable it.
                                if (pageSize <= bean.getData().size() && bean.getData().size() != 0){
                                    refreshLayout.finishLoadMore();
                                }else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                            mView.reListData(upType,bean);
                        }else {
                            if (upType == 1){
                                refreshLayout.finishRefresh();
                            }else {
                                refreshLayout.finishLoadMore();
                            }
                            T.showShort(bean.getMsg());
                            mView.reListError();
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
                        mView.reListError();
                    }
                });
    }

    @Override
    public void getSportDetails(int recordId) {
        if (!isViewAttached()){
            return;
        }

        // Failures here only show a toast; no error callback on the view is made.
        model.getSportDetails(recordId)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseResponse<HeartDetailsBean>>() {
                    @Override
                    public void accept(BaseResponse<HeartDetailsBean> baseResponse) throws Exception {
                        if (baseResponse.status == 0){
                            mView.jumpDetails(baseResponse.data);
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
