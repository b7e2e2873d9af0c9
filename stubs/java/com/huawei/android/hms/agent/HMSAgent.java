// Stand-in for Huawei's HMS agent: no HMS runs here, so connecting fails and no push token is given.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {
    /** Result code reported because HMS is not available on this device. */
    public static final int RESULT_HMS_UNAVAILABLE = -1000;

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        return true;
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onConnect(RESULT_HMS_UNAVAILABLE);
            }
        });
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(final GetTokenHandler handler) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(RESULT_HMS_UNAVAILABLE);
                }
            });
        }
    }
}
