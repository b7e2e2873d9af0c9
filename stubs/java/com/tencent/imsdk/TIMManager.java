// Stand-in for the Tencent IM SDK's TIMManager: keeps the logged-in user; conversations come from the back-end stand-in.
package com.tencent.imsdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    private static void success(final TIMCallBack cb) {
        if (cb != null) {
            IMHttp.runOnMain(new Runnable() {
                @Override
                public void run() {
                    cb.onSuccess();
                }
            });
        }
    }

    /** Sets up the local state of the user id. */
    public int initStorage(String id, TIMCallBack cb) {
        IMHttp.setUserId(id);
        success(cb);
        return 0;
    }

    public void logout(TIMCallBack cb) {
        IMHttp.setUserId(null);
        success(cb);
    }

    public void doForeground(TIMCallBack cb) {
        success(cb);
    }

    /** No offline push service runs here, so the unread count in param goes nowhere. */
    public void doBackground(TIMBackgroundParam param, TIMCallBack cb) {
        success(cb);
    }

    /** No offline push service runs here to hand the token to. */
    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack cb) {
        success(cb);
    }

    /** The conversations of the last im/conversations answer. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        JsonElement last = IMHttp.getLastConversations();
        if (last != null && last.isJsonArray()) {
            for (JsonElement e : last.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                list.add(new TIMConversation(o.get("peer").getAsString(),
                        o.has("unread") ? o.get("unread").getAsLong() : 0));
            }
        }
        return list;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        for (TIMConversation c : getConversationList()) {
            if (peer.equals(c.getPeer())) {
                return c;
            }
        }
        return new TIMConversation(peer, 0);
    }
}
