// Stand-in for OPPO's (HeyTap) push SDK: the support check reads android.os.Build's brand and manufacturer; a registration yields no token.
package com.heytap.mcssdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.heytap.mcssdk.callback.PushCallback;

public class PushManager {
    /** Code reported because the push service is not available on this device. */
    public static final int CODE_UNAVAILABLE = -1;
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        for (String brand : new String[]{"oppo", "oneplus", "realme"}) {
            if (brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    public void register(Context context, String appKey, String appSecret, final PushCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRegister(CODE_UNAVAILABLE, null);
            }
        });
    }
}
