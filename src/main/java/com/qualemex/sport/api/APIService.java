/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface whose methods each map one
 * server path and its form, query or multipart parameters to a request. A Retrofit instance turns
 * the interface into a working implementation. Calling a method only builds a request; it is sent
 * when the returned Flowable is subscribed to, or when the returned Call is executed or enqueued.
 * Flowable methods hand back a response already parsed by the converter, mostly wrapped in
 * BaseResponse, while Call<String> methods ask for the body as a String that the caller parses
 * itself. Most endpoints send form-encoded fields, uploads use multipart parts, and two calls go
 * to absolute external URLs that bypass the base URL.
 */
package com.qualemex.sport.api;

import com.qualemex.sport.bean.AppConfigBean;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.CustomizeInfoBean;
import com.qualemex.sport.bean.DiscoveryUserBean;
import com.qualemex.sport.bean.ExpressionInfoBean;
import com.qualemex.sport.bean.GetCustomizeListBean;
import com.qualemex.sport.bean.GetLockerBean;
import com.qualemex.sport.bean.GetRankListBean;
import com.qualemex.sport.bean.GoToRunLineBean;
import com.qualemex.sport.bean.HeartDataBean;
import com.qualemex.sport.bean.HeartDataListBean;
import com.qualemex.sport.bean.HeartDetailsBean;
import com.qualemex.sport.bean.LoginBean;
import com.qualemex.sport.bean.LoginUserBean;
import com.qualemex.sport.bean.MeCareBean;
import com.qualemex.sport.bean.MyFansBean;
import com.qualemex.sport.bean.MyRunDataBean;
import com.qualemex.sport.bean.MyRunListBean;
import com.qualemex.sport.bean.NewMainRunBean;
import com.qualemex.sport.bean.QueryUserInfoBean;
import com.qualemex.sport.bean.ReplyListBean;
import com.qualemex.sport.bean.ReviewListBean;
import com.qualemex.sport.bean.RoadDetailBean;
import com.qualemex.sport.bean.RunIndexBean;
import com.qualemex.sport.bean.SaveLockerBean;
import com.qualemex.sport.bean.ScanQrDeviceBean;
import com.qualemex.sport.bean.SearchNfcBean;
import com.qualemex.sport.bean.UserDynamic;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface APIService {

    /*获取app配置信息*/
    @POST("merryGym/user/getResource.do")
    Flowable<BaseResponse<AppConfigBean>> getResource();

    /*获取验证码*/
    @FormUrlEncoded
    @POST("merryGym/user/getCheckCode.do")
    Flowable<BaseResponse<String>> getCheckCode(@Header("key") String key,
                                                @Field("phoneNumber") String phoneNumber,
                                                @Field("email") String email,
                                                @Field("type") int type);

    /*注册*/
    @FormUrlEncoded
    @POST("merryGym/user/register.do")
    Flowable<BaseResponse> register(@Field("phoneNumber") String phoneNumber,
                                    @Field("email") String email,
                                    @Field("password") String password,
                                    @Field("type") int type);

    /*登录*/
    @FormUrlEncoded
    @POST("merryGym/user/login.do")
    Flowable<BaseResponse<LoginBean>> getLogin(@Field("phoneNumber") String phoneNumber,
                                               @Field("email") String email,
                                               @Field("password") String password,
                                               @Field("type") int type);

    /*用户信息*/
    @FormUrlEncoded
    @POST("/merryGym/mine/detail.do")
    Flowable<BaseResponse<LoginUserBean>> getUserInfo(@Field("userId") String userId);

    /*新跑步主页信息*/
    @FormUrlEncoded
    @POST("merryGym/run/index.do")
    Flowable<BaseResponse<NewMainRunBean>> getNewRun(@Field("userId") String userId);

    /*退出设备登录*/
    @FormUrlEncoded
    @POST("TW_Server/run/exitLogin.do")
    Flowable<BaseResponse<Object>> exitLogin(@Field("deviceId") String deviceId);

    /**
     * Posts the same deviceId form to the same path as exitLogin, but returns a Call instead of a
     * Flowable. A Call sends nothing until execute(), which blocks the current thread and returns
     * the Response, or enqueue(), which runs in the background and reports to a callback; no Rx
     * subscriber or scheduler is involved. Each Call object can run only once, so a retry needs
     * clone(). The reply comes back as text rather than BaseResponse<Object>, so the caller must
     * read the server's status from that text itself.
     */
    @FormUrlEncoded
    @POST("TW_Server/run/exitLogin.do")
    Call<String> exitLogin2(@Field("deviceId") String deviceId);

    /*获取房间列表*/
    @FormUrlEncoded
    @POST("merryGym/run/selectRunIndex.do")
    Flowable<BaseResponse<RunIndexBean>> runIndex(@Field("type") String type);

    /*道路详情*/
    @FormUrlEncoded
    @POST("merryGym/run/getRoadDetail.do")
    Flowable<BaseResponse<RoadDetailBean>> roadDetail(@Field("roadId") String roadId,
                                                      @Field("userId") String userId);

    /*查询设备信息*/
    @FormUrlEncoded
    @POST("TW_Server/runOnline/QueryUserInfo.do")
    Flowable<BaseResponse<QueryUserInfoBean>> queryUserInfo(@Field("userInfo") String userInfo,
                                                            @Field("deviceId") String deviceId);

    /*进入房间*/
    @FormUrlEncoded
    @POST("TW_Server/runOnline/goToRunLine.do")
    Flowable<BaseResponse<GoToRunLineBean>> goToRunLine(@Field("userId") String userId,
                                                        @Field("roadId") String roadId,
                                                        @Field("deviceId") String deviceId,
                                                        @Field("houseId") String houseId,
                                                        @Field("housePwd") String housePwd,
                                                        @Field("requestType") String requestType);

    /*退出房间*/
    @FormUrlEncoded
    @POST("TW_Server/runOnline/leaveRunline.do")
    Flowable<BaseResponse<Object>> leaveRunLine(@Field("userId") String userId,
                                                @Field("roadId") String roadId,
                                                @Field("deviceId") String deviceId,
                                                @Field("requestType") String requestType);

    /**
     * Same four fields, same order and same path as leaveRunLine, but returned as a Call<String>,
     * so the leave request can be issued with a plain execute() or enqueue() instead of an Rx
     * subscription. The form body is written in parameter order: userId, roadId, deviceId,
     * requestType. A null argument is omitted from the body rather than sent empty, so the server
     * sees that field as missing. The raw text reply is not unwrapped, unlike the Flowable version
     * whose result is parsed into BaseResponse<Object>, and one Call instance cannot be executed
     * twice.
     */
    @FormUrlEncoded
    @POST("TW_Server/runOnline/leaveRunline.do")
    Call<String> leaveRunLine2(@Field("userId") String userId,
                               @Field("roadId") String roadId,
                               @Field("deviceId") String deviceId,
                               @Field("requestType") String requestType);

    /*创建房间*/
    @FormUrlEncoded
    @POST("TW_Server/runOnline/createRoadHouse.do")
    Flowable<BaseResponse<Object>> createRoadHouse(@Field("roadId") String roadId,
                                                   @Field("houseName") String houseName,
                                                   @Field("housePwd") String housePwd);

    /*结果排名*/
    @FormUrlEncoded
    @POST("merryGym/run/getRankList.do")
    Flowable<BaseResponse<GetRankListBean>> rankList(@Field("roadId") String roadId,
                                                     @Field("userId") String userId,
                                                     @Field("currentPage") int currentPage,
                                                     @Field("pageSize") int pageSize);

    /*improve 修复数据*/
    @FormUrlEncoded
    @POST("/TW_Server/runOnline/getRefitData.do")
    Call<String> getRefitData(@Field("deviceId") String deviceId);

    /**
     * Sends repair data back as one string in the data field; this method only URL-encodes and
     * posts it, so its format is whatever the caller serialised. The value travels in the form
     * body, not the URL, so its length is not bounded by URL limits. This path has no leading
     * slash while getRefitData's does, so fetching and uploading refit data resolve against the
     * base URL differently whenever that URL carries a path. As a Call<String>, nothing is sent
     * until execute() or enqueue(), and the server's answer arrives as unparsed text.
     */
    @FormUrlEncoded
    @POST("TW_Server/runOnline/refitDataUpload.do")
    Call<String> refitDataUpload(@Field("deviceId") String deviceId,
                                 @Field("data") String data);

    /**
     * Posts deviceId then userId to the general-run entry path. runStop takes the identical pair
     * of fields, so the same deviceId and userId values name the run in both requests. Calling
     * this method only builds the Call; the server is contacted when execute() or enqueue() runs
     * it. A null argument drops that field from the form instead of sending an empty value. The
     * reply is raw text, so success or rejection has to be read from that text by the caller.
     */
    @FormUrlEncoded
    @POST("/TW_Server/runOnline/goToGeneralRun.do")
    Call<String> runStart(@Field("deviceId") String deviceId,
                          @Field("userId") String userId);

    /**
     * Counterpart of runStart for leaving the general run, with the same fields and the same
     * leading-slash path style, so both resolve from the host root whatever path the base URL has.
     * Because the result is a Call<String>, a transport failure surfaces as an IOException from
     * execute() or through onFailure with enqueue(), while a server-side refusal arrives only
     * inside the returned text. A Call that has already run must be cloned before being sent
     * again.
     */
    @FormUrlEncoded
    @POST("/TW_Server/runOnline/leaveGeneralRun.do")
    Call<String> runStop(@Field("deviceId") String deviceId,
                         @Field("userId") String userId);

    /**
     * Takes a device, a road and a house number, all as strings, so numeric identifiers are sent
     * exactly as the caller formats them; for example houseNum "3" and "03" are different form
     * values. A null argument drops its field. It shares the leading-slash path style with
     * getRefitData but not with refitDataUpload, so the three refit requests resolve alike only
     * while the base URL has no path of its own.
     */
    @FormUrlEncoded
    @POST("/TW_Server/runOnline/refitClearRedis.do")
    Call<String> refitClearRedis(@Field("deviceId") String deviceId,
                                 @Field("roadId") String roadId,
                                 @Field("houseNum") String houseNum);

    /**
     * Uploads one finished run as thirteen form fields, each typed String, so numbers such as cal,
     * distance, runTime, speed and weight reach the server in whatever text form the caller
     * produced, with no formatting here. speedlist and gradelist are single strings, so any
     * sequence the caller holds must be joined into one value first. The wire names are the
     * annotation values, including lowercase speedlist, gradelist and uid; renaming a Java
     * parameter is harmless, but changing an annotation changes what the server receives. A null
     * argument omits its field entirely.
     */
    @FormUrlEncoded
    @POST("/TW_Server/run/addRunHistory.do")
    Call<String> upRunData(
            @Field("deviceId") String deviceId,
            @Field("cal") String cal,
            @Field("distance") String distance,
            @Field("houseId") String houseId,
            @Field("roadId") String roadId,
            @Field("runTime") String runTime,
            @Field("speedlist") String speedlist,
            @Field("step") String step,
            @Field("uid") String uid,
            @Field("speed") String speed,
            @Field("weight") String weight,
            @Field("refitHash") String refitHash,
            @Field("gradelist") String gradelist);

    /**
     * Sends the scanned QR text unchanged in qrContent together with the user id, and the
     * converter parses the reply into BaseResponse<ScanQrDeviceBean>. ScanQr uses the same two
     * field names but a different path, so the two are separate endpoints, not two return styles
     * of one. The form encoder URL-encodes qrContent, so characters such as & or = inside the
     * scanned text do not break the body.
     */
    @FormUrlEncoded
    @POST("WeChatServer/appScanQrDevice.do")
    Flowable<BaseResponse<ScanQrDeviceBean>> scanQrDevice(@Field("qrContent") String qrContent,
                                                          @Field("userId") String userId);

    /**
     * Returns the raw reply as a Call<String> for the other QR endpoint. Its path starts with a
     * slash and has an extra segment, so it differs from scanQrDevice's path even though both
     * begin with the same prefix, and the leading slash makes it resolve from the host root.
     * Nothing is sent until execute() or enqueue(), and a single Call instance cannot be executed
     * twice.
     */
    @FormUrlEncoded
    @POST("/WeChatServer/app/scanDeviceQr.do")
    Call<String> ScanQr(@Field("qrContent") String qrContent,
                        @Field("userId") String userId);

    /*领取储物柜的数据*/
    @FormUrlEncoded
    @POST("/WeChatServer/myLockersData.do")
    Flowable<GetLockerBean> getLocker(@Field("deviceId") String deviceId,
                                      @Field("uId") String uId);

    /*
     * 保存储物柜的数据
     * */
    @FormUrlEncoded
    @POST("/WeChatServer/needAllListData.do")
    Flowable<SaveLockerBean> saveLocker(@Field("deviceId") String deviceId,
                                        @Field("uId") String uId);

    /*
     * 开启储物柜*/
    @FormUrlEncoded
    @POST("/WeChatServer/thiryOpenLockerByUserId.do")
    Flowable<BaseResponse> openLocker(@Field("userId") String userId,
                                      @Field("deviceId") String deviceId,
                                      @Field("lockerName") String lockerName,
                                      @Field("lockerNum") String lockerNum,
                                      @Field("type") int type);

    /*    fecebook账号检测*/
    @FormUrlEncoded
    @POST("/merryGym/user/faceBookCheck.do")
    Call<String> facebookCheck(@Field("faceBookUserId") String faceBookUserId,
                               @Field("nickName") String nickName,
                               @Field("headImgUrl") String headImgUrl,
                               @Field("email") String email);

    /*    微信账号检测*/
    @FormUrlEncoded
    @POST("/merryGym/user/wechatCheck.do")
    Call<String> wechatCheck(@Field("openId") String openId,
                             @Field("unionid") String unionid,
                             @Field("nickName") String nickName,
                             @Field("headImgUrl") String headImgUrl,
                             @Field("sex") int sex);

    /*微信开放平台：用授权 code 换 access_token 与 openid*/
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Flowable<String> wxAccessToken(@Query("appid") String appid,
                                   @Query("secret") String secret,
                                   @Query("code") String code,
                                   @Query("grant_type") String grantType);

    /*微信开放平台：用 access_token 与 openid 取微信用户信息*/
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Flowable<String> wxUserInfo(@Query("access_token") String accessToken,
                                @Query("openid") String openid);

    /*搜索用户列表*/
    @FormUrlEncoded
    @POST("/merryGym/mine/searchUserList.do")
    Call<String> searchImUser(@Field("userInfo") String userInfo,
                              @Field("langueType") int langueType);

    /*获取我的好友详情*/
    @FormUrlEncoded
    @POST("/merryGym/mine/getUserDetails.do")
    Call<String> imUserInfo(@Field("fromUserId") String fromUserId,
                            @Field("userId") String userId);

    /*检查用户是否添加*/
    @FormUrlEncoded
    @POST("/merryGym/mine/checkFriendRelation.do")
    Call<String> checkUser(@Field("fromUserId") String fromUserId,
                           @Field("userId") String userId);

    /*用户是否黑名单*/
    @FormUrlEncoded
    @POST("/merryGym/mine/userBlock.do")
    Call<String> imUserBlock(@Field("fromUserId") String fromUserId,
                             @Field("userId") String userId,
                             @Field("type") int type);

    /*投诉用户*/
    @FormUrlEncoded
    @POST("/merryGym/mine/informUser.do")
    Call<String> imFormUser(@Field("fromUserId") String fromUserId,
                            @Field("userId") String userId,
                            @Field("reason") String reason);

    /*同意添加用户*/
    @FormUrlEncoded
    @POST("/merryGym/mine/consentFriendRequest.do")
    Call<String> imAgreeUser(@Field("fromUserId") String fromUserId,
                             @Field("userId") String userId);

    /*关注用户*/
    @FormUrlEncoded
    @POST("/merryGym/mine/careUser.do")
    Call<String> careUser(@Field("userId") String userId,
                          @Field("fromUserId") String fromUserId);

    /*取关用户*/
    @FormUrlEncoded
    @POST("/merryGym/mine/offCareUser.do")
    Call<String> offCareUser(@Field("userId") String userId,
                             @Field("fromUserId") String fromUserId);

    /*意见反馈*/
    @FormUrlEncoded
    @POST("/merryGym/mine/feedback.do")
    Call<String> feedback(@Field("userId") String userId,
                          @Field("details") String details,
                          @Field("images") String images);

    /*更新用户信息*/
    @FormUrlEncoded
    @POST("merryGym/mine/update.do")
    Call<String> pushUserInfo(@Field("userId") String userId,//用户id
                              @Field("wxName") String wxName,//微信账号
                              @Field("headImgUrl") String headImgUrl,//头像的url
                              @Field("name") String name,//姓名
                              @Field("sex") int sex,//性别
                              @Field("label") String label,//个性签名
                              @Field("birthday") String birthday,//出生年月
                              @Field("country") String country,
                              @Field("province") String province,
                              @Field("city") String city,
                              @Field("height") String height,
                              @Field("weight") String weight);

    /*上传图片base64*/
    @FormUrlEncoded
    @POST("merryGym/img/imgUploadBase64.do")
    Call<String> pushImg(@Field("images") String images);

    @FormUrlEncoded
    @POST
    Call<String> UpdataApk(@Url String url,//请求地址
                           @Field("key") String key,
                           @Field("versionCode") String VersionCode);

    //发现页面

    /**
     * 获取关注和推荐的动态列表
     *
     * @param companyId
     * @param userId
     * @param type
     * @param currentPage
     * @param pageNum
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/find/getUserDynamic.do")
    Flowable<UserDynamic> getUserDynamic(@Field("companyId") int companyId, @Field("userId") String userId, @Field("type") int type, @Field("currentPage") int currentPage, @Field("pageNum") int pageNum);

    /**
     * 获取关注和推荐的动态列表 同时传登陆用户
     *
     * @param companyId
     * @param userId
     * @param type
     * @param currentPage
     * @param pageNum
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/find/getUserDynamic.do")
    Flowable<UserDynamic> getUserDynamic2(@Field("companyId") int companyId, @Field("userId") String userId, @Field("type") int type, @Field("currentPage") int currentPage, @Field("pageNum") int pageNum, @Field("loginUserId") String loginUserId, @Field("city") String city, @Field("cityEnglish") String cityEnglish);

    /**
     * 查询评论列表
     *
     * @param msgId
     * @param currentPage
     * @param pageNum
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/find/getReviewList.do")
    Flowable<ReviewListBean> getReviewList(@Field("msgId") int msgId, @Field("currentPage") int currentPage, @Field("pageNum") int pageNum);

    /**
     * 查询回复列表
     *
     * @param reviewId
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/find/getReplyList.do")
    Flowable<ReplyListBean> getReplyList(@Field("reviewId") int reviewId);

    /**
     * 评论动态
     *
     * @param fromUserId
     * @param msgId
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/find/userReview.do")
    Flowable<BaseResponse> getuserReview(@Field("fromUserId") int fromUserId, @Field("msgId") int msgId, @Field("content") String content);

    /**
     * 点赞
     *
     * @param userId
     * @param msgId
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/find/userPraise.do")
    Flowable<BaseResponse> userPraise(@Field("userId") String userId, @Field("msgId") int msgId);

    /**
     * 收藏
     *
     * @param msgId
     * @param userId
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/find/userCollect.do")
    Flowable<BaseResponse> userCollect(@Field("msgId") int msgId, @Field("userId") String userId, @Field("type") int type);

    /**
     * 关注
     *
     * @param userId
     * @param type
     * @param targetUserId
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/find/userAttend.do")
    Flowable<BaseResponse> userAttend(@Field("userId") String userId, @Field("type") int type, @Field("targetUserId") int targetUserId);

    @Multipart
    @POST("/merryGym/find/releaseDynamic.do")
    Flowable<BaseResponse> releaseDynamic(@Query("videoUrl") String videoUrl,
                                          @Query("imageUrl") String imageUrl,
                                          @Query("text") String text,
                                          @Query("fromUserId") String fromUserId,
                                          @Query("companyId") int companyId,
                                          @Query("clubId") int clubId,
                                          @Query("type") int type,
                                          @Query("dynamicSource") int dynamicSource,
                                          @Query("standby") String standby,
                                          @Part List<MultipartBody.Part> file,
                                          @Query("mode") Integer mode);

    //上传视频

    @Multipart
    @POST("/merryGym/video/uploadVideo.do")
    Flowable<BaseResponse> upLoadVideo(@Part MultipartBody.Part file);

    //上传文件

    @Multipart
    @POST("/merryGym/image/uploadImage.do")
    Flowable<BaseResponse> uploadImage(@Part List<MultipartBody.Part> file);

    /**
     * 举报动态
     *
     * @param fromUserId
     * @param userId
     * @param type
     * @param reason
     * @param msgId
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/find/userInform.do")
    Flowable<BaseResponse> userTipOff(@Field("fromUserId") String fromUserId, @Field("userId") int userId, @Field("type") int type, @Field("reason") String reason, @Field("msgId") int msgId);

    /**
     * 删除
     *
     * @param msgId
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/find/deleteDynamic.do")
    Flowable<BaseResponse> deleteDynamic(@Field("msgId") int msgId);

    /**
     * 回复评论
     *
     * @param fromUserId
     * @param msgId
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/find/userRePly.do")
    Flowable<BaseResponse> userReRly(@Field("fromUserId") int fromUserId, @Field("msgId") int msgId, @Field("content") String content, @Field("reviewId") int reviewId, @Field("userId") int userId);

    /**
     * 获取用户信息
     *
     * @param targetUserId
     * @param loginUserId
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/find/queryUserInfo.do")
    Flowable<DiscoveryUserBean> getUserInfo(@Field("targetUserId") int targetUserId,
                                            @Field("loginUserId") int loginUserId);

    /**
     * 第三方是否绑定
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/user/thirdPartyBindCheck.do")
    Flowable<BaseResponse> CheckbindThree(@Field("loginUserId") String loginUserId, @Field("type") int type);

    /**
     * 第三方绑定
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/user/thirdPartyBinding.do")
    Flowable<BaseResponse> thirdPartyBinding(@Field("type") int type,
                                             @Field("loginUserId") String loginUserId,
                                             @Field("faceBookId") String faceBookId,
                                             @Field("openId") String openId,
                                             @Field("unionid") String unionid,
                                             @Field("nickName") String nickName,
                                             @Field("headImgUrl") String headImgUrl,
                                             @Field("sex") Integer sex);

    /**
     * 第三方解绑
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/user/thirdPartyUnbind.do")
    Flowable<BaseResponse> UnbindThree(@Field("acount") String acount, @Field("type") int type);

    /**
     * 切换用户账号
     *
     * @param acount
     * @param loginUserId
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/user/changeAcount.do")
    Flowable<BaseResponse> changeAcount(@Field("acount") String acount, @Field("loginUserId") String loginUserId, @Field("type") int type);

    /**
     * 第三方点击登录
     *
     * @param userId
     * @param password
     * @param type
     * @param acount
     * @param faceBookUserId
     * @param openId
     * @param unionid
     * @param nickName
     * @param headImgUrl
     * @param sex
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/user/thirdPartyLogin.do")
    Flowable<BaseResponse<LoginBean>> threeLogin(@Field("userId") String userId,
                                                 @Field("password") String password,
                                                 @Field("type") int type,
                                                 @Field("acount") String acount,
                                                 @Field("faceBookUserId") String faceBookUserId,
                                                 @Field("openId") String openId,
                                                 @Field("unionid") String unionid,
                                                 @Field("nickName") String nickName,
                                                 @Field("headImgUrl") String headImgUrl,
                                                 @Field("sex") Integer sex);

    /**
     * 第三方点击登录(登录账号未设置密码)
     *
     * @param userId
     * @param type
     * @param acount
     * @param faceBookUserId
     * @param openId
     * @param unionid
     * @param nickName
     * @param headImgUrl
     * @param sex
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/user/checkThirdPartyLoginPwd.do")
    Flowable<BaseResponse<LoginBean>> threeLoginNoPwd(@Field("userId") String userId,
                                                      @Field("type") int type,
                                                      @Field("acount") String acount,
                                                      @Field("faceBookUserId") String faceBookUserId,
                                                      @Field("openId") String openId,
                                                      @Field("unionid") String unionid,
                                                      @Field("nickName") String nickName,
                                                      @Field("headImgUrl") String headImgUrl,
                                                      @Field("sex") Integer sex);

    /**
     * 用户连接设备获取信息
     *
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("merryGym/heartRate/getBindHeartRateDeviceInfo.do")
    Flowable<BaseResponse<SearchNfcBean>> searchNfc(@Field("userId") String userId);

    /**
     * 绑定设备
     *
     * @param userId
     * @param heartRateDeviceId
     * @param heartRateMac
     * @param runDeviceId
     * @return
     */
    @FormUrlEncoded
    @POST("merryGym/heartRate/userBindDevice.do")
    Flowable<BaseResponse> bindNfc(@Field("userId") String userId, @Field("heartRateDeviceId") String heartRateDeviceId, @Field("heartRateMac") String heartRateMac, @Field("runDeviceId") String runDeviceId, @Field("langueType") int langueType);

    /**
     * 解绑设备
     *
     * @param userId
     * @param runDeviceId
     * @return
     */
    @FormUrlEncoded
    @POST("merryGym/heartRate/userUnbindDevice.do")
    Flowable<BaseResponse> unBindNfc(@Field("userId") String userId, @Field("runDeviceId") String runDeviceId, @Field("langueType") int langueType);

    /**
     * 获取跑步记录
     *
     * @param userId
     * @param type
     * @param date
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/mine/getMyRun.do")
    Flowable<BaseResponse<MyRunDataBean>> getMyRun(@Field("userId") String userId, @Field("type") int type, @Field("date") String date);


    /**
     * 获取跑步历史列表
     *
     * @param userId
     * @param type
     * @param date
     * @param currentPage
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/mine/getMyRunList.do")
    Flowable<MyRunListBean> getMyRunList(@Field("userId") String userId, @Field("type") int type, @Field("date") String date, @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * 获取我关注的人
     *
     * @param userId
     * @param currentPage
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/mine/getMyCare.do")
    Flowable<MeCareBean> getMyCare(@Field("userId") String userId, @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * 获取我的粉丝
     *
     * @param userId
     * @param currentPage
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/mine/getMyFans.do")
    Flowable<MyFansBean> getMyFans(@Field("userId") String userId, @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * 获取收藏列表
     *
     * @param userId
     * @param currentPage
     * @param pageNum
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/mine/getMyCollectList.do")
    Flowable<UserDynamic> getMyCollect(@Field("userId") String userId, @Field("currentPage") int currentPage, @Field("pageNum") int pageNum);

    /**
     * 获取运动详情
     *
     * @param recordId
     * @return
     */
    @FormUrlEncoded
    @POST("merryGym/heartRate/getSportDetails.do")
    Flowable<BaseResponse<HeartDetailsBean>> getSportDetails(@Field("recordId") int recordId);

    /**
     * 获取心率数据
     *
     * @param userId
     * @param type
     * @param time
     * @return
     */
    @FormUrlEncoded
    @POST("merryGym/heartRate/getHeartRateViewData.do")
    Flowable<BaseResponse<HeartDataBean>> getHeartRateViewData(@Field("userId") String userId, @Field("type") int type, @Field("time") String time);

    /**
     * 获取心率数据记录
     *
     * @param userId
     * @param pageNum
     * @param pageSize
     * @param type
     * @param time
     * @return
     */
    @FormUrlEncoded
    @POST("merryGym/heartRate/getHeartRateRecordList.do")
    Flowable<HeartDataListBean> getHeartRateRecordList(@Field("userId") String userId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("type") int type, @Field("time") String time);

    /**
     * 心率绑定设备
     *
     * @param deviceId
     * @param userId
     * @param langueType
     * @param heartRateDeviceId
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/heartRate/bindDevice.do")
    Flowable<BaseResponse> hrwBindDevice(@Field("deviceId") String deviceId, @Field("userId") String userId, @Field("langueType") int langueType, @Field("heartRateDeviceId") String heartRateDeviceId);

    /**
     * 心率解绑
     *
     * @param deviceId
     * @param userId
     * @param langueType
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/heartRate/unbindDevice.do")
    Flowable<BaseResponse> hrwUnBindDevice(@Field("deviceId") String deviceId, @Field("userId") String userId, @Field("langueType") int langueType);

    /**
     * 检测是否已绑定该设备
     *
     * @param deviceId
     * @param userId
     * @param langueType
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/heartRate/checkUser.do")
    Flowable<BaseResponse> hrwCheckUser(@Field("deviceId") String deviceId, @Field("userId") String userId, @Field("langueType") int langueType);

    /**
     * 注册心率带设备
     *
     * @param heartRateDeviceId
     * @param heartRateMac
     * @param langueType
     * @return
     */
    @FormUrlEncoded
    @POST("/merryGym/heartRate/heartRateDeviceAuth.do")
    Flowable<BaseResponse> hrdAuth(@Field("heartRateDeviceId") String heartRateDeviceId, @Field("heartRateMac") String heartRateMac, @Field("langueType") int langueType);

    /**
     * Posts all heart-rate sport data as one string in the sportData field, so the caller
     * serialises the whole record before calling and parses the text reply afterwards; nothing
     * here checks its content. Being in the form body, the payload is URL-encoded but not limited
     * by URL length. As a Call, it runs synchronously with execute() or in the background with
     * enqueue(), and a Call that has already run must be cloned before the data is resent.
     */
    @FormUrlEncoded
    @POST("/merryGym/heartRate/uploadSportData.do")
    Call<String> uploadHeartData(@Field("sportData") String sportData);

    /**
     * 更新目标距离
     *
     * @param userId
     * @param goalDis
     * @return
     */
    @FormUrlEncoded
    @POST("merryGym/run/updateGoalDis.do")
    Flowable<BaseResponse> upDataGoalDis(@Field("userId") String userId, @Field("goalDis") String goalDis);

    /**
     * 创建用户定义
     *
     * @param userId
     * @param name
     * @param detail
     * @param totalDuration
     * @param totalStage
     * @param difficulty
     * @param configStrJson
     * @return
     */
    @FormUrlEncoded
    @POST("merryGym/run/createUserDefined.do")
    Flowable<BaseResponse> addCustomize(@Field("userId") String userId, @Field("name") String name,
                                        @Field("detail") String detail, @Field("totalDuration") String totalDuration,
                                        @Field("totalStage") String totalStage, @Field("difficulty") String difficulty,
                                        @Field("configStrJson") String configStrJson);


    /**
     * 获取用户自定义列表
     *
     * @param userId
     * @param currentPage
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("merryGym/run/getDefinedList.do")
    Flowable<BaseResponse<GetCustomizeListBean>> getDefinedList(@Field("userId") String userId, @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);


    /**
     * 获取用户自定义详情
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("merryGym/run/getDefinedDetail.do")
    Flowable<BaseResponse<CustomizeInfoBean>> getDefinedDetail(@Field("id") String id);


    /**
     * 更新用户定义
     *
     * @param id
     * @param userId
     * @param name
     * @param detail
     * @param totalDuration
     * @param totalStage
     * @param difficulty
     * @param configStrJson
     * @return
     */
    @FormUrlEncoded
    @POST("merryGym/run/updateUserDefined.do")
    Flowable<BaseResponse> updataCustomize(@Field("id") String id, @Field("userId") String userId, @Field("name") String name,
                                           @Field("detail") String detail, @Field("totalDuration") String totalDuration,
                                           @Field("totalStage") String totalStage, @Field("difficulty") String difficulty,
                                           @Field("configStrJson") String configStrJson);

    /**
     * 删除用户定义
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("merryGym/run/deleteUserDefined.do")
    Flowable<BaseResponse> deleteUserDefined(@Field("id") String id);

    /**
     * 邀请码
     * @param useId
     * @param invitationCode
     * @return
     */
    @FormUrlEncoded
    @POST("merryGym/run/checkOutInvitationCode.do")
    Flowable<BaseResponse> checkOutInvitationCode(@Field("userId") String useId,
                                                  @Field("invitationCode") String invitationCode);

    /**
     * 在线房间心形
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("TW_Server/runOnline/getExpressionInfo.do")
    Flowable<BaseResponse<ExpressionInfoBean>> getExpressionInfo(@Field("userId") String userId,
                                                                 @Field("interactionId") String expressionVal,
                                                                 @Field("currentUserId") String currentUserId);

    /**
     * Posts a phone number or email with two int flags. The server sees the annotation names
     * phoneNumber and isThirdPartyLogin, not the parameter names phoneNumbert and
     * is_ThreePartyLogin, so those parameters can be renamed freely. type and isThirdPartyLogin
     * are ints and are always sent, 0 included. A String left null is omitted, so a caller passing
     * only an email gets a body with no phoneNumber field at all.
     */
    @FormUrlEncoded
    @POST("merryGym/user/checkAcount.do")
    Flowable<BaseResponse> checkTel(@Field("phoneNumber") String phoneNumbert,
                                    @Field("email") String email,
                                    @Field("type") int type,
                                    @Field("isThirdPartyLogin") int is_ThreePartyLogin);

    /*切换帐号*/
    @FormUrlEncoded
    @POST("/merryGym/user/switchAcount.do")
    Flowable<BaseResponse<LoginBean>> switchAcount(@Field("userId") String userId);
}
