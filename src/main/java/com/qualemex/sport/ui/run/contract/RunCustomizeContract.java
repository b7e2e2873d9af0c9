/*
 * Defines the roles for the custom run list: paged listing, detail lookup, deletion and invitation
 * code checks. Each is a Flowable of BaseResponse in the model, with callbacks in the view for
 * each outcome.
 */
package com.qualemex.sport.ui.run.contract;

import com.qualemex.sport.base.BaseView;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.CustomizeInfoBean;
import com.qualemex.sport.bean.GetCustomizeListBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Flowable;

public interface RunCustomizeContract {

    interface Model {
       Flowable<BaseResponse<GetCustomizeListBean>> getDefinedList(String userId, int pager, int size);
       Flowable<BaseResponse<CustomizeInfoBean>> getDefinedDetail(String lineId);
       /**
        * deleteUserDefined and checkOutInvitationCode return a raw BaseResponse, so no typed
        * payload is read from them.
        */
       Flowable<BaseResponse> deleteUserDefined(String lineId);
       Flowable<BaseResponse> checkOutInvitationCode(String userId, String invitationCode);
    }

    interface View extends BaseView {
        void getListNo();
        void getListOk(GetCustomizeListBean data);
        void jumpInfo(CustomizeInfoBean data );
        void deleteOk(int position);
        void ICodeOk();
    }

    interface Presenter {
        /**
         * The presenter methods take no userId, unlike the model's getDefinedList and
         * checkOutInvitationCode.
         */
        void getDefinedList(int pager, int size, int type, RefreshLayout refreshLayout);
        void getDefinedDetail(String lineId);
        /**
         * position travels alongside lineId and has the same int type that the view's deleteOk
         * takes.
         */
        void deleteUserDefined(String lineId, int position);
        void checkOutInvitationCode( String invitationCode);
    }
}
