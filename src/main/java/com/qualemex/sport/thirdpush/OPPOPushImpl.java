/*
 * Receives push registration results from the vendor push SDK and passes a successful registration
 * ID to ThirdPushTokenMgr, which stores it and reports it to the IM SDK. It also creates the
 * notification channel used for pushed notifications.
 */
package com.qualemex.sport.thirdpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.heytap.mcssdk.callback.PushCallback;

/**
 * OPPO 推送：注册成功后把 registerID 作为推送 token 交给 ThirdPushTokenMgr
 */
public class OPPOPushImpl implements PushCallback {

    private static final String TAG = "OPPOPushImpl";
    private static final String CHANNEL_ID = "push";

    @Override
    public void onRegister(int responseCode, String registerID) {
        Log.i(TAG, "onRegister responseCode: " + responseCode + " registerID: " + registerID);
        // 0 为注册成功
        if (responseCode == 0) {
            // Stored first, because setPushTokenToTIM reads the stored token and does nothing
            // without one.
            ThirdPushTokenMgr.getInstance().setThirdPushToken(registerID);
            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        }
    }

    /**
     * Android 8.0 起通知必须有渠道
     */
    public void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                // The channel is named after the app's label; creating a channel with an existing
                // ID again only updates it, so this may be called more than once.
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT);
                nm.createNotificationChannel(channel);
            }
        }
    }
}
