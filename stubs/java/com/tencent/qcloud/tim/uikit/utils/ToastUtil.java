// Stand-in for the Tencent IM UI kit's ToastUtil.
package com.tencent.qcloud.tim.uikit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class ToastUtil {

    public static void toastLongMessage(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TUIKit.getAppContext() != null) {
                    // Each call shows its own toast and leaves earlier ones queued, whereas the
                    // kit's ToastUtil cancels the previous toast before showing a new one.
                    Toast.makeText(TUIKit.getAppContext(), message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
