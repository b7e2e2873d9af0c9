/*
 * Fetches one page of the rank list. It passes userId, token, pager and size unchanged to rankList
 * on the API from RetrofitClient.getInstance() and returns that Flowable without subscribing.
 */
package com.qualemex.sport.ui.run.model;

import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.GetRankListBean;
import com.qualemex.sport.ui.run.contract.AllListPersonContract;

import io.reactivex.Flowable;

public class AllListPersonModel implements AllListPersonContract.Model {
    @Override
    public Flowable<BaseResponse<GetRankListBean>> getAllList(String userId, String token, int pager, int size) {
        return RetrofitClient.getInstance().getApi().rankList(userId,token,pager,size);
    }
}
