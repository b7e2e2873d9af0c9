/*
 * Declares the phone screen's roles: one phone check request, answered by the isPhone view
 * callback.
 */
package com.qualemex.sport.ui.login.contract;

import com.qualemex.sport.base.BaseView;
import com.qualemex.sport.bean.BaseResponse;

import io.reactivex.Flowable;

public interface PhoneContract {

    interface Model {
        Flowable<BaseResponse> checkTel(String phone,String areaCode, int type,int type2);


    }

    interface View extends BaseView {
        void isPhone();

    }

    interface Presenter {
        void checkTel(String phone,String areaCode, int type,int type2);
    }
}
