/*
 * Implements the login model by delegating each call to the same-named method on RetrofitClient's
 * shared API. The Facebook and WeChat checks return Retrofit Calls that have not yet been run.
 */
package com.qualemex.sport.ui.login.model;

import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.LoginBean;
import com.qualemex.sport.ui.login.contract.LoginContract;

import io.reactivex.Flowable;

import retrofit2.Call;

public class LoginModel implements LoginContract.Model {


    @Override
    public Flowable<BaseResponse<LoginBean>> getLogin(String account, String password, String type,
                                                      int buin_type) {
        return RetrofitClient.getInstance().getApi().getLogin(account,password,type,buin_type);
    }

    @Override
    public Call<String> facebookCheck(String openId, String difId, String userName, String userMail) {
        return RetrofitClient.getInstance().getApi().facebookCheck(openId,difId,userName,userMail);
    }

    @Override
    public Call<String> wechatCheck(String accessToken, String appId, String refreshToken, String refrehInHmac, int type) {
        return RetrofitClient.getInstance().getApi().wechatCheck(accessToken,appId,refreshToken,refrehInHmac,type);
    }
}
