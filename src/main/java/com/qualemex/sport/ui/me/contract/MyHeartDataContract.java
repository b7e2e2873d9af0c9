/*
 * Defines the heart-rate screen roles: the model offers a summary, a paged record list and one
 * record's details as Flowables. The view has a success and an error callback for both summary and
 * list, plus a details callback. The summary callbacks carry back timeType and date, and the list
 * callback carries the page, so the view can place each response.
 */
package com.qualemex.sport.ui.me.contract;

import com.qualemex.sport.base.BaseView;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.HeartDataBean;
import com.qualemex.sport.bean.HeartDataListBean;
import com.qualemex.sport.bean.HeartDetailsBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Flowable;

/**我的心率数据
 */
public interface MyHeartDataContract {
    interface Model {

        Flowable<HeartDataListBean> getHeartRateRecordList(String userId, int type, int pageIndex, int pageSize, String date);

        Flowable<BaseResponse<HeartDataBean>> getHeartRateViewData(String userId, int timeType, String date);

        Flowable<BaseResponse<HeartDetailsBean>> getSportDetails(int id);

    }

    interface View extends BaseView {
        void reViewData(int timeType, String date, HeartDataBean data);
        void reViewError(int timeType, String date);
        void reListData(int page, HeartDataListBean data);
        void reListError();
        void MonthOk(int year,int month);
        void YearOk(int year);
        void jumpDetails(HeartDetailsBean detailsBean);
    }

    interface Presenter {

        /**
         * Argument order differs from the model's getHeartRateViewData, which puts userId before
         * timeType.
         */
        void getHeartRateViewData(int timeType, String userId, String date,int year,String plantId,RefreshLayout refreshLayout);

        /**
         * Takes no page index, unlike the model's list call; year and month are passed alongside
         * date.
         */
        void getHeartRateRecordList(String userId, int type, int pageSize, int year, int month, String date, RefreshLayout refreshLayout);

        void getSportDetails(int id);

    }
}
