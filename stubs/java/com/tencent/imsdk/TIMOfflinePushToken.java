// Stand-in for the Tencent IM SDK's TIMOfflinePushToken: a phone maker's push token and its certificate id.
package com.tencent.imsdk;

public class TIMOfflinePushToken {
    final long bussid;
    final String token;

    public TIMOfflinePushToken(long bussid, String token) {
        this.bussid = bussid;
        this.token = token;
    }
}
