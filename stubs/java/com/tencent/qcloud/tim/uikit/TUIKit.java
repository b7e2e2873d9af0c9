// Stand-in for the Tencent IM UI kit's entry point: keeps the app context, the server address, the user and the event listeners;
// while a user is signed in it checks the IM service every few seconds (new messages, a newer login elsewhere), as the real push does.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.google.gson.JsonElement;
import com.tencent.imsdk.IMHttp;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TUIKit {
    private static Context sAppContext;
    private static final List<IMEventListener> sListeners = new ArrayList<>();
    /** The service's answer to a check once the user has signed in elsewhere. */
    private static final int ERR_KICKED = 6208;
    private static final ScheduledExecutorService POLL = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "tuikit-poll");
        t.setDaemon(true);
        return t;
    });
    private static ScheduledFuture<?> sPoll;

    /** The back-end stand-in is at the app's string resource server_url; nobody is signed in yet. */
    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        IMHttp.setServer(sAppContext);
        IMHttp.setUserId(null);
        stopPoll();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * Logs user in through im/login (the user sig is not checked here) and fetches the conversations
     * (unread counts; later messages count as new), then reports success and starts the checks.
     * A login of the user already signed in here succeeds at once, without a new one.
     */
    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        if (userid.equals(IMHttp.getUserId()) && IMHttp.getLoginId() != null) {
            IMHttp.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(null);
                }
            });
            return;
        }
        IMHttp.setUserId(userid);
        IMHttp.setLoginId(null);
        IMHttp.post("im/login", new IMHttp.Result() {
            @Override
            public void ok(JsonElement data) {
                // calls made at once may be answered in any order: the largest id is the latest login
                String current = IMHttp.getLoginId();
                if (current == null || data.getAsLong() > Long.parseLong(current)) {
                    IMHttp.setLoginId(data.getAsString());
                }
                ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        startPoll();
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        callback.onError(module, errCode, errMsg);
                    }
                });
            }

            @Override
            public void fail(int code, String msg) {
                callback.onError("TUIKit", code, msg);
            }
        });
    }

    private static synchronized void startPoll() {
        stopPoll();
        sPoll = POLL.scheduleWithFixedDelay(TUIKit::poll, 3, 3, TimeUnit.SECONDS);
    }

    private static synchronized void stopPoll() {
        if (sPoll != null) {
            sPoll.cancel(false);
            sPoll = null;
        }
    }

    /** One check: new messages go to the conversations (and so to the listeners); a newer login elsewhere forces this one offline. Ends after logout. */
    private static void poll() {
        final String login = IMHttp.getLoginId();
        if (IMHttp.getUserId() == null) {
            stopPoll();
            return;
        }
        if (login == null) {
            return;
        }
        IMHttp.post("im/poll", new IMHttp.Result() {
            @Override
            public void ok(JsonElement data) {
                ConversationManagerKit.getInstance().loadConversation(null);
            }

            @Override
            public void fail(int code, String msg) {
                if (code == ERR_KICKED && login.equals(IMHttp.getLoginId())) {
                    IMHttp.setLoginId(null);
                    stopPoll();
                    for (IMEventListener l : new ArrayList<>(sListeners)) {
                        l.onForceOffline();
                    }
                }
            }
        }, "login", login);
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
