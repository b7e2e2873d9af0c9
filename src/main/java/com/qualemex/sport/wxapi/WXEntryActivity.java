/*
 * Activity that exists to receive WeChat SDK results: onCreate and onNewIntent pass the intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp. Share responses and failed auth responses
 * show a toast and close at once. A successful auth response starts the two-request chain in
 * getUserInfo, which builds a WeChatLoginBean from the profile JSON and posts it on the event bus
 * before closing. wxJson turns WeChat error bodies into exceptions, so both requests fail through
 * the same error consumer.
 */
package com.qualemex.sport.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qualemex.sport.R;
import com.qualemex.sport.api.APIService;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.bean.WeChatLoginBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.T;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.reactivestreams.Publisher;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 微信回调页：微信 SDK 把授权登录与分享的结果送到 <包名>.wxapi.WXEntryActivity。
 * 授权成功时用返回的 code 向微信接口换 access_token，再取用户信息，以 Event 29 发出 WeChatLoginBean
 * （LoginActivity 据此登录，UserSecurityActivity 据此绑定）；其余结果提示后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id), true);
        //不是微信发来的结果，直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Points getIntent() at the new callback when the existing instance is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that come from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Returns without finish(), so the activity stays open until one of the consumers
                // in getUserInfo closes it.
                getUserInfo(((SendAuth.Resp) resp).code);
                return;
            }
            //用户拒绝或取消授权
            T.showShort(getResources().getString(R.string.scan_login_fail));
        } else if (resp instanceof SendMessageToWX.Resp) {
            // Shares get a toast: success for ERR_OK, and share failure for any other code,
            // including a user cancel. Other response types close without a message.
            T.showShort(getResources().getString(resp.errCode == BaseResp.ErrCode.ERR_OK ? R.string.success : R.string.wechat_share_fail));
        }
        finish();
    }

    /**
     * code 换 access_token 与 openid，再取微信用户信息，发出 Event 29 后关闭
     */
    private void getUserInfo(String code) {
        final APIService service = RetrofitClient.getInstance().getApi();
        // The auth code is traded, together with the app id and secret resources, under the
        // authorization_code grant; flatMap then chains the profile request onto the token reply.
        service.wxAccessToken(getString(R.string.wechat_app_id), getString(R.string.wechat_app_secret), code, "authorization_code")
                .flatMap(new Function<String, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(String json) throws Exception {
                        // An error reply, or a reply missing access_token or openid, throws here;
                        // either way the error consumer shows a toast and closes.
                        JSONObject token = wxJson(json);
                        return service.wxUserInfo(token.getString("access_token"), token.getString("openid"));
                    }
                })
                .compose(RxScheduler.<String>Flo_io_main())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        JSONObject user = wxJson(json);
                        WeChatLoginBean bean = new WeChatLoginBean();
                        // openid is required, and getString throws when it is absent; the other
                        // fields fall back to an empty string, or 0 for sex.
                        bean.setOpenId(user.getString("openid"));
                        bean.setUnionid(user.optString("unionid"));
                        bean.setNickName(user.optString("nickname"));
                        bean.setHeadImgUrl(user.optString("headimgurl"));
                        bean.setSex(user.optInt("sex"));
                        EventBusUtil.sendEvent(new Event<>(29, bean, -1));
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        T.showShort(AppUtils.getErrorMessage(throwable));
                        finish();
                    }
                });
    }

    /**
     * 微信接口出错时返回 errcode 与 errmsg，作为异常抛出
     */
    private static JSONObject wxJson(String json) throws Exception {
        JSONObject obj = new JSONObject(json);
        // optInt gives 0 when errcode is absent, so normal replies without one pass; any other
        // value becomes an Exception carrying errmsg, which is empty if that field is missing too.
        if (obj.optInt("errcode") != 0) {
            throw new Exception(obj.optString("errmsg"));
        }
        return obj;
    }
}
