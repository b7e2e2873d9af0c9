// Stand-in for the Tencent IM SDK's TIMOfflinePushNotification: shows a message as a system notification titled with the sender's nickname.
package com.tencent.imsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class TIMOfflinePushNotification {
    private static final String CHANNEL = "im_message";
    private final String title;
    private final String content;
    private final int id;

    public TIMOfflinePushNotification(Context context, TIMMessage msg) {
        title = msg.senderName != null && !msg.senderName.isEmpty() ? msg.senderName : msg.sender == null ? "" : msg.sender;
        content = msg.text();
        id = (int) (msg.msgId != 0 ? msg.msgId : System.currentTimeMillis());
    }

    public void doNotify(Context context, int smallIconRes) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "IM", NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(context, CHANNEL);
        } else {
            b = new Notification.Builder(context);
        }
        nm.notify(id, b.setSmallIcon(smallIconRes).setContentTitle(title).setContentText(content)
                .setAutoCancel(true).build());
    }
}
