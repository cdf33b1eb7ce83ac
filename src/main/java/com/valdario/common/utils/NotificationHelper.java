/*
 * Creates the message channel when constructed, then builds and posts notifications on it.
 * buildNotification makes a notification that clears itself when tapped, and notify posts it under
 * an id, replacing any still shown with the same id.
 */
package com.valdario.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.valdario.common.R;

/**
 * Posts message notifications on the app's message channel.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "message_channel_id";
    private static final String CHANNEL_NAME = "message_channel_name";

    private final Context mContext;
    private final NotificationManager mManager;

    public NotificationHelper(Context context) {
        mContext = context;
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and later a notification is shown only on an existing channel.
            // Creating a channel whose id already exists does not add a second one.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            mManager.createNotificationChannel(channel);
        }
    }

    public Notification buildNotification(String title, String content) {
        Notification.Builder builder = new Notification.Builder(mContext)
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Ties the notification to the channel created in the constructor; without it, Android
            // 8.0 and later would not display it.
            builder.setChannelId(CHANNEL_ID);
        }
        return builder.build();
    }

    public void notify(int id, Notification notification) {
        mManager.notify(id, notification);
    }
}
