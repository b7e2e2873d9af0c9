// Stand-in for the Tencent IM SDK's TIMBackgroundParam.
package com.tencent.imsdk;

public class TIMBackgroundParam {

    public void setC2cUnread(int c2cUnread) {
    }
}
