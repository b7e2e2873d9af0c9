/*
 * Declares the roles for an auth step and a bind step: each Presenter method has a Model twin with
 * matching parameters returning a Flowable of BaseResponse, and the View hears authOk, bindOk or
 * authNo with a message.
 */
package com.qualemex.sport.ui.heartrate.contract;

import com.qualemex.sport.base.BaseView;
import com.qualemex.sport.bean.BaseResponse;

import io.reactivex.Flowable;

public interface SearchContract {

    interface View extends BaseView {
        void authOk();
        void authNo(String msg);
        void bindOk();
    }

    interface Presenter{
        void hrdAuth(String accounts ,String deviceId, int status);
        void bindNfc(String accounts, String deviceId , String nfcId ,String email,int status);
    }

    interface Model{
        Flowable<BaseResponse> hrdAuth(String accounts ,String deviceId, int status);
        Flowable<BaseResponse> bindNfc(String accounts, String deviceId , String nfcId ,String email,int status);
    }
}
