/*
 * Supplies the network calls for the 'me' screen. Each method passes its arguments unchanged to an
 * API from the RetrofitClient singleton and returns the Flowable without subscribing. No request
 * runs until MainMePresenter subscribes.
 */
package com.qualemex.sport.ui.main.model;

import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.LoginBean;
import com.qualemex.sport.bean.LoginUserBean;
import com.qualemex.sport.bean.SearchNfcBean;
import com.qualemex.sport.ui.main.contract.MainMeContract;

import io.reactivex.Flowable;

public class MainMeModel implements MainMeContract.Model{
    @Override
    public Flowable<BaseResponse<LoginUserBean>> getUserInfo(String useID){
        return RetrofitClient.getInstance().getApi().getUserInfo(useID);
    }

    /**
     * Unlike the other two calls, login goes through getApi3 rather than getApi.
     */
    @Override
    public Flowable<BaseResponse<LoginBean>> getLogin(String ID, String PWD, String SN, int type){
        return RetrofitClient.getInstance().getApi3().getLogin(ID,PWD,SN,type);
    }

    @Override
    public Flowable<BaseResponse<SearchNfcBean>> searchNfc(String useID) {
        return RetrofitClient.getInstance().getApi().searchNfc(useID);
    }
}
