/*
 * Declares the login screen's roles. Account login returns an RxJava Flowable, while the Facebook
 * and WeChat checks return a Retrofit Call of a raw String, so the presenter enqueues those
 * directly instead of subscribing.
 */
package com.qualemex.sport.ui.login.contract;

import com.qualemex.sport.base.BaseView;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.FaceBookLoginBean;
import com.qualemex.sport.bean.LoginBean;
import com.qualemex.sport.bean.WeChatLoginBean;

import io.reactivex.Flowable;

import retrofit2.Call;

public interface LoginContract {



    interface Model {
        Flowable<BaseResponse<LoginBean>> getLogin(String account, String password, String type,
                                                   int buin_type);

        Call<String> facebookCheck(String account, String password, String type, String name);

        Call<String> wechatCheck(String accessToken,String appId,String refreshToken,String refrehInHmac,int type);
    }

    interface View extends BaseView {
        void LoginOk(LoginBean bean);

        void FBStr(String str, FaceBookLoginBean bean);

        void WCStr(String str, WeChatLoginBean bean);
    }

    interface Presenter {
        void getLogin(String account, String password, String type, int buin_type);

        /**
         * The presenter variants add a bean argument that is handed back to the view together with
         * the response string, so the view gets both.
         */
        void facebookCheck(String account, String password, String type, String name,
                           FaceBookLoginBean bean);

        void wechatCheck(String accessToken,String appId,String refreshToken,String refrehInHmac,int type,
                         WeChatLoginBean bean);
    }
}
