/*
 * Turns Firebase data messages into system notifications. A message with a "url" key opens the
 * Play Store page for that package ID, and without one it opens Splash_Activity in a fresh task.
 * An "imgly" key makes the service download that image and show it as a big picture. The channel
 * is created before each notify call. Each notification uses id 123, so a new message replaces the
 * one already shown.
 */
package com.garvivex.luxuryclock.Utility;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.garvivex.luxuryclock.Activity.Splash_Activity;
import com.garvivex.luxuryclock.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class FireMessage extends FirebaseMessagingService {

    PendingIntent pendingIntent;
    Intent intent;
    /**
     * Channel id shared by the builders and createNotificationChannel. Both must use the same
     * value.
     */
    String channelId = "111";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Map<String,String> data=remoteMessage.getData();
        // Messages with an empty data map show no notification.
        if(data.size()>0) {

            if(!data.containsKey("url"))
            {
                // NEW_TASK with CLEAR_TASK starts Splash_Activity on a cleared task.
                intent=new Intent(this, Splash_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            }
            else {
                Uri uri = Uri.parse("market://details?id=" + data.get("url"));
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                // Without a store app the web page opens instead.
                if (intent.resolveActivity(getPackageManager()) == null) {
                    // If no app handles market: links, the same package ID opens on the Play Store
                    // web page.
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + data.get("url")));
                }
                pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            }

            Notification notification = null;

            if(data.containsKey("imgly")) {

                try {

                    URL url = new URL(data.get("imgly"));
                    Bitmap image;
                    // The image is downloaded synchronously and the stream is closed by
                    // try-with-resources. Title and text come from the "maintitle" and "subtitle"
                    // keys.
                    try (InputStream in = url.openConnection().getInputStream()) {
                        image = BitmapFactory.decodeStream(in);
                    }
                    notification = new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.mipmap.notify)
                            .setColor(getResources().getColor(R.color.colorPrimaryDark))
                            .setContentTitle(data.get("maintitle"))
                            .setContentText(data.get("subtitle"))
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo))
                            .setStyle(new NotificationCompat.BigPictureStyle()
                                    .bigPicture(image))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .build();

                } catch (IOException e) {
                    // On a download failure, notification stays null and nothing is shown.
                    System.out.println(e);
                }
            }
            else
            {
                notification = new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.notify)
                        .setColor(getResources().getColor(R.color.colorPrimaryDark))
                        .setContentTitle(data.get("maintitle"))
                        .setContentText(data.get("subtitle"))
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo))
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .build();
            }

            // Creating a channel with an id that already exists does not create a duplicate, so
            // calling this for every message is harmless.
            createNotificationChannel();
            if (notification != null) {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                // The fixed id 123 replaces any earlier notification from this service.
                notificationManager.notify(123, notification);
            }
        }

        if(remoteMessage.getNotification() != null) {
        }
    }

    private void createNotificationChannel() {
        // Notification channels exist only from Android 8.0, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            String description = "This is Analog Clock.";

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
