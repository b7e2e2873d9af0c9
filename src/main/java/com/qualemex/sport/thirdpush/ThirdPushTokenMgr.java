/*
 * Keeps the latest vendor push token in a lazily created singleton and passes it to the IM SDK as
 * an offline push token. setThirdPushToken must run before setPushTokenToTIM. setPushTokenToTIM
 * picks a certificate ID by phone brand and only logs the result of the asynchronous call.
 */
package com.qualemex.sport.thirdpush;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;
import com.tencent.imsdk.utils.IMFunc;

/**
 * 保存厂商推送的 token，并上报给 IM 用于离线推送
 */
public class ThirdPushTokenMgr {

    private static final String TAG = "ThirdPushTokenMgr";

    // 各厂商推送证书在 IM 控制台的证书 ID（未在控制台配置时为 0）
    private static final long HW_PUSH_BUZID = 0;
    private static final long VIVO_PUSH_BUZID = 0;
    private static final long OPPO_PUSH_BUZID = 0;

    private static ThirdPushTokenMgr instance;

    private String mThirdPushToken;

    /**
     * Synchronized, so two threads making the first call at the same time still share one
     * instance.
     */
    public static synchronized ThirdPushTokenMgr getInstance() {
        if (instance == null) {
            instance = new ThirdPushTokenMgr();
        }
        return instance;
    }

    public void setThirdPushToken(String token) {
        this.mThirdPushToken = token;
    }

    /**
     * 有 token 时按手机品牌选证书 ID 上报给 IM；还没拿到 token 时什么也不做
     */
    public void setPushTokenToTIM() {
        // Read once into a local, so the check and the report use the same value even if the token
        // is replaced meanwhile.
        String token = mThirdPushToken;
        if (TextUtils.isEmpty(token)) {
            Log.i(TAG, "setPushTokenToTIM: no token yet");
            return;
        }
        long bussId;
        if (IMFunc.isBrandHuawei()) {
            bussId = HW_PUSH_BUZID;
        } else if (IMFunc.isBrandVivo()) {
            bussId = VIVO_PUSH_BUZID;
        } else {
            // Every brand that is neither Huawei nor Vivo falls back to this ID.
            bussId = OPPO_PUSH_BUZID;
        }
        TIMManager.getInstance().setOfflinePushToken(new TIMOfflinePushToken(bussId, token), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "setOfflinePushToken err code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "setOfflinePushToken success");
            }
        });
    }
}
