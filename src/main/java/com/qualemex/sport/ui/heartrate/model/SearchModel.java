package com.qualemex.sport.ui.heartrate.model;

import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.ui.heartrate.contract.SearchContract;

import io.reactivex.Flowable;

/**
 * Plain pass-through to the RetrofitClient API; argument order must match the API methods.
 */
public class SearchModel implements SearchContract.Model {
    /**
     * 运动手环登陆
     *
     * @param accounts
     * @param deviceId
     * @param status
     * @return
     */
    @Override
    public Flowable<BaseResponse> hrdAuth(String accounts, String deviceId, int status) {
        return RetrofitClient.getInstance().getApi().hrdAuth(accounts, deviceId, status);
    }

    /**
     * 绑定智能网络终端
     *
     * @param userId
     * @param place
     * @param uuid
     * @param phone
     * @param status
     * @return
     */
    @Override
    public Flowable<BaseResponse> bindNfc(String userId, String place, String uuid, String phone, int status) {
        // The names here differ from the contract's (accounts, deviceId, nfcId, email), but only
        // the position of each argument counts.
        return RetrofitClient.getInstance().getApi().bindNfc(userId, place, uuid, phone, status);
    }
}
