// Stand-in for the Tencent IM SDK's TIMFriendResponse.
package com.tencent.imsdk.friendship;

public class TIMFriendResponse {
    private String identifier;
    /** 1 agree and add, 2 reject. */
    private int responseType;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }

    public int getResponseType() {
        return responseType;
    }
}
