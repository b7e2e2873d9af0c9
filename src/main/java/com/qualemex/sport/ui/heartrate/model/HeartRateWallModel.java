package com.qualemex.sport.ui.heartrate.model;

import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.ui.heartrate.contract.HeartRateWallContract;

import io.reactivex.Flowable;

/**
 * Each method forwards its arguments unchanged and in the same order to the RetrofitClient API,
 * with no checks or defaults.
 */
public class HeartRateWallModel implements HeartRateWallContract.Model {

    /**
     * 检测手环智能网络终端
     *
     * @param deviceId
     * @param place
     * @param status
     * @return
     */
    @Override
    public Flowable<BaseResponse> hrwCheckUser(String deviceId, String place, int status) {
        return RetrofitClient.getInstance().getApi().hrwCheckUser(deviceId, place, status);
    }

    /**
     * 实验胸带绑定设备号和灯带绑定设备号
     *
     * @param deviceId
     * @param ledDeviceId
     * @param ackHeartType
     * @param comment
     * @return
     */
    @Override
    public Flowable<BaseResponse> hrwBindDevice(String deviceId, String ledDeviceId, int ackHeartType, String comment) {
        // Unlike the other two calls, this one goes through getApi2() rather than getApi().
        return RetrofitClient.getInstance().getApi2().hrwBindDevice(deviceId, ledDeviceId, ackHeartType, comment);
    }

    /**
     * 胸带和北风，断开连接
     *
     * @param deviceId
     * @param monitorId
     * @param ackHeartType
     * @return
     */
    @Override
    public Flowable<BaseResponse> hrwUnBindDevice(String deviceId, String monitorId, int ackHeartType) {
        return RetrofitClient.getInstance().getApi().hrwUnBindDevice(deviceId, monitorId, ackHeartType);
    }
}
