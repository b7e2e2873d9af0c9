// Stand-in for the Tencent IM SDK's TIMFriendPendencyResponse.
package com.tencent.imsdk.friendship;

import java.util.List;

public class TIMFriendPendencyResponse {
    private final List<TIMFriendPendencyItem> items;

    public TIMFriendPendencyResponse(List<TIMFriendPendencyItem> items) {
        this.items = items;
    }

    public List<TIMFriendPendencyItem> getItems() {
        return items;
    }
}
