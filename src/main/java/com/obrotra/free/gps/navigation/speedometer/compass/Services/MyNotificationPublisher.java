/*
 * Posts a fixed promotional notification whenever this receiver gets a broadcast, without reading
 * the intent's contents. onReceive calls showNotification, which first ensures the channel exists
 * and then builds a high-priority notification that opens MainActivity in a fresh task. Because
 * the id is constant, each broadcast replaces the earlier notification instead of adding another.
 */
package com.obrotra.free.gps.navigation.speedometer.compass.Services;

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

import com.obrotra.free.gps.navigation.speedometer.compass.Activities.MainActivity;
import com.obrotra.free.gps.navigation.speedometer.compass.R;

public class MyNotificationPublisher extends BroadcastReceiver {

    public static String NOTIFICATION_ID_KEY = "notification-id" ;
    public static String NOTIFICATION_KEY = "notification";
    /**
     * Every post uses this id, so a new broadcast updates the one existing notification.
     */
    public static int NOTIFICATION_ID = 201532;
    /**
     * The channel and the builder both use this id. From API 26 they must match, or the
     * notification is not shown.
     */
    public static String CHANNEL_ID = "gpsapp";

    @Override
    public void onReceive(Context context, Intent intent) {
        showNotification(context);
    }

    private void showNotification(Context context){
        // Runs before every post. Creating a channel whose id already exists does not add a second
        // channel.
        createNotificationChannel(context);
        Intent notificationIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is required to start an activity from a receiver's context. CLEAR_TASK removes
        // the app's existing task, so MainActivity opens fresh.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle("Best GPS Navigation App");
        mBuilder.setContentText("Visit Thousands of Places with Shortest Route Finder App. Open!");
        // Priority only takes effect below API 26; from API 26 the channel's importance applies.
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        mBuilder.setSound(defaultSoundUri);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    private void createNotificationChannel(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Best GPS Navigation App";
            String description = "Visit Thousands of Places with Shortest Route Finder App. Open!";
            // Importance is fixed when the channel is first created, and later calls cannot raise
            // it.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
