/*
 * Turns an alarm broadcast into a notification, but only while LifecycleHandler reports the app as
 * not running. onReceive stores the context, makes sure the channel exists on Android 8.0 and
 * later, and then showNotification posts a notification that opens AlarmNotification when tapped.
 */
package com.peldano.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.peldano.speechtotextstt.AlarmNotification;
import com.peldano.speechtotextstt.Constants;
import com.peldano.speechtotextstt.voicenotes.R;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Set by onReceive before showNotification runs, since showNotification reads this field
     * instead of taking a parameter.
     */
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (!LifecycleHandler.isAppRunning()) {
            // Notification channels exist only from API 26. Recreating an existing channel with
            // the same values changes nothing, so repeating it on every alarm has no further
            // effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createChannel(context);
            }
            showNotification();
        }
    }

    private void showNotification() {
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent contentIntent = new Intent(context, AlarmNotification.class);
        // Starting an activity from a receiver's context needs a new task. Excluding it from
        // recents keeps the alarm screen out of the overview list.
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // Uses the same request code as the notification id. FLAG_UPDATE_CURRENT replaces extras
        // of an earlier pending intent with that code, and FLAG_ONE_SHOT lets it fire once. From
        // API 23 on, it is made immutable, as Android 12 and later require a mutability flag.
        int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, Constants.Notif_Id, contentIntent, flags);

        // The channel id must match the one in createChannel. Below API 26 the id is ignored and
        // the sound set here applies; from API 26 the channel's settings govern instead.
        Notification notification = new NotificationCompat.Builder(context, "stt_channel")
                .setContentTitle(Constants.NotifTitle)
                .setContentText(Constants.NotifMessage)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(notificationSound)
                .setAutoCancel(true)
                .setContentIntent(contentPendingIntent)
                .build();

        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id is fixed, a new alarm replaces an earlier notification that is still
        // showing.
        if (nManager != null) nManager.notify(Constants.Notif_Id, notification);
    }

    private void createChannel(Context context) {
        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = NotificationApi.newNotificationChannel("stt_channel", "Text To Speech Alarm", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("Text To Speech Alarm");
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        if (nManager != null) nManager.createNotificationChannel(channel);
    }
}
