/*
 * Defines the model, view and presenter roles for a road detail screen: loading a road, joining a
 * line on it from the current position, and creating a road room. Every model method returns a
 * Flowable of BaseResponse.
 */
package com.qualemex.sport.ui.run.contract;

import com.qualemex.sport.base.BaseView;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.GoToRunLineBean;
import com.qualemex.sport.bean.RoadDetailBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Flowable;

public interface RoadDetailsContract {
    interface Model {
       Flowable<BaseResponse<RoadDetailBean>> roadDetail(String userId,String roadId);
       /**
        * currlat and currlng carry the coordinates as strings, not numbers.
        */
       Flowable<BaseResponse<GoToRunLineBean>> goToRunLine(String userId,String token,String roadId,String lineId,String currlat,String currlng);
        Flowable<BaseResponse<Object>> createRoadHouse(String userId,String roadId,String intro);
    }

    interface View extends BaseView {
        void roadDetailOK(RoadDetailBean data);
        void goToRunLineOk(GoToRunLineBean data);
        void createHome(String classGroupId,String info);
    }

    interface Presenter {
        void roadDetail(String userId,String roadId,RefreshLayout refreshLayout);
        void goToRunLine(String userId,String token,String roadId,String lineId,String currlat,String currlng);
        /**
         * Takes lineId and info on top of the model's createRoadHouse arguments, and the view's
         * createHome also receives an info string.
         */
        void createRoadHouse(String userId,String roadId,String lineId,String intro,String info);
    }
}
