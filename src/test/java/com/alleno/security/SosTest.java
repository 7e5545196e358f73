/*
 * Drives SOS end to end. A signed-in user on Home's Safety tab presses the SOS button, and the
 * test plays the system's part by binding and starting TrackingService by hand. It then feeds
 * location fixes and checks where they land: in a contact's alert, on the family map, or both. The
 * helpers must run in a set order. bindable has to be registered before the press, because the
 * press asks for the binding. start has to run after the press, because it reads the start intent
 * the press produced.
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alleno.security.activities.HomeActivity;
import com.alleno.security.services.TrackingConnection;
import com.alleno.security.services.TrackingService;
import com.alleno.security.utils.FlagHolder;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** J17: SOS on Home's Safety tab, location sharing by TrackingService, and its notification's cancel action. */
@RunWith(RobolectricTestRunner.class)
public class SosTest {

    @Before
    public void host() {
        AppHost.start();
    }

    /** Sharing left running ends with the process, as here with the next test. */
    @After
    public void endSharing() {
        // As an @After method this also runs when an assertion fails, so a test that stops midway
        // still leaves nothing running for the next one.
        TrackingConnection.INSTANCE.stopTracking();
    }

    @Test
    public void sosSharesEachFixUntilTheNotificationCancelsItAndCanStartItAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user's own number is the key the map is read under below; the contact's number is
        // the key the alert is looked up under.
        HomeActivity home = safetyTab("sos@example.com", "9300000001", "9300000002");
        // Written before the press, so the value is already in user_prefs when SOS runs.
        app.getSharedPreferences("user_prefs", 0).edit().putBoolean("sqAdded", true).apply();
        // Registered before the click: the bind the press asks for only connects if a binder is
        // already waiting under the service's name.
        ServiceController<TrackingService> service = bindable(app);
        // One press does three things checked next: it turns the flag on, shows a dialog, and asks
        // for a service start that start() then plays out.
        home.findViewById(R.id.sosBtn).performClick();
        assertTrue(FlagHolder.INSTANCE.isEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        start(app, service);
        // The foreground notification's first action is the one later used to stop sharing.
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Stop sharing", shown.actions[0].title.toString());

        // Taken before the fix and read after it, so the assertion below needs this map to reflect
        // later writes.
        Map<String, Double> online = Family.online();
        Family.fix(12.95, 77.58);
        // Waits because the alert reaches the stub backend asynchronously; the expected text
        // carries the sender and the fix in latitude,longitude order, 12.95 then 77.58.
        AppHost.waitFor(() -> "Asha Rao (9300000001) needs help: http://com.alleno.security/navigate?data=12.95,77.58"
                .equals(stubs.backend.StubBackend.lastAlert("9300000002")));
        assertEquals(12.95, online.get("9300000001"), 1e-9);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // A location listener stays registered for as long as sharing runs.
        assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());

        // Sending the action's PendingIntent only records a service start here, and the next line
        // delivers it. Its startId is 2, because start() used 1.
        shown.actions[0].actionIntent.send();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(TrackingConnection.INSTANCE));
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        // Listeners are checked only after destroy, the system's step that follows stopSelf; the
        // assertion on the next line relies on this order.
        service.destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());

        // A second press after cancelling must start the service again, so cancelling leaves SOS
        // usable.
        home.findViewById(R.id.sosBtn).performClick();
        assertEquals(TrackingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void withSharingTurnedOffFixesStillAlertContactsButStayOffTheMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = safetyTab("sos-off@example.com", "9300000021", "9300000022");
        app.getSharedPreferences("user_prefs", 0).edit().putBoolean("sqAdded", true).apply();
        ServiceController<TrackingService> service = bindable(app);
        home.findViewById(R.id.sosBtn).performClick();
        start(app, service);
        Map<String, Double> online = Family.online();
        // What the family map's sharing toggle does when turned off.
        FlagHolder.INSTANCE.setEnabled(false);
        home.firebaseHelper.removeUser();
        // Runs what the toggle posted to the main thread before the next fix arrives, so the fix
        // already sees sharing off.
        shadowOf(Looper.getMainLooper()).idle();

        Family.fix(12.93, 77.57);
        // String.valueOf turns an absent alert into the text "null", so the wait keeps polling
        // instead of throwing.
        AppHost.waitFor(() -> String.valueOf(stubs.backend.StubBackend.lastAlert("9300000022")).endsWith("data=12.93,77.57"));
        // The alert still went out, yet the user's number never reached the map.
        assertFalse(online.containsKey("9300000021"));
    }

    /** Signed in with these trusted contacts and a fix at 12.97,77.59, on Home's Safety tab. */
    static HomeActivity safetyTab(String email, String mobile, String... contacts) {
        HomeActivity home = Family.home(email, mobile, contacts);
        AppHost.click(home, "Safety");
        return home;
    }

    /** The system's part for the binding SOS asks for: the service's binder, handed over under its name. */
    private static ServiceController<TrackingService> bindable(Application app) {
        ServiceController<TrackingService> service = Robolectric.buildService(TrackingService.class);
        // The binder comes from the service before it is created. start() later calls create on
        // the same controller, so the bound service and the started service are one instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TrackingService.class), service.get().onBind(null));
        return service;
    }

    /** The system's part for the start SOS asked for: the service created and started with that intent. */
    private static void start(Application app, ServiceController<TrackingService> service) {
        // This is the start the SOS press asked for; the assertion checks that it names
        // TrackingService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TrackingService.class.getName(), started.getComponent().getClassName());
        // Cleared so that later reads of started services, after the cancel action and after the
        // second press, see only starts made after this point.
        shadowOf(app).clearStartedServices();
        // Plays the system's sequence: onCreate, then onStartCommand with flags 0 and startId 1.
        service.withIntent(started).create().startCommand(0, 1);
    }
}
