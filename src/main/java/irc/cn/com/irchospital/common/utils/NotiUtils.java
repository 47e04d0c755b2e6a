/*
 * Posts and clears local notifications through the system NotificationManager, using the
 * application instance as context so callers need no Context of their own. Each posting method
 * builds a notification with fixed text and posts it under its own id. A repeat call replaces the
 * earlier notice instead of stacking a new one, and clearNoti removes them all.
 */
package irc.cn.com.irchospital.common.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.app.AppApplication;

public class NotiUtils {


    /**
     * The battery value only goes into the title text; nothing here checks its range.
     */
    public static void batteryNoti(int battery) {
        NotificationManager notificationManager = (NotificationManager) AppApplication.getAppInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppApplication.getAppInstance());
        builder.setContentTitle("电量提醒" + battery + "%)")
                .setContentText("电量不足，请赶紧充电")
                .setTicker("电量不足")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.DEFAULT_ALL);
        Notification notification = builder.build();
        // Assigning rather than OR-ing replaces every flag that build() set, leaving only
        // auto-cancel, so a tap dismisses the notice.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Every battery notice uses id 1, so a later level overwrites the one already shown.
        notificationManager.notify(1, notification);
    }

    public static void AlertNoti() {
        NotificationManager notificationManager = (NotificationManager) AppApplication.getAppInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppApplication.getAppInstance());
        builder.setContentTitle("预警提醒")
                .setContentText("您有一条预警提醒，请尽快查看")
                .setTicker("预警信息")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.DEFAULT_ALL);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Id 2 keeps alert notices apart from the battery notice under id 1.
        notificationManager.notify(2, notification);
    }

    public static void clearNoti() {
        NotificationManager notificationManager = (NotificationManager) AppApplication.getAppInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll drops every notification this app has posted, under both ids.
        notificationManager.cancelAll();
    }
}
