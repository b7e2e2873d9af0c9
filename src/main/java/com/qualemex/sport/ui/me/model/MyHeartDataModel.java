/*
 * Wraps three remote calls for the heart-rate screens: a summary for a user, type and date; a
 * paged record list filtered by type and time; and the details of one record by id. Each method
 * returns the Flowable from the shared Retrofit client unchanged, so the caller chooses the
 * threading and handles the subscription.
 */
package com.qualemex.sport.ui.me.model;

import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.HeartDataBean;
import com.qualemex.sport.bean.HeartDataListBean;
import com.qualemex.sport.bean.HeartDetailsBean;
import com.qualemex.sport.ui.me.contract.MyHeartDataContract;

import io.reactivex.Flowable;

public class MyHeartDataModel implements MyHeartDataContract.Model {
    @Override
    public Flowable<BaseResponse<HeartDataBean>> getHeartRateViewData(String uId, int type, String date) {
        return RetrofitClient.getInstance().getApi().getHeartRateViewData(uId, type, date);
    }

    @Override
    public Flowable<HeartDataListBean> getHeartRateRecordList(String uId, int page, int pageSize, int type, String time) {
        return RetrofitClient.getInstance().getApi().getHeartRateRecordList(uId,page,pageSize,type,time);
    }

    @Override
    public Flowable<BaseResponse<HeartDetailsBean>> getSportDetails(int recordId) {
        return RetrofitClient.getInstance().getApi().getSportDetails(recordId);
    }
}
