/*
 * Implements the check-code model by calling RetrofitClient's shared API for each request and
 * returning its Flowable unchanged, so threading and subscription are left to the presenter.
 */
package com.qualemex.sport.ui.login.model;

import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.LoginBean;
import com.qualemex.sport.ui.login.contract.CheckNumContract;

import io.reactivex.Flowable;

public class CheckNumModel implements CheckNumContract.Model {
    @Override
    public Flowable<BaseResponse<String>> getCheckCode(String account,String areaCode, int type) {
        // A fixed string literal goes first, ahead of the caller's account, areaCode and type; the
        // other two methods forward their arguments as they are.
        return RetrofitClient.getInstance().getApi().getCheckCode("examplebrand",account,areaCode,type);
    }

    @Override
    public Flowable<BaseResponse> changeAcount(String account, String areaCode, int type) {
        return RetrofitClient.getInstance().getApi().changeAcount(account,areaCode,type);
    }

    @Override
    public Flowable<BaseResponse<LoginBean>> threeLoginNoPwd(String openId, int type, String userName, String userMailBox, String headImg, String sex, String birthDate, String country, Integer zoneId) {
        return RetrofitClient.getInstance().getApi().threeLoginNoPwd(openId,type,userName,userMailBox,
                headImg,sex,birthDate,country,zoneId);
    }


}
