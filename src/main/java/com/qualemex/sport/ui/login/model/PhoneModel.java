/*
 * Sends the phone check through RetrofitClient's shared API and returns the Flowable for the
 * presenter to subscribe to.
 */
package com.qualemex.sport.ui.login.model;

import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.ui.login.contract.PhoneContract;

import io.reactivex.Flowable;

public class PhoneModel implements PhoneContract.Model {

    @Override
    public Flowable<BaseResponse> checkTel(String account, String areaCode, int type, int type2) {
        return RetrofitClient.getInstance().getApi().checkTel(account,areaCode,type,type2);
    }
}
