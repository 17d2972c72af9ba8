/*
 * Receives push messages that advertise another app and turns each into a custom notification
 * linking to that app's store page. onMessageReceived runs off the main thread and uses
 * isAppEnabled to drop messages for apps already installed and enabled. For the rest it posts to
 * the main looper, where the payload is stored in messageData and showNotification builds and
 * posts the notification. showNotification then has Picasso load the icon and feature images and
 * re-post the same notification id as each image arrives. onNewToken subscribes the install to a
 * fixed messaging topic.
 */
package com.obrotra.free.gps.navigation.speedometer.compass.Services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obrotra.free.gps.navigation.speedometer.compass.R;
import com.squareup.picasso.Picasso;

import java.util.Map;

public class ClassFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set on the main thread just before showNotification reads it, so each queued notification
     * is built from its own message.
     */
    private Map<String, String> messageData;

    /**
     * Shared by all instances and pre-incremented before each post, so ids start at 1 and every
     * message gets its own notification instead of replacing the last one.
     */
    private static int notificationId = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        final Map<String, String> data = remoteMessage.getData();
        if (!data.isEmpty()) {
            // Any exception here drops the message without a notification, for example a missing
            // app_url or one shorter than 46 characters.
            try {
                // The package name follows the fixed-length store URL prefix
                String packageName = data.get("app_url").substring(46);
                // Only advertise apps that are not installed or are disabled
                if (!isAppEnabled(packageName, this)) {
                    Looper mainLooper = Looper.getMainLooper();
                    // Hands the payload to the main thread, where showNotification and its Picasso
                    // loads run.
                    new Handler(mainLooper).post(new Runnable() {
                        @Override
                        public void run() {
                            messageData = data;
                            showNotification();
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }


    private void showNotification() {
        String freeAppLink = messageData.get("app_url");
        // The title is also the channel id, which must not be null.
        String freeAppTitle = messageData.get("title") != null ? messageData.get("title") : "ChannelTitle";

        // Tapping the notification views app_url through whichever app handles the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(freeAppLink));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String title = messageData.get("title");
        String shortDesc = messageData.get("short_desc");
        String longDesc = messageData.get("long_desc_");

        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.custom_notification);
        remoteView.setTextViewText(R.id.tv_title,title);
        remoteView.setTextViewText(R.id.tv_short_desc,shortDesc);
        remoteView.setTextViewText(R.id.tv_long_desc,longDesc);
        // Hides the long description row when the payload has none or it is empty, so the layout
        // gives it no space.
        if (longDesc != null && !longDesc.isEmpty()) {
            remoteView.setViewVisibility(R.id.tv_long_desc, View.VISIBLE);
        }else {
            remoteView.setViewVisibility(R.id.tv_long_desc, View.GONE);
        }

        // Notification settings
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,freeAppTitle);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(defaultSoundUri);
        mBuilder.setAutoCancel(true);
        mBuilder.setSmallIcon(R.drawable.ic_ad_small);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setOnlyAlertOnce(true);
        // One RemoteViews serves both the collapsed and the expanded layout, so each image loaded
        // below fills both.
        mBuilder.setCustomContentView(remoteView);
        mBuilder.setCustomBigContentView(remoteView);

        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // From API 26 a notification needs an existing channel. Each distinct title creates
            // its own channel, and all of them show the name ChannelTitle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = freeAppTitle;
                String channelName = "ChannelTitle";
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationManager.notify(++notificationId, mBuilder.build());
        }

        // Picasso loads each image asynchronously, sets it into the RemoteViews and re-posts the
        // notification under the current id. For example, the third message posts id 3, and both
        // images later update id 3.
        Picasso.get().load(messageData.get("icon")).into(remoteView , R.id.iv_icon, notificationId, mBuilder.build());
        Picasso.get().load(messageData.get("feature")).into(remoteView , R.id.iv_feature, notificationId, mBuilder.build());
    }

    /**
     * Returns true only for an installed package whose enabled flag is set. NameNotFoundException,
     * meaning the package is not installed, gives false.
     */
    private boolean isAppEnabled(String packageName, Context context) {
        ApplicationInfo applicationInfo;
        PackageManager packageManager = context.getPackageManager();
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return applicationInfo != null && applicationInfo.enabled;
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        try{
            // Subscribes to a fixed topic so that topic-wide sends reach this install. Any
            // exception is swallowed.
            if(!TextUtils.isEmpty(FirebaseInstallations.getInstance().getId().toString())){
                FirebaseMessaging.getInstance().subscribeToTopic("ObroTraDevelopers");
            }
        }catch (Exception e){
        }
    }

}
