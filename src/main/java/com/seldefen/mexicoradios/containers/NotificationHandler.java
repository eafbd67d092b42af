/*
 * Builds the app's low-priority playback notification on a single channel and caches the system
 * NotificationManager. A caller registers the channel once, then posts notifications naming the
 * player's current station; tapping one returns to the given activity intent. The manager is
 * fetched only on API 26 and up. Below that, getNotificationManager returns null and
 * createNotification posts nothing.
 */
package com.seldefen.mexicoradios.containers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.seldefen.mexicoradios.R;

class NotificationHandler {

    /**
     * Filled on the first getNotificationManager call at API 26 or higher; it stays null on older
     * versions.
     */
    private NotificationManager notificationManager;

    void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = context.getString(R.string.channel_name);
            String description = context.getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(context.getString(R.string.channel_ID), name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getNotificationManager(context);
            // The local variable shadows the field but comes from the same cached getter.
            notificationManager.createNotificationChannel(channel);
        }
    }

    void createNotification(Context context, Intent intent) {
        try {
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.channel_ID))
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(AudioPlayer.getInstance().getCurrentRadioStation().getName())
                    .setContentIntent(createNotificationClickIntent(context, intent))
                    .setSmallIcon(R.drawable.music)
                    .setLargeIcon(largeIcon)
                    .setPriority(NotificationCompat.PRIORITY_LOW);

            // The fixed id 1 makes each new notification replace the previous one. Posting happens
            // only on API 26 and up, where the channel exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getNotificationManager(context).cancel(1);
                getNotificationManager(context).notify(1, builder.build());
            }

        } catch (Exception e) {
            // Any failure, such as the player holding no current station, is printed and no
            // notification is posted.
            e.printStackTrace();
        }
    }

    /**
     * Changes the flags on the passed intent itself. CLEAR_TOP with SINGLE_TOP brings back an
     * existing activity instance instead of stacking a new one, and FLAG_UPDATE_CURRENT with
     * request code 0 refreshes any existing PendingIntent's extras.
     */
    private PendingIntent createNotificationClickIntent(Context context, Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(intent);
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The manager is fetched once and reused for every later call.
     */
    NotificationManager getNotificationManager(Context context) {
        if (notificationManager == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = context.getSystemService(NotificationManager.class);
        }
        return notificationManager;
    }
}
