/*
 * Implements the discovery contract's data layer by handing each request straight to the API
 * obtained from the RetrofitClient singleton. Every method fetches that instance at call time and
 * returns the API's Flowable unchanged, so no result is cached or transformed here. Threading,
 * subscription and error handling are left to the caller, which gets back the stream before
 * anything is subscribed.
 */
package com.qualemex.sport.ui.discovery.model;

import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.ReplyListBean;
import com.qualemex.sport.bean.ReviewListBean;
import com.qualemex.sport.bean.UserDynamic;
import com.qualemex.sport.ui.discovery.contract.DiscoveryContract;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

public class DiscoveryModel implements DiscoveryContract.Model {
    @Override
    public Flowable<UserDynamic> getMyCollect(String token, int startpage, int pagesize) {
        // Unlike most calls here, this one identifies the user by a token string rather than by a
        // user id.
        return RetrofitClient.getInstance().getApi().getMyCollect(token, startpage, pagesize);
    }

    @Override
    public Flowable<UserDynamic> getUserDynamic(int startPage, String userId, int pageSize, int laten, int longen, String cityname, String provincename, String countryname) {
        // Delegates to getUserDynamic2, passing the paging values, coordinates and the three place
        // names through in the same order.
        return RetrofitClient.getInstance().getApi().getUserDynamic2(startPage, userId, pageSize, laten, longen, cityname, provincename, countryname);
    }

    @Override
    public Flowable<BaseResponse> userAttend(String userId, int isAttention, int degyyuserId) {
        // isAttention and degyyuserId are forwarded untouched; this method does not interpret the
        // follow flag.
        return RetrofitClient.getInstance().getApi().userAttend(userId,isAttention, degyyuserId);
    }

    @Override
    public Flowable<BaseResponse> userPraise(String userId, int dynamicId) {
        return RetrofitClient.getInstance().getApi().userPraise(userId, dynamicId);
    }

    @Override
    public Flowable<BaseResponse> releaseDynamic(String userId, String dynamicContent, String dynamicTheme,String loaction, int laten, int lang, int islaten, int ifcan_view, String dixx, List<MultipartBody.Part> files) {
        // Adds a constant 1 as the final argument, so callers of this model cannot choose that
        // value.
        return RetrofitClient.getInstance().getApi().releaseDynamic(userId, dynamicContent, dynamicTheme, loaction, laten, lang, islaten, ifcan_view, dixx, files,1);
    }
    @Override
    public Flowable<ReviewListBean> getReviewList(int startpage, int pageSize, int appId) {
        return RetrofitClient.getInstance().getApi().getReviewList(startpage, pageSize, appId);
    }
    @Override
    public Flowable<ReplyListBean> getReplyList(int appId) {
        // Takes only the item id and has no paging, unlike getReviewList.
        return RetrofitClient.getInstance().getApi().getReplyList(appId);
    }
    @Override
    public Flowable<BaseResponse> getuserReview(int userId, int relevanceId, String emContent) {
        return RetrofitClient.getInstance().getApi().getuserReview(userId, relevanceId, emContent);
    }
    @Override
    public Flowable<BaseResponse> userReRly(int userId, int commnetId, String emContent, int huifuUserId, int appid) {
        // All five values go through unchanged, in the order the API expects.
        return RetrofitClient.getInstance().getApi().userReRly(userId, commnetId, emContent, huifuUserId, appid);
    }
    @Override
    public Flowable<BaseResponse> upLoadVideo(MultipartBody.Part file) {
        // Sends a single multipart part, while releaseDynamic accepts a list of parts.
        return RetrofitClient.getInstance().getApi().upLoadVideo(file);
    }

    @Override
    public Flowable<BaseResponse> deleteDynamic(int appid) {
        return RetrofitClient.getInstance().getApi().deleteDynamic(appid);
    }

    @Override
    public Flowable<BaseResponse> userCollect(int appId, String token, int keyType) {
        // keyType is passed along without any check here.
        return RetrofitClient.getInstance().getApi().userCollect(appId, token, keyType);
    }
}
