// Stand-in for the Tencent IM SDK's TIMBackgroundParam.
package com.tencent.imsdk;

public class TIMBackgroundParam {
    int c2cUnread;

    public void setC2cUnread(int c2cUnread) {
        this.c2cUnread = c2cUnread;
    }
}
