// Stand-in for Xiaomi's push SDK client: no push service runs here, so a registration yields no token.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {

    public static void registerPush(Context context, String appID, String appKey) {
        Log.i("MiPushClient", "no Xiaomi push service: registration gives no token");
    }
}
