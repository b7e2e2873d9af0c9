// Stand-in for the Tencent IM SDK's TIMFriendResult: the answer of im/response (the app reads nothing of it).
package com.tencent.imsdk.friendship;

public class TIMFriendResult {
}
