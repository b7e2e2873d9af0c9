/*
 * Implements the password model by forwarding register, account login and third-party login to
 * RetrofitClient's shared API. Every argument is passed in its declared order, and each Flowable
 * is returned without being subscribed, so the presenter chooses the schedulers.
 */
package com.qualemex.sport.ui.login.model;

import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.LoginBean;
import com.qualemex.sport.ui.login.contract.PasswordContract;

import io.reactivex.Flowable;

public class PasswordModel implements PasswordContract.Model {
    @Override
    public Flowable<BaseResponse> register(String account,String type, String password,int nationId) {
        return RetrofitClient.getInstance().getApi().register(account,type,password,nationId);
    }

    @Override
    public Flowable<BaseResponse<LoginBean>> getLogin(String account, String password, String type, int loginType) {
        return RetrofitClient.getInstance().getApi().getLogin(account,password,type,loginType);
    }

    @Override
    public Flowable<BaseResponse<LoginBean>> threeLogin(String openId, String nickName, int type,
                                                        String headPic, String upId, String email, String zoneId,
                                                        String city, String cityId, Integer nationId) {
        // All ten values are forwarded positionally, so any change in their order here changes
        // what the endpoint receives.
        return RetrofitClient.getInstance().getApi().threeLogin(openId,nickName,type,headPic,upId,email,
                zoneId,city,cityId,nationId);
    }

}
