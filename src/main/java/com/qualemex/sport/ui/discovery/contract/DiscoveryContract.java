/*
 * Declares the model, view and presenter contract for user dynamics, their reviews and replies,
 * praise, collect, attend and delete actions, and video upload. Each Model method returns an
 * RxJava Flowable of a response bean. Each Presenter method takes matching data plus a
 * RequestListener and returns void, so results reach callers through that listener. The View adds
 * nothing to BaseView. Some Presenter methods order or name their arguments differently from the
 * Model method they pair with, so delegating code has to map parameters by meaning, not by
 * position.
 */
package com.qualemex.sport.ui.discovery.contract;

import com.qualemex.sport.api.RequestListener;
import com.qualemex.sport.base.BaseView;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.ReplyListBean;
import com.qualemex.sport.bean.ReviewListBean;
import com.qualemex.sport.bean.UserDynamic;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

public interface DiscoveryContract {

    /**
     * Empty: a view for this contract needs only what BaseView declares.
     */
    interface View extends BaseView {
    }

    interface Model {
        /**
         * Takes a token String, while the other Model methods take a couId String. Longitude and
         * latitude are passed as Strings, not numbers.
         */
        Flowable<UserDynamic> getUserDynamic(int goingUserId,
                                             String token,
                                             int page,
                                             int listType,
                                             int type,
                                             String cityName,
                                             String longitude,
                                             String latitude);

        Flowable<ReviewListBean> getReviewList(int goingUserId,
                                               int dynamicId,
                                               int page);

        /**
         * Sends text fields and image parts in one request. The video is passed here only as a
         * String, while upLoadVideo sends a video as a multipart part.
         */
        Flowable<BaseResponse> releaseDynamic(String token,
                                              String content,
                                              String address,
                                              String city,
                                              int type,
                                              int visibility,
                                              int topicId,
                                              int status,
                                              String videoUrl,
                                              List<MultipartBody.Part> imageArray);

        Flowable<BaseResponse> upLoadVideo(MultipartBody.Part videoUrl);

        Flowable<BaseResponse> getuserReview(int authorUserId,
                                             int dynamicId,
                                             String content);

        /**
         * Takes only a review id and has no page argument, unlike getReviewList.
         */
        Flowable<ReplyListBean> getReplyList(int reviewId);

        Flowable<BaseResponse> userReRly(int reviewId,
                                         int targetUserId,
                                         String content,
                                         int parentId,
                                         int status);

        Flowable<BaseResponse> userPraise(String couId,
                                          int dynamicId);

        Flowable<BaseResponse> userCollect(int dynamicId,
                                           String couId,
                                           int status);

        /**
         * Yields the same UserDynamic type as getUserDynamic but takes only couId, page and
         * listType.
         */
        Flowable<UserDynamic> getMyCollect(String couId,
                                           int page,
                                           int listType);

        Flowable<BaseResponse> deleteDynamic(int dynamicId);

        Flowable<BaseResponse> userAttend(String couId,
                                          int targetUserId,
                                          int status);

    }

    interface Presenter {
        /**
         * cityName comes before type here, but Model.getUserDynamic takes type before cityName.
         * Because one is a String and the other an int, passing them through by position would not
         * compile.
         */
        void getUserDynamic(int goingUserId, String token, int page, int listType, String cityName, int type, String longitude, String latitude, RequestListener listener);

        void getReviewList(int goingUserId, int dynamicId, int page, RequestListener listener);

        /**
         * The first argument is named couId here and token in Model.releaseDynamic. The other
         * arguments line up one to one, with video and imgUrls matching videoUrl and imageArray.
         */
        void releaseDynamic(String couId, String content, String address, String city, int type, int visibility, int topicId, int status, String video, List<MultipartBody.Part> imgUrls, RequestListener listener);

        void upLoadVideo(MultipartBody.Part videoPath, RequestListener listener);

        void getuserReview(int authorUserId, int dynamicId, String content, RequestListener listener);

        void getReplyList(int reviewId, RequestListener listener);

        void userReRly(int reviewId, int targetUserId, String content, int parentId, int status, RequestListener listener);

        void userPraise(String couId, int dynamicId, RequestListener listener);

        void userCollect(int dynamicId, String couId, int status, RequestListener listener);

        void getMyCollect(String couId, int page, int listType, RequestListener listener);

        void deleteDynamic(int dynamicId, RequestListener listener);

        void userAttend(String couId, int targetUserId, int status, RequestListener listener);

    }

}
