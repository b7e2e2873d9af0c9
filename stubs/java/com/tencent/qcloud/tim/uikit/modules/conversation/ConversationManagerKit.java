// Stand-in for the Tencent IM UI kit's ConversationManagerKit: loads im/conversations, keeps pins, reports unread counts and new messages.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.IMHttp;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationManagerKit {

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    /** Told whenever the list changes (ConversationLayout). */
    public interface DataListener {
        void onConversationsChanged(List<ConversationInfo> list);
    }

    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();
    private final List<MessageUnreadWatcher> mWatchers = new ArrayList<>();
    private final List<DataListener> mDataListeners = new ArrayList<>();
    private final List<ConversationInfo> mList = new ArrayList<>();
    /** Last message time per peer, to tell new messages; null before the first load. */
    private Map<String, Long> mLastTimes;
    /** Locally deleted conversations and their last message time; they come back with a newer message. */
    private final Map<String, Long> mDeleted = new HashMap<>();

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    public void addUnreadWatcher(final MessageUnreadWatcher watcher) {
        IMHttp.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!mWatchers.contains(watcher)) {
                    mWatchers.add(watcher);
                }
                loadConversation(null);
            }
        });
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        mWatchers.remove(watcher);
    }

    public void addDataListener(DataListener listener) {
        if (!mDataListeners.contains(listener)) {
            mDataListeners.add(listener);
        }
    }

    public void removeDataListener(DataListener listener) {
        mDataListeners.remove(listener);
    }

    public List<ConversationInfo> getConversations() {
        return mList;
    }

    /** Fetches im/conversations; callBack (may be null) gets the sorted list. */
    public void loadConversation(final IUIKitCallBack callBack) {
        // This stub fetches the conversations over HTTP from im/conversations, where the kit's
        // ConversationManagerKit reads them from the IM SDK's conversation list.
        IMHttp.post("im/conversations", new IMHttp.Result() {
            @Override
            public void ok(JsonElement data) {
                List<ConversationInfo> list = new ArrayList<>();
                List<TIMMessage> newMessages = new ArrayList<>();
                Map<String, Long> times = new HashMap<>();
                if (data != null && data.isJsonArray()) {
                    for (JsonElement e : data.getAsJsonArray()) {
                        JsonObject o = e.getAsJsonObject();
                        ConversationInfo info = new ConversationInfo();
                        info.setId(o.get("peer").getAsString());
                        String nick = str(o, "nickName");
                        info.setTitle(TextUtils.isEmpty(nick) ? info.getId() : nick);
                        info.setIconUrl(str(o, "faceUrl"));
                        info.setLastMessage(str(o, "lastMessage"));
                        info.setLastTime(o.has("lastTime") ? o.get("lastTime").getAsLong() : 0);
                        info.setUnread(o.has("unread") ? o.get("unread").getAsInt() : 0);
                        info.setTop(isTop(info.getId()));
                        times.put(info.getId(), info.getLastTime());
                        Long before = mLastTimes == null ? null : mLastTimes.get(info.getId());
                        if (mLastTimes != null && info.getUnread() > 0 && (before == null || before < info.getLastTime())) {
                            newMessages.add(TIMMessage.fromServer(o.has("lastId") ? o.get("lastId").getAsLong() : 0, info.getId(),
                                    nick, info.getLastMessage()));
                        }
                        Long deletedAt = mDeleted.get(info.getId());
                        if (deletedAt != null && deletedAt >= info.getLastTime()) {
                            continue;
                        }
                        mDeleted.remove(info.getId());
                        list.add(info);
                    }
                }
                mLastTimes = times;
                mList.clear();
                mList.addAll(list);
                sortAndNotify();
                if (!newMessages.isEmpty()) {
                    TUIKit.dispatchNewMessages(newMessages);
                }
                if (callBack != null) {
                    callBack.onSuccess(mList);
                }
            }

            @Override
            public void fail(int code, String msg) {
                if (callBack != null) {
                    callBack.onError("ConversationManagerKit", code, msg);
                }
            }
        });
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private void sortAndNotify() {
        Collections.sort(mList, new Comparator<ConversationInfo>() {
            @Override
            public int compare(ConversationInfo a, ConversationInfo b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getLastTime(), a.getLastTime());
            }
        });
        int unread = 0;
        for (ConversationInfo info : mList) {
            unread += info.getUnread();
        }
        for (MessageUnreadWatcher w : new ArrayList<>(mWatchers)) {
            w.updateUnread(unread);
        }
        for (DataListener l : new ArrayList<>(mDataListeners)) {
            l.onConversationsChanged(mList);
        }
    }

    private static SharedPreferences prefs() {
        Context c = TUIKit.getAppContext();
        return c == null ? null : c.getSharedPreferences("tuikit_top_" + IMHttp.getUserId(), Context.MODE_PRIVATE);
    }

    public boolean isTop(String id) {
        SharedPreferences p = prefs();
        return p != null && p.getBoolean(id, false);
    }

    /** Pins or unpins the conversation with id and re-sorts the list. */
    public void setConversationTop(final String id, final boolean top) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putBoolean(id, top).apply();
        }
        IMHttp.runOnMain(new Runnable() {
            @Override
            public void run() {
                for (ConversationInfo info : mList) {
                    if (info.getId().equals(id)) {
                        info.setTop(top);
                    }
                }
                sortAndNotify();
            }
        });
    }

    /** Removes the conversation from the list until a newer message arrives in it. */
    public void deleteConversation(ConversationInfo conversation) {
        // This stub only hides the conversation in memory, where the kit's version also deletes it
        // through the IM SDK.
        mDeleted.put(conversation.getId(), conversation.getLastTime());
        mList.remove(conversation);
        sortAndNotify();
    }
}
