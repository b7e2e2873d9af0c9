/*
 * Defines the MVP roles for the personal screen. The Model returns RxJava Flowables of
 * BaseResponse for user info, login and NFC lookup, and the Presenter starts those requests. The
 * View receives the outcomes through its callbacks: user info, a login code, a login check, and an
 * NFC found or not-found result.
 */
package com.qualemex.sport.ui.main.contract;

import com.qualemex.sport.base.BaseView;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.LoginBean;
import com.qualemex.sport.bean.LoginUserBean;
import com.qualemex.sport.bean.SearchNfcBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Flowable;

public interface MainMeContract {
    interface Model {
        Flowable<BaseResponse<LoginUserBean>> getUserInfo(String userId);

        Flowable<BaseResponse<LoginBean>> getLogin(String telphone, String pwd, String loginMode, int type);

        Flowable<BaseResponse<SearchNfcBean>> searchNfc(String nfcCode);
    }


    interface View extends BaseView {
        void UserInfo(LoginUserBean loginUserBean);

        void login(int code);

        void userCheck(LoginBean loginUserBean);

        void searchNfcNo();

        void searchNfcOk(SearchNfcBean searchNfcBean);
    }

    interface Presenter {
        /**
         * Unlike the Model call, this also takes the screen's RefreshLayout along with the user
         * id.
         */
        void getUserInfo(String userId, RefreshLayout mv);

        void getLogin(String telphone, String pwd, String loginMode, int type);

        void searchNfc(String nfcCode);
    }
}
