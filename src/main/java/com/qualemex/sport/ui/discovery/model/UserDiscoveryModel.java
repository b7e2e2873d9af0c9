/*
 * Supplies user-centred discovery data by passing each call directly to the API obtained from the
 * RetrofitClient singleton and returning its Flowable as is. The endpoints are shared with
 * DiscoveryModel, but the dynamics query here takes fewer location arguments.
 */
package com.qualemex.sport.ui.discovery.model;

import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.DiscoveryUserBean;
import com.qualemex.sport.bean.UserDynamic;
import com.qualemex.sport.ui.discovery.contract.UserDiscovertContract;

import io.reactivex.Flowable;

public class UserDiscoveryModel implements UserDiscovertContract.Model {
    @Override
    public Flowable<UserDynamic> getUserDynamic(int startPage, String userId, int pageSize, int laten, int longen, String cityname) {
        // Fills the province and country parameters of getUserDynamic2 with empty strings, since
        // this contract takes only a city name.
        return RetrofitClient.getInstance().getApi().getUserDynamic2(startPage,userId,pageSize,laten,longen,cityname,"","");
    }

    @Override
    public Flowable<BaseResponse> userPraise(String userId, int dynamicId) {
        return RetrofitClient.getInstance().getApi().userPraise(userId,dynamicId);
    }

    @Override
    public Flowable<BaseResponse> userAttend(String userId, int isAttention, int degyyuserId) {
        return RetrofitClient.getInstance().getApi().userAttend(userId,isAttention,degyyuserId);
    }

    @Override
    public Flowable<DiscoveryUserBean> getUserInfo(int appid, int puserid) {
        // Both ids are forwarded unchanged, and the result is returned as a DiscoveryUserBean
        // stream.
        return RetrofitClient.getInstance().getApi().getUserInfo(appid,puserid);
    }

    @Override
    public Flowable<BaseResponse> deleteDynamic(int appid) {
        return RetrofitClient.getInstance().getApi().deleteDynamic(appid);
    }
}
