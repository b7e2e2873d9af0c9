// Stand-in for the Tencent IM UI kit's entry point: keeps the app context, the server address, the user and the event listeners.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.IMHttp;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.ArrayList;
import java.util.List;

public class TUIKit {
    private static Context sAppContext;
    private static final List<IMEventListener> sListeners = new ArrayList<>();

    /** The back-end stand-in is at the app's string resource server_url. */
    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        IMHttp.setServer(sAppContext);
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /** Logs user in (the user sig is not checked here) and fetches the conversations for the unread counts. */
    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        IMHttp.setUserId(userid);
        IMHttp.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
                ConversationManagerKit.getInstance().loadConversation(null);
            }
        });
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        sListeners.remove(listener);
    }

    /** Hands newly seen messages to every registered listener. */
    public static void dispatchNewMessages(List<TIMMessage> msgs) {
        for (IMEventListener l : new ArrayList<>(sListeners)) {
            l.onNewMessages(msgs);
        }
    }
}
