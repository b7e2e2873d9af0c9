// Stand-in for the Tencent IM SDK's TIMFriendResult: the answer of im/response.
package com.tencent.imsdk.friendship;

public class TIMFriendResult {
    private String identifier;
    private int resultCode;
}
