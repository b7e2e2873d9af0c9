// Stand-in for the Tencent IM SDK's TIMOfflinePushToken: a phone maker's push token and its certificate id
// (no offline push service runs here to hand them to).
package com.tencent.imsdk;

public class TIMOfflinePushToken {

    public TIMOfflinePushToken(long bussid, String token) {
    }
}
