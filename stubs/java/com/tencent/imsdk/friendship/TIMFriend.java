// Stand-in for the Tencent IM SDK's TIMFriend: one entry of im/friends or im/blackList.
package com.tencent.imsdk.friendship;

public class TIMFriend {
    private String userId;
    private String nickName;
    private String faceUrl;

    public String getIdentifier() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
