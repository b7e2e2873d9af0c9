/*
 * Fetches the app configuration through RetrofitClient's shared API and returns the Flowable as
 * is.
 */
package com.qualemex.sport.ui.login.model;

import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.AppConfigBean;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.ui.login.contract.OpenContract;

import io.reactivex.Flowable;

public class OpenModel implements OpenContract.Model {
    @Override
    public Flowable<BaseResponse<AppConfigBean>> getResource() {
        return RetrofitClient.getInstance().getApi().getResource();
    }
}
