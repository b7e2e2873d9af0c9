/*
 * Declares the opening screen's roles: the model loads an AppConfigBean, and the view receives the
 * countdown ticks, the jump and the config.
 */
package com.qualemex.sport.ui.login.contract;

import com.qualemex.sport.base.BaseView;
import com.qualemex.sport.bean.AppConfigBean;
import com.qualemex.sport.bean.BaseResponse;

import io.reactivex.Flowable;

public interface OpenContract {



    interface Model {
        Flowable<BaseResponse<AppConfigBean>> getResource();
    }

    interface View extends BaseView {
        void jumpOk();

        void JumpNum(int num);

        void GetConfig(AppConfigBean bean);
    }

    interface Presenter {
        void getResource();
    }
}
