/*
 * Drives the signed-in home screen under Robolectric: its bottom tabs, the More popup, the toolbar
 * menu, the back-press dialog, the redirect when there is no session, and a device location
 * reaching LocationRepository and the realtime database's online_users node. The static helpers
 * (tab, tabBeforeReplies, fix, allowLocation, shown) are also used by ProfileTest and
 * SafetyTabTest. Tests that need a location call allowLocation before opening home and then call
 * fix, so permission and an enabled GPS provider exist before the location is delivered. Each test
 * signs in with its own e-mail and mobile so their records stay apart.
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.alleno.security.activities.HomeActivity;
import com.alleno.security.fragments.AccountFragment;
import com.alleno.security.fragments.AuditScreenFragment;
import com.alleno.security.fragments.MapSafeFragment;
import com.alleno.security.fragments.ProfileFragment;
import com.alleno.security.fragments.TasksFragment;
import com.alleno.security.models.User;
import com.alleno.security.newActivites.FirstActivity;
import com.alleno.security.newActivites.HCActivity;
import com.alleno.security.newActivites.OffersActivity;
import com.alleno.security.repository.LocationRepository;
import com.alleno.security.services.NetworkModule;
import com.alleno.security.utils.FlagHolder;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J06: Home, reached from the launcher by signing in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void host() {
        // Runs before every test, so each one begins from AppHost's starting state.
        AppHost.start();
    }

    /** Taps a tab of the bottom navigation. */
    static void tab(HomeActivity home, int position) {
        ((ViewGroup) home.getBinding().bottomNavigation.getChildAt(0)).getChildAt(position).performClick();
        // The condition is always true, so the wait ends at its first check. Callers read shown()
        // right after this, so the work from the tap has to be finished by the time this returns.
        AppHost.waitFor(() -> true);
    }

    /** Taps a tab before the looper delivers any reply, then lets every pending reply arrive. */
    static void tabBeforeReplies(HomeActivity home, int position) {
        ((ViewGroup) home.getBinding().bottomNavigation.getChildAt(0)).getChildAt(position).performClick();
        // Commits the tab's fragment swap at once, so the new screen is in place while the
        // replaced screen's network calls are still in flight.
        home.getSupportFragmentManager().executePendingTransactions();
        // The app's shared OkHttp client, whose dispatcher counts calls still running on its
        // threads.
        OkHttpClient client = NetworkModule.okHttpClientOf(NetworkModule.INSTANCE);
        // Waits until every request has finished, so all of their replies are ready to be
        // delivered.
        AppHost.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        // Only now do those replies run on the looper, after the fragment that asked for them has
        // been replaced. ProfileTest's leaving test checks exactly this case.
        AppHost.waitFor(() -> true);
    }

    /** A location fix from the device's location service, as AirLocation hears it once permission is granted. */
    static void fix(double latitude, double longitude) {
        // Only latitude and longitude are set, under the GPS provider that allowLocation enables.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The shadow manager hands the location to every listener registered for updates.
        shadowOf(manager).simulateLocation(location);
        // The comparison is exact, so this returns only once the repository holds these very
        // values. Callers rely on this before opening screens that need a position.
        AppHost.waitFor(() -> LocationRepository.getCurrentLatitude() == latitude && LocationRepository.getCurrentLongitude() == longitude);
    }

    static void allowLocation() {
        // Granted on the application's shadow, so no permission dialog appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Enables the same provider that fix() reports its locations under.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    static Fragment shown(HomeActivity home) {
        // The fragment currently in the content container, which every tab replaces; null if
        // nothing has been added.
        return home.getSupportFragmentManager().findFragmentById(R.id.content_id);
    }

    @Test
    public void tabsShowTheirScreensAndMoreOpensItsMenu() {
        // Sign-in leads to the audit screen, which is the default tab.
        HomeActivity home = SignedIn.home("i9.101@example.com", "9709000101", "Female");
        assertTrue(shown(home) instanceof AuditScreenFragment);
        // Tab positions: 0 is the audit screen, 1 is Safety, 2 is Tasks and 3 is More.
        tab(home, 2);
        assertTrue(shown(home) instanceof TasksFragment);
        tab(home, 0);
        assertTrue(shown(home) instanceof AuditScreenFragment);

        // More opens a popup instead of a screen, and it is reopened before each item below is
        // picked.
        tab(home, 3);
        SignedIn.tapPopupItem("HC");
        assertEquals(HCActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tab(home, 3);
        SignedIn.tapPopupItem("Offers");
        assertEquals(OffersActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tab(home, 3);
        SignedIn.tapPopupItem("LP");
        // LP opens no screen. It shows a dialog stating the credit requirement.
        assertEquals("You have to gain 50 time Credits to avail this Functionality",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.user_credits)).getText().toString());
        tab(home, 3);
        SignedIn.tapPopupItem("Profile");
        // Profile replaces the content in place instead of starting an activity.
        assertTrue(shown(home) instanceof ProfileFragment);
    }

    @Test
    public void optionsMenuProfileShowsTheAccount() {
        HomeActivity home = SignedIn.home("i9.102@example.com", "9709000102", "Female");
        Toolbar toolbar = home.findViewById(R.id.toolbar_main);
        // performIdentifierAction returns true only when something handled the item.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.profile, 0));
        AppHost.waitFor(() -> true);
        // The toolbar's profile item leads to AccountFragment, not to the ProfileFragment reached
        // from the popup.
        assertTrue(shown(home) instanceof AccountFragment);
    }

    @Test
    public void withNoSessionHomeSendsToTheFirstScreen() {
        // Started directly without SignedIn, so there is no session.
        Activity home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        Intent started;
        // Intents without a component, such as implicit ones, are skipped until the explicit
        // redirect turns up.
        do {
            started = shadowOf(home).getNextStartedActivity();
        } while (started.getComponent() == null);
        assertEquals(FirstActivity.class.getName(), started.getComponent().getClassName());
        // Home finishes itself after sending the user to FirstActivity.
        assertTrue(home.isFinishing());
    }

    @Test
    public void aFixReachesTheRepositoryAndWhileSharingTheOnlineUsers() {
        // Permission has to be in place before home is created, so its location listener is
        // allowed to register.
        allowLocation();
        String mobile = "9709000103";
        HomeActivity home = SignedIn.home("i9.103@example.com", mobile, "Female");
        // Mirrors online_users in memory, keyed by the child key the app writes under (the user's
        // mobile, as the wait below expects).
        Map<String, User> online = new HashMap<>();
        FirebaseDatabase.getInstance().getReference().child("online_users").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                online.put(snapshot.getKey(), snapshot.getValue(User.class));
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
                // A change is stored the same way as an addition, so the map always holds the
                // latest value.
                onChildAdded(snapshot, previousChildName);
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // FlagHolder is one shared instance, so the flag is on only while the location is
        // delivered.
        FlagHolder.INSTANCE.setEnabled(true);
        try {
            fix(17.4, 78.5);
        } finally {
            // Reset in finally, so a failed wait cannot leave the flag on for later tests.
            FlagHolder.INSTANCE.setEnabled(false);
        }
        // The database write arrives asynchronously, after the repository already has the
        // location.
        AppHost.waitFor(() -> online.containsKey(mobile));
        // A delta of 0 requires the stored coordinates to match exactly.
        assertEquals(17.4, online.get(mobile).getLat(), 0);
        assertEquals(78.5, online.get(mobile).getLng(), 0);
    }

    @Test
    public void safetyTabOpensWithAFixSouthOfTheEquator() {
        allowLocation();
        HomeActivity home = SignedIn.home("i9.104@example.com", "9709000104", "Female");
        // A negative latitude, south of the equator, must still let the Safety tab open.
        fix(-33.9, 18.4);
        tab(home, 1);
        assertTrue(shown(home) instanceof MapSafeFragment);
    }

    @Test
    public void backAsksBeforeLeaving() {
        HomeActivity home = SignedIn.home("i9.105@example.com", "9709000105", "Female");
        // Back does not finish right away; it shows a confirmation dialog.
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button dismisses the dialog and keeps home open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.waitFor(() -> !dialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(home::isFinishing);
    }
}
