/*
 * Defines the fans-list roles: the model returns MyFansBean as a Flowable, and unlike the
 * followed-users contract, the view's getList also receives the RefreshLayout passed to the
 * presenter.
 */
package com.qualemex.sport.ui.me.contract;

import com.qualemex.sport.base.BaseView;
import com.qualemex.sport.bean.MyFansBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Flowable;

/**我的粉丝界面
 */
public interface MyFansContract {
    interface Model{
        Flowable<MyFansBean> getMyFans(String userId, int type, int pageSize);
    }

    interface View extends BaseView{
        void getList(MyFansBean bean, RefreshLayout refreshLayout);
        void error();
    }

    interface Presenter{
        void getMyFans(String userId, int type, int pageSize, RefreshLayout refreshLayout);
    }
}
