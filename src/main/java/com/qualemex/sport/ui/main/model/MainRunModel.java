/*
 * Supplies the run screen's network calls. Each method passes its arguments unchanged to the
 * RetrofitClient singleton's getApi service and returns the Flowable unsubscribed, and
 * MainRunPresenter subscribes and handles the results.
 */
package com.qualemex.sport.ui.main.model;

import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.NewMainRunBean;
import com.qualemex.sport.bean.RunIndexBean;
import com.qualemex.sport.ui.main.contract.MainRunContract;

import io.reactivex.Flowable;

public class MainRunModel implements MainRunContract.Model {
    @Override
    public Flowable<BaseResponse<RunIndexBean>> runIndex(String userId){
        return RetrofitClient.getInstance().getApi().runIndex(userId);
    }

    /**
     * The raw BaseResponse carries no typed payload, and the presenter checks only its status and
     * msg.
     */
    @Override
    public Flowable<BaseResponse> unBindNfc(String useID, String nfcId, int type) {
        return RetrofitClient.getInstance().getApi().unBindNfc(useID,nfcId,type);
    }

    @Override
    public Flowable<BaseResponse<NewMainRunBean>> getNewRun(String useID) {
        return RetrofitClient.getInstance().getApi().getNewRun(useID);
    }
}
