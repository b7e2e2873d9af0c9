/*
 * Fetches one page of followed users by passing the user id, page number and page size unchanged
 * to the shared Retrofit API client.
 */
package com.qualemex.sport.ui.me.model;

import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.MeCareBean;
import com.qualemex.sport.ui.me.contract.MyCareContract;

import io.reactivex.Flowable;

public class MyCareModel implements MyCareContract.Model {
    @Override
    public Flowable<MeCareBean> getMyCare(String uId, int page, int pageSize) {
        return RetrofitClient.getInstance().getApi().getMyCare(uId, page, pageSize);
    }
}
