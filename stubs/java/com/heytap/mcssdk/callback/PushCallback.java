// Stand-in for OPPO's (HeyTap) push SDK registration callback.
package com.heytap.mcssdk.callback;

public interface PushCallback {
    void onRegister(int responseCode, String registerID);
}
