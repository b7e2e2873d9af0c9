/*
 * Reports screen on and off to one ScreenStateListener. requestScreenStateUpdate stores the
 * listener, registers the inner receiver for the screen broadcasts on the application context, and
 * reports the current state at once. stopScreenStateUpdate clears the listener and unregisters.
 * Because the receiver reads the shared listener field, broadcasts that arrive after stopping are
 * ignored.
 */
package com.qualemex.sport.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * 监听屏幕点亮与熄灭
 */
public class ScreenObserver {

    private Context context;
    /**
     * One receiver per observer, so the object that is registered is the same one that gets
     * unregistered.
     */
    private ScreenBroadcastReceiver receiver = new ScreenBroadcastReceiver();
    private ScreenStateListener listener;

    public ScreenObserver(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 注册广播并立即按当前屏幕状态回调一次
     */
    public void requestScreenStateUpdate(ScreenStateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(receiver, filter);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager is treated as the screen being on.
        if (pm == null || pm.isScreenOn()) {
            listener.onScreenOn();
        } else {
            listener.onScreenOff();
        }
    }

    /**
     * 注销广播并释放回调
     */
    public void stopScreenStateUpdate() {
        listener = null;
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example when stopping without a prior request or stopping twice;
            // that case is ignored.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards against broadcasts that arrive after stopScreenStateUpdate has cleared the
            // listener.
            if (listener == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onScreenOff();
            }
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }
}
