/*
 * Delivers push messages straight to the service that the manifest registers for Firebase
 * messaging events and checks the notification it posts: its channel, title, body and the splash
 * activity it opens. An image URL must also give a big-picture notification, and a message without
 * a notification payload must post nothing. The image is fetched from the test server under
 * utility.wall.
 */
package com.galtatro.khatushyamringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.galtatro.khatushyamringtone.utility.MyFirebaseMessagingService;
import com.galtatro.khatushyamringtone.utility.utility;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class NotificationTest extends AppTestBase {

    /** Delivers a push message, with a notification payload when title is given, to the manifest's service. */
    private Notification deliver(String title, String image) {
        // The first service matching the messaging action in this package must be
        // MyFirebaseMessagingService, so a changed manifest fails here.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);
        Bundle message = new Bundle();
        // The gcm.n. keys make up the notification payload that RemoteMessage reads. Without a
        // title the message carries only the image data key.
        if (title != null) {
            message.putString("gcm.n.e", "1");
            message.putString("gcm.n.title", title);
            message.putString("gcm.n.body", "New wallpapers are here");
        }
        if (image != null) message.putString("image", image);
        // onMessageReceived is called directly on a service built by Robolectric, and the posted
        // notifications are read right after it returns.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // A message that posts nothing gives null here.
        return posted.isEmpty() ? null : posted.get(0);
    }

    @Test
    public void notificationShowsTitleAndBodyAndOpensTheApp() {
        Notification notification = deliver("Festival", null);
        assertEquals("fcm_default_channel", notification.getChannelId());
        assertEquals("Festival", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New wallpapers are here", notification.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent of the PendingIntent shows which activity a tap on the notification
        // opens.
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notificationWithAnImageShowsTheDownloadedPicture() {
        Notification notification = deliver("Festival", utility.BASE_URL + utility.wall + "red.png");
        Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertEquals(640f / 360f, (float) picture.getHeight() / picture.getWidth(), 0.01); // the 360 x 640 image, maybe scaled down
        // EXTRA_TEMPLATE holds the style's class name, so an image must switch the notification to
        // BigPictureStyle.
        assertTrue(notification.extras.getString(Notification.EXTRA_TEMPLATE).endsWith("BigPictureStyle"));
        assertNotNull(notification.contentIntent);
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        // An image alone, without title or body, must not post a notification.
        assertNull(deliver(null, utility.BASE_URL + utility.wall + "red.png"));
    }
}
