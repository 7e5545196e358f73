/*
 * Tests the push-message service, created through Robolectric as the system would create it.
 * Tokens and messages are handed to it directly, in FCM's place. Messages are built from Bundle
 * keys in the form the FCM library reads. Including "gcm.n.e" set to "1" makes the library treat
 * the bundle as carrying a notification, with "gcm.n.body" as its body; a bundle without that key
 * is data only.
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.alleno.security.firebases.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J22: push messages. The service is created as the system does; FCM's part, handing it tokens and messages, is played here. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    /**
     * A fresh instance per test, created in host(), so notifications from one test never reach
     * another.
     */
    private MyFirebaseMessagingService service;
    private NotificationManager notifications;

    @Before
    public void host() {
        AppHost.start();
        // create() runs the service's onCreate, as the system would before delivering anything.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aNewTokenIsStoredAndAMessageWithABodyIsShown() {
        service.onNewToken("fcm-token-22");
        // The token is read back through the service's own preference manager.
        assertEquals("fcm-token-22", service.prefManager.getDeviceToken());

        service.onMessageReceived(message("gcm.n.e", "1", "gcm.n.body", "A family member needs help"));
        // The first posted notification. A fresh test posts only this one.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("A family member needs help", shadowOf(shown).getContentText().toString());
        // The notification's channel must exist; on API 26 and later a notification is not shown
        // without one.
        assertNotNull(notifications.getNotificationChannel(shown.getChannelId()));
    }

    @Test
    public void aDataOnlyMessagePostsNothing() {
        // No notification keys, so the message is data only and nothing may be posted.
        service.onMessageReceived(message("alert", "sos"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    /**
     * Takes alternating keys and values, e.g. ("alert", "sos") gives one string entry. An odd
     * count throws ArrayIndexOutOfBoundsException when reading the missing value.
     */
    private static RemoteMessage message(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(bundle);
    }
}
