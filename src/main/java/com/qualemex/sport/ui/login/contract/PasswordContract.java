/*
 * Declares the password screen's roles: register, account login and third-party login, with the
 * view told of a successful login or registration.
 */
package com.qualemex.sport.ui.login.contract;

import com.qualemex.sport.base.BaseView;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.LoginBean;

import io.reactivex.Flowable;

public interface PasswordContract {



    interface Model {
        Flowable<BaseResponse> register(String account,String type, String password,int nationId);

        Flowable<BaseResponse<LoginBean>> getLogin(String account, String password, String type,int loginType);

        /**
         * zoneId is a String here, while nationId is a nullable Integer; the presenter must keep
         * the same argument order when it passes them on.
         */
        Flowable<BaseResponse<LoginBean>> threeLogin(String openId,String nickName, int type,
                                                     String headPic,String upId,String email,String zoneId,
                                        String city,String cityId,
                                        Integer nationId);


    }

    interface View extends BaseView {
        void LoginOk(LoginBean bean);

        void reg_ok();
    }

    interface Presenter {
        void register(String account,String type, String password,int nationId);

        /**
         * buin_type reaches the model's loginType parameter by position, since Java does not match
         * arguments by name.
         */
        void getLogin(String account, String password, String type,int buin_type);

        void threeLogin(String openId,String nickName, int type,
                        String headPic,String upId,String email,String zoneId,
                        String city,String cityId,
                        Integer nationId);
    }
}
