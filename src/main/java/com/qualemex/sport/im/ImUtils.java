/*
 * Static IM helpers built on the Tencent IM SDK and TUIKit. login signs in with the stored userId
 * and signature and retries every 5 seconds on failure. imAgreeUser calls the Retrofit API and
 * maps the JSON status to one of three ImAgreeUserInter callbacks, and fristSend sends a fixed
 * greeting text to one user. login acts only while loginFlag is true, a flag BaseActivity.edit
 * clears.
 */
package com.qualemex.sport.im;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.im.signature.GenerateTestUserSig;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.SPUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImUtils {

    //登录失败后隔 5 秒再试，同一时间只排一次
    private static final Handler retryHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable, so removeCallbacks can find and drop the pending retry before a new one
     * is posted.
     */
    private static final Runnable retryLogin = new Runnable() {
        @Override
        public void run() {
            login();
        }
    };

    public static void login() {
        // When loginFlag is false the call does nothing, so a retry that fires after logout ends
        // the loop.
        if (SPUtils.getInstance().getBoolean("loginFlag", false)) {
            // The initStorage result is ignored, and TUIKit.login below runs at once without
            // waiting for it.
            TIMManager.getInstance().initStorage(SPUtils.getInstance().getString("userId", "0"),
                    new TIMCallBack() {//初始化SDK后，SDK需要做一些数据的加载
                        @Override
                        public void onError(int code, String desc) {
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
            String imUserSign = GenerateTestUserSig.genTestUserSig(SPUtils.getInstance().getString("userId", "0"));
            // The locally generated signature is only the default for the stored imUserSign
            // lookup.
            String sign = SPUtils.getInstance().getString("imUserSign", imUserSign);
            TUIKit.login(SPUtils.getInstance().getString("userId", "0"), sign,
                    new IUIKitCallBack() {

                        @Override
                        public void onSuccess(Object data) {
                            // auto_login is set only on success and is reset to false by
                            // BaseActivity.edit.
                            SPUtils.getInstance().setBoolean("auto_login", true);
                        }

                        @Override
                        public void onError(String module, final int errCode, final String errMsg) {
                            // Removing before posting keeps at most one retry queued on the main
                            // looper. Each failure schedules the next attempt 5000 ms later, with
                            // no limit on tries.
                            retryHandler.removeCallbacks(retryLogin);
                            retryHandler.postDelayed(retryLogin, 5000);
                        }
                    });
        }
    }

    public static void imAgreeUser(String userId, String innerId, ImAgreeUserInter xx) {
        RetrofitClient.getInstance().getApi().imAgreeUser(userId, innerId)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Retrofit leaves the body null for non-2xx responses, so the HTTP status
                        // message goes to no() instead.
                        if (response.body() == null) {
                            xx.no(response.message());
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Status "0" maps to ok and "1" to noFriends, and any other status
                            // passes the server's msg to no(). A missing status or msg key throws
                            // JSONException, which also ends in no(), so each response yields
                            // exactly one callback.
                            if (jsonObject.getString("status").equals("0")) {
                                xx.ok();
                            } else if (jsonObject.getString("status").equals("1")) {
                                xx.noFriends();
                            } else {
                                xx.no(jsonObject.getString("msg"));//服务器返回的错误信息
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            xx.no(AppUtils.getErrorMessage(e));
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        xx.no(AppUtils.getErrorMessage(t));
                    }
                });
    }


    public static void fristSend(String otherId) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, otherId);
        TIMMessage msg = new TIMMessage();
        //添加文本内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(MainApplication.getInstance().getResources().getString(R.string.friend_startsend));
        //将elem添加到消息
        msg.addElement(elem);
        // Success and failure are only logged; callers get no result.
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.e("fristSend", "onError");
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                Log.e("fristSend", "success");
            }
        });
    }

    public interface ImAgreeUserInter {
        void ok();

        void noFriends();

        void no(String str);
    }
}
