/*
 * Declares the model, view and presenter roles for the verification-code screen. The model returns
 * RxJava Flowables of BaseResponse for three requests: sending a code, the account change request
 * and the third-party login without password. The presenter takes the same arguments as the model,
 * and the view gets GetCode, changeAcount, HavePwd or NoPwd once a response arrives.
 */
package com.qualemex.sport.ui.login.contract;

import com.qualemex.sport.base.BaseView;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.LoginBean;

import io.reactivex.Flowable;

public interface CheckNumContract {



    interface Model {
        Flowable<BaseResponse<String>> getCheckCode(String phone,String areaCode, int type);

        Flowable<BaseResponse> changeAcount(String phone, String areaCode, int type);

        /**
         * Carries the third-party profile fields; zoneId is a nullable Integer while the other
         * profile values are Strings.
         */
        Flowable<BaseResponse<LoginBean>> threeLoginNoPwd(String openId,int type, String userName,
                                                          String userMailBox, String headImg, String sex, String birthDate,
                                                          String country, Integer zoneId);
    }

    interface View extends BaseView {
        void GetCode(String str);

        void changeAcount();

        void HavePwd(LoginBean bean);

        void NoPwd();
    }

    interface Presenter {
        void getCheckCode(String phone,String areaCode, int type);

        void changeAcount(String phone,String areaCode, int type);

        void threeLoginNoPwd(String openId,int type, String userName,
                             String userMailBox, String headImg, String sex, String birthDate,
                             String country, Integer zoneId);
    }
}
