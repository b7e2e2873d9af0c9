/*
 * Defines the model, view and presenter roles for the followed-users list: the model returns
 * MeCareBean as a Flowable, the presenter takes the same arguments plus a RefreshLayout, and the
 * view gets getList or error.
 */
package com.qualemex.sport.ui.me.contract;

import com.qualemex.sport.base.BaseView;
import com.qualemex.sport.bean.MeCareBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Flowable;

/**我的关注界面
 */
public interface MyCareContract {

    interface Model{
        Flowable<MeCareBean> getMyCare(String userId, int type,int pageSize);
    }

    interface View extends BaseView{
        void getList(MeCareBean bean);
        void error();
    }

    interface Presenter{
        void getMyCare(String userId, int type, int pageSize, RefreshLayout refreshLayout);
    }
}
