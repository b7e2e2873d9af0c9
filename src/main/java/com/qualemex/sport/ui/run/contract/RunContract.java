/*
 * Defines the roles for the running screen. The model wraps four remote calls: leaving a line,
 * logging out, expression info and user info. The view receives user list updates, a time string,
 * a tapped user, expression info and a countdown start.
 */
package com.qualemex.sport.ui.run.contract;

import com.qualemex.sport.base.BaseView;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.ExpressionInfoBean;
import com.qualemex.sport.bean.QueryUserInfoBean;
import com.qualemex.sport.bean.RunUserDataBean;

import io.reactivex.Flowable;

public interface RunContract {
    interface Model {
        Flowable<BaseResponse<Object>> leaveRunLine(String userId,String token,String roadId,String lineId);
        Flowable<BaseResponse<Object>> exitLogin(String userId);
        Flowable<BaseResponse<ExpressionInfoBean>> getExpressionInfo(String userId, String token, String runClassType);
        Flowable<BaseResponse<QueryUserInfoBean>> queryUserInfo(String userId,String token);
    }

    interface View extends BaseView {
        void updataUserList(RunUserDataBean data);
        void boxTime(String time);
        void ClickUser(RunUserDataBean.UserInfosBean data);
        void getEI(ExpressionInfoBean data);
        void DownStart(int time);
    }

    interface Presenter {
        void leaveRunLine(String userId,String token,String roadId,String lineId);
        void exitLogin(String userId);
        /**
         * Takes a user bean and a latitude string rather than the userId and token that the
         * model's queryUserInfo needs.
         */
        void queryUserInfo(RunUserDataBean.UserInfosBean bean,String currLat);
        /**
         * The third argument is named lineId here and runClassType in the model interface. Both
         * are plain strings in the same position.
         */
        void getExpressionInfo(String userId,String token,String lineId);
    }
}
