/*
 * Receives Firebase Cloud Messaging pushes and turns each one that carries a notification payload
 * into a system notification that opens SplashActivity. onMessageReceived picks the picture
 * variant when the data map has an image entry, and the text-only variant otherwise. The picture
 * variant downloads the image and falls back to the text variant on any exception. Both variants
 * post to the same channel with the same notification id, so a new push replaces the one already
 * shown. A refreshed token is only logged.
 */
package com.galtatro.khatushyamringtone.utility;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.galtatro.khatushyamringtone.R;
import com.galtatro.khatushyamringtone.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + (remoteMessage.getNotification() != null
                ? remoteMessage.getNotification().getTitle() : null));

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // The image URL comes from the data map, not from the notification payload itself.
            if (remoteMessage.getData().get("image") != null) {
                String image = remoteMessage.getData().get("image");

                sendNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle(), image);

            } else {

                sendNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle());
            }

        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        sendRegistrationToServer(token);
    }

    private void handleNow() {

        Log.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
        Log.i("tokkkken", token);
    }


    private void sendNotification(String messageBody, String title) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // From Android 12 (S) a PendingIntent must state its mutability, hence FLAG_MUTABLE there.
        // Older versions get FLAG_ONE_SHOT, so the intent can be sent only once.
        PendingIntent pendingIntent
            = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            ? PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE)
            : PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        try {
            // Both variants use this channel id. On Android 8 and later the notification is only
            // shown once a channel with this id exists.
            String channelId = "fcm_default_channel";
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.bcv156)
                            .setContentTitle(title)
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists does not reset its importance, so
                // repeating this on every push keeps any change the user made.
                manager.createNotificationChannel(new NotificationChannel(channelId,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }

            // Id 0 is fixed, so each push replaces the previous notification rather than stacking.
            manager.notify(0, builder.build());
        }catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * Same as the two-argument variant, but the downloaded image is used as both the large icon
     * and the expanded big picture.
     */
    private void sendNotification(String messageBody, String title, String imgUrl) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent
                = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                ? PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE)
                : PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        try {
            // The image is downloaded synchronously before anything is shown. A bad URL or network
            // error lands in the catch below, which shows the text-only notification instead.
            InputStream inputStream = new URL(imgUrl).openConnection().getInputStream();
            // decodeStream returns null when the bytes cannot be decoded, and that null is passed
            // on to the style and the large icon.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

            String channelId = "fcm_default_channel";

            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(bitmap);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.bcv156)
                            .setContentTitle(title)
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setLargeIcon(bitmap)
                            .setStyle(bigPictureStyle)
                            .setContentIntent(pendingIntent);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(channelId,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }

            manager.notify(0, builder.build());
        }catch (Exception e) {
            e.printStackTrace();
            // Fallback: an exception anywhere above, including while posting, retries with text
            // only. The text variant catches its own failures, so this cannot loop.
            sendNotification(messageBody, title);
        }

    }
}
