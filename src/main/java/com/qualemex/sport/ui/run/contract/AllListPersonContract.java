/*
 * Declares the three roles for a paged rank list. The model fetches one page as a Flowable, the
 * presenter starts a fetch with a type and a refresh layout, and the view receives the data
 * together with its page number.
 */
package com.qualemex.sport.ui.run.contract;

import com.qualemex.sport.base.BaseView;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.GetRankListBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Flowable;

public interface AllListPersonContract {

    interface Model {
       Flowable<BaseResponse<GetRankListBean>> getAllList(String userId, String token, int pager, int size);
    }

    interface View extends BaseView {
        void getAllListOk(GetRankListBean data,int pager);
    }

    interface Presenter {
        /**
         * type and refreshLayout have no counterpart in the model's getAllList. Only userId,
         * token, pager and size appear there.
         */
        void getAllList(String userId, String token, int pager, int size,int type, RefreshLayout refreshLayout);
    }
}
