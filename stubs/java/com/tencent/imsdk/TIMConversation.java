// Stand-in for the Tencent IM SDK's TIMConversation: a one-to-one conversation kept by the back-end stand-in.
package com.tencent.imsdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class TIMConversation {
    private final String peer;
    private final long unread;

    TIMConversation(String peer, long unread) {
        this.peer = peer;
        this.unread = unread;
    }

    public String getPeer() {
        return peer;
    }

    public long getUnreadMessageNum() {
        return unread;
    }

    /** Sends the text of msg to the peer through im/sendMessage; on success msg carries the stored id and sender. */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        IMHttp.post("im/sendMessage", new IMHttp.Result() {
            @Override
            public void ok(JsonElement data) {
                if (data != null && data.isJsonObject()) {
                    JsonObject o = data.getAsJsonObject();
                    msg.msgId = o.has("id") ? o.get("id").getAsLong() : 0;
                    msg.sender = o.has("from") ? o.get("from").getAsString() : IMHttp.getUserId();
                }
                callBack.onSuccess(msg);
            }

            @Override
            public void fail(int code, String desc) {
                callBack.onError(code, desc);
            }
        }, "peer", peer, "text", msg.text());
    }
}
