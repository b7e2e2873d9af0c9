/*
 * Implements the road detail model by forwarding each call, with its arguments in the same order,
 * to the matching method of the API from RetrofitClient.getInstance(). Nothing is subscribed here,
 * so no request runs until a caller subscribes to the returned Flowable.
 */
package com.qualemex.sport.ui.run.model;

import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.GoToRunLineBean;
import com.qualemex.sport.bean.RoadDetailBean;
import com.qualemex.sport.ui.run.contract.RoadDetailsContract;

import io.reactivex.Flowable;

public class RoadDetailsModel implements RoadDetailsContract.Model{
    @Override
    public Flowable<BaseResponse<RoadDetailBean>> roadDetail(String userId, String roadId) {
        return RetrofitClient.getInstance().getApi().roadDetail(userId,roadId);
    }

    @Override
    public Flowable<BaseResponse<GoToRunLineBean>> goToRunLine(String userId, String token, String roadId, String lineId, String currlat, String currlng) {
        return RetrofitClient.getInstance().getApi().goToRunLine(userId, token, roadId, lineId, currlat, currlng);
    }

    @Override
    public Flowable<BaseResponse<Object>> createRoadHouse(String userId, String roadId, String intro) {
        return RetrofitClient.getInstance().getApi().createRoadHouse(userId,roadId,intro);
    }
}
