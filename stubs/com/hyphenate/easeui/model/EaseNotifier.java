/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): notifies a received message with a notification and the default tone. */
package com.hyphenate.easeui.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;

public class EaseNotifier {
    private static final String CHANNEL = "chat";
    private final Context context;

    public EaseNotifier(Context context) {
        this.context = context;
    }

    public void notify(EMMessage message) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        }
        nm.notify(String.valueOf(message.getFrom()).hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(EaseUserUtils.getUserInfo(message.getFrom()).getNickname())
                .setContentText(EaseChatRowText.describe(message))
                .setAutoCancel(true)
                .build());
    }

    /**
     * Only plays the default notification tone; unlike EaseIMKit's notifier, this stub never
     * vibrates.
     */
    public void vibrateAndPlayTone(EMMessage message) {
        Ringtone tone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (tone != null) tone.play();
    }
}
