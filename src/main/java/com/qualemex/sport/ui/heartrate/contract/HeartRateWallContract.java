/*
 * Declares the roles for a check, bind and unbind flow: each Presenter method has a Model twin
 * with the same parameters that returns a Flowable of BaseResponse, and the View hears back
 * through checkUser with status, message and text, or through bind, bindError or unBind.
 */
package com.qualemex.sport.ui.heartrate.contract;

import com.qualemex.sport.base.BaseView;
import com.qualemex.sport.bean.BaseResponse;

import io.reactivex.Flowable;

public interface HeartRateWallContract {

    interface View extends BaseView{
        void checkUser(int status,String msg,String uuid);
        void bind();
        void bindError();
        void unBind();
    }

    interface Presenter{
        void hrwCheckUser(String deviceid,String imei,int status);
        void hrwBindDevice(String deviceid,String ledDeviceid,int status,String s);
        void hrwUnBindDevice(String deviceid,String imei,int status);
    }

    interface Model{
        Flowable<BaseResponse> hrwCheckUser(String deviceid,String imei,int status);
        Flowable<BaseResponse> hrwBindDevice(String deviceid,String ledDeviceid,int status,String s);
        Flowable<BaseResponse> hrwUnBindDevice(String deviceid,String imei,int status);
    }
}
