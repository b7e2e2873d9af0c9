/*
 * Fetches one page of fans by forwarding the user id, page and page size unchanged to the fans
 * endpoint of the shared Retrofit API client.
 */
package com.qualemex.sport.ui.me.model;

import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.MyFansBean;
import com.qualemex.sport.ui.me.contract.MyFansContract;

import io.reactivex.Flowable;

public class MyFansModel implements MyFansContract.Model {
    @Override
    public Flowable<MyFansBean> getMyFans(String uId, int page, int pageSize) {
        return RetrofitClient.getInstance().getApi().getMyFans(uId,page,pageSize);
    }
}
