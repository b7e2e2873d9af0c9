/*
 * Forwards run-data requests to the shared Retrofit API client. One request asks for a summary for
 * a user, type and time, and the other asks for a paged list with the same filters. Both return
 * the client's Flowable untouched, so callers choose the schedulers and subscribe themselves.
 */
package com.qualemex.sport.ui.me.model;

import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.MyRunDataBean;
import com.qualemex.sport.bean.MyRunListBean;
import com.qualemex.sport.ui.me.contract.MyRunDataContract;

import io.reactivex.Flowable;

public class MyRunDataModel implements MyRunDataContract.Model {
    @Override
    public Flowable<BaseResponse<MyRunDataBean>> getMyRun(String uId, int type, String time) {
        return RetrofitClient.getInstance().getApi().getMyRun(uId, type, time);
    }

    @Override
    public Flowable<MyRunListBean> getMyRunList(String uId, int type, String time,  int page, int pageSize) {
        return RetrofitClient.getInstance().getApi().getMyRunList(uId,type,time,page,pageSize);
    }
}
