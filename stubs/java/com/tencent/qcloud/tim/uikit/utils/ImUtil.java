// Stand-in for the Tencent IM UI kit's ImUtil: the pin state of a conversation.
package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

public class ImUtil {

    /** 0 pinned, 1 not pinned, 2 no conversation with id. */
    public static int getTop(String id) {
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) {
            if (c.getPeer().equals(id)) {
                return ConversationManagerKit.getInstance().isTop(id) ? 0 : 1;
            }
        }
        return 2;
    }

    public static void setTop(String id, boolean top) {
        ConversationManagerKit.getInstance().setConversationTop(id, top);
    }
}
