/*
 * Static WeChat helpers. regToWx builds and registers an IWXAPI for the app id and returns null
 * when WeChat is not installed. Each public method starts from it and sends one request: an auth
 * request from startWxEntry, or an image share from shape. Neither method waits for an answer;
 * results arrive later through the SDK.
 */
package com.qualemex.sport.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qualemex.sport.R;
import com.qualemex.sport.utils.T;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信登录与图片分享（微信开放平台 SDK），应用编号取字符串资源 wechat_app_id。
 * 手机没装微信时提示后返回，不发请求。
 */
public class WxAliUtil {

    //缩略图边长，压缩后需小于 32KB
    private static final int THUMB_SIZE = 120;

    /**
     * 注册到微信；没装微信时提示并返回 null
     */
    private static IWXAPI regToWx(Context context) {
        String appId = context.getString(R.string.wechat_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        // Registration happens before the install check, so it runs even when WeChat is missing.
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            T.showShort(context.getResources().getString(R.string.wechat_not_installed));
            return null;
        }
        return api;
    }

    /**
     * 拉起微信授权登录，授权结果由微信回到本应用
     */
    public static void startWxEntry(Context context) {
        IWXAPI api = regToWx(context);
        // null has already shown the not-installed toast, so this returns silently.
        if (api == null) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state carries the current time, login_ followed by the millisecond count, so each
        // auth request differs.
        req.state = "login_" + System.currentTimeMillis();
        api.sendReq(req);
    }

    /**
     * 把图片文件分享到微信
     *
     * @param type 0 好友会话，1 朋友圈
     */
    public static void shape(Context context, String path, int type) {
        IWXAPI api = regToWx(context);
        if (api == null) {
            return;
        }
        Bitmap bmp = BitmapFactory.decodeFile(path);
        if (bmp == null) {
            // A missing or unreadable file makes decodeFile return null, and nothing is shared.
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bmp));
        // Fits the longer side to THUMB_SIZE: a 1080x1920 photo gives scale 0.0625 and a 68x120
        // thumbnail; Math.max(1, ...) keeps a very thin image from rounding to 0.
        float scale = (float) THUMB_SIZE / Math.max(bmp.getWidth(), bmp.getHeight());
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * scale)), Math.max(1, Math.round(bmp.getHeight() * scale)), true);
        msg.thumbData = toJpeg(thumb);
        // createScaledBitmap can return the source itself when no resize is needed, so only a
        // separate thumbnail is recycled here.
        if (thumb != bmp) {
            thumb.recycle();
        }
        bmp.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // 1 selects the timeline; any other value sends to a chat session.
        req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private static byte[] toJpeg(Bitmap bmp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
