// Stand-in for the Tencent IM UI kit's IMEventListener: all events are no-ops unless overridden.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

public abstract class IMEventListener {
    public void onForceOffline() {
    }

    public void onNewMessages(List<TIMMessage> msgs) {
    }
}
