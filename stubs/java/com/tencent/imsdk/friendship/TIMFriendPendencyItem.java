// Stand-in for the Tencent IM SDK's TIMFriendPendencyItem: one entry of im/pendency.
package com.tencent.imsdk.friendship;

import java.io.Serializable;

public class TIMFriendPendencyItem implements Serializable {
    private String identifier;
    private String nickname;
    private String addWording;
    /** 1 incoming, 2 sent, 3 accepted. */
    private int type;

    public String getIdentifier() {
        return identifier;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAddWording() {
        return addWording;
    }

    public int getType() {
        return type;
    }
}
