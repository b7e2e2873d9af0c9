// Stand-in for Meizu's push SDK: no push service runs here, so a registration yields no token.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.util.Log;

public class PushManager {

    public static void register(Context context, String appId, String appKey) {
        Log.i("MzPushManager", "no Meizu push service: registration gives no token");
    }
}
