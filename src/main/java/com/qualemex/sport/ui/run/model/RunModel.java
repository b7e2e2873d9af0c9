/*
 * Forwards the running screen's four remote requests to the API from RetrofitClient.getInstance():
 * leaving a line, logging out, user info and expression info. Each Flowable is returned without
 * subscribing.
 */
package com.qualemex.sport.ui.run.model;

import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.ExpressionInfoBean;
import com.qualemex.sport.bean.QueryUserInfoBean;
import com.qualemex.sport.ui.run.contract.RunContract;

import io.reactivex.Flowable;

public class RunModel implements RunContract.Model {
    @Override
    public Flowable<BaseResponse<Object>> leaveRunLine(String userId, String token, String roadId, String lineId) {
        return RetrofitClient.getInstance().getApi().leaveRunLine(userId, token, roadId, lineId);
    }

    @Override
    public Flowable<BaseResponse<Object>> exitLogin(String userId) {
        return RetrofitClient.getInstance().getApi().exitLogin(userId);
    }

    @Override
    public Flowable<BaseResponse<QueryUserInfoBean>> queryUserInfo(String userId, String token) {
        return RetrofitClient.getInstance().getApi().queryUserInfo(userId, token);
    }

    @Override
    public Flowable<BaseResponse<ExpressionInfoBean>> getExpressionInfo(String userId, String token, String roadId) {
        return RetrofitClient.getInstance().getApi().getExpressionInfo(userId, token, roadId);
    }
}
