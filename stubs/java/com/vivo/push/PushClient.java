// Stand-in for vivo's push SDK client: no push service runs here, so turning push on fails and there is no registration id.
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushClient {
    /** State reported because the push service is not available on this device. */
    public static final int STATE_UNSUPPORTED = 101;
    private static PushClient sInstance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient();
        }
        return sInstance;
    }

    public void initialize() {
    }

    public void turnOnPush(final IPushActionListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStateChanged(STATE_UNSUPPORTED);
            }
        });
    }

    public String getRegId() {
        return null;
    }
}
