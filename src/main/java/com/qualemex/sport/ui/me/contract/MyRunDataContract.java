/*
 * Defines the running-data roles: the model returns a summary wrapped in BaseResponse and a paged
 * list as MyRunListBean, both as Flowables. The view has success and error callbacks for each. The
 * summary callback echoes type and date, and the list callback receives only the inner DataBean
 * plus the page number.
 */
package com.qualemex.sport.ui.me.contract;

import com.qualemex.sport.base.BaseView;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.MyRunDataBean;
import com.qualemex.sport.bean.MyRunListBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Flowable;

/**
 *我的运动数据（跑步运动数据）
 */
public interface MyRunDataContract {
    interface Model {

        Flowable<BaseResponse<MyRunDataBean>> getMyRun(String userId, int timeType, String date);

        Flowable<MyRunListBean> getMyRunList(String userId, int type, String date, int index, int pageSize);
    }

    interface View extends BaseView {
        void RunDataTop(MyRunDataBean bean, int type, String date);
        void RunDataTopError(int type, String date);
        void MyRunList(int page,MyRunListBean.DataBean data, RefreshLayout refreshLayout);
        void MyRunListError();
        void MonthOk(int year,int month);
        void YearOk(int year);
    }

    interface Presenter {
        void getMyRun(String userId,int timeType,String date, final RefreshLayout refreshLayout);

        /**
         * Unlike the model's getMyRunList, which starts with userId and takes a page size, this
         * takes timeType first and adds year and month.
         */
        void getMyRunList(int timeType,String userId,int pageIndex,String date,int iYear,int iMonth,RefreshLayout refreshLayout);
    }
}
