/*
 * Forwards the four custom run requests straight to the API from RetrofitClient.getInstance() and
 * returns each Flowable unchanged. These are the list by user with paging, the detail by lineId,
 * the delete by lineId and the invitation code check.
 */
package com.qualemex.sport.ui.run.model;

import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.CustomizeInfoBean;
import com.qualemex.sport.bean.GetCustomizeListBean;
import com.qualemex.sport.ui.run.contract.RunCustomizeContract;

import io.reactivex.Flowable;

public class RunCustomizeModel implements RunCustomizeContract.Model {
    @Override
    public Flowable<BaseResponse<GetCustomizeListBean>> getDefinedList(String userId, int pager, int size) {
        // pager and size pass through as given with no bounds check here, so a zero or negative
        // value reaches the request as is.
        return RetrofitClient.getInstance().getApi().getDefinedList(userId, pager, size);
    }

    @Override
    public Flowable<BaseResponse<CustomizeInfoBean>> getDefinedDetail(String lineId) {
        return RetrofitClient.getInstance().getApi().getDefinedDetail(lineId);
    }

    @Override
    public Flowable<BaseResponse> deleteUserDefined(String lineId) {
        return RetrofitClient.getInstance().getApi().deleteUserDefined(lineId);
    }

    @Override
    public Flowable<BaseResponse> checkOutInvitationCode(String userId, String invitationCode) {
        return RetrofitClient.getInstance().getApi().checkOutInvitationCode(userId, invitationCode);
    }
}
