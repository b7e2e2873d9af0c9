/*
 * Contract for a single user's discovery page: loading that user's info and dynamics, plus praise,
 * attend and delete actions. Model methods return Flowables, and Presenter methods take the same
 * data plus a RequestListener and return void.
 */
package com.qualemex.sport.ui.discovery.contract;

import com.qualemex.sport.api.RequestListener;
import com.qualemex.sport.base.BaseView;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.DiscoveryUserBean;
import com.qualemex.sport.bean.UserDynamic;

import io.reactivex.Flowable;

public interface UserDiscovertContract {

    interface View extends BaseView{}


    interface Model{

        Flowable<DiscoveryUserBean> getUserInfo(int userId, int goingUserId);

        /**
         * Unlike DiscoveryContract's getUserDynamic, this version filters by dynamicUserId and
         * keyword and takes no location or token.
         */
        Flowable<UserDynamic> getUserDynamic(int dynamicUserId,
                                             String couId,
                                             int page,
                                             int listType,
                                             int goingUserId,
                                             String keyword);

        /**
         * Same signatures as the matching DiscoveryContract.Model methods, but declared
         * separately, so a change to one contract does not carry over to the other.
         */
        Flowable<BaseResponse> userPraise(String couId, int dynamicId);

        Flowable<BaseResponse> userAttend(String couId,
                                          int targetUserId,
                                          int status);

        Flowable<BaseResponse> deleteDynamic(int dynamicId);

    }

    interface Presenter{

        void getUserInfo(int userId, int goingUserId, RequestListener listener);

        /**
         * keyword and goingUserId swap places compared with Model.getUserDynamic. Because one is a
         * String and the other an int, passing them through by position would not compile.
         */
        void getUserDynamic(int dynamicUserId, String couId, int page, int listType, String keyword, int goingUserId, RequestListener listener);

        void userPraise(String couId, int dynamicId, RequestListener listener);

        void userAttend(String couId, int targetUserId, int status, RequestListener listener);

        void deleteDynamic(int dynamicId, RequestListener listener);
    }
}
