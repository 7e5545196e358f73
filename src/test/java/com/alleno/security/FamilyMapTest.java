/*
 * Exercises the family safety map, FamilySafetyScoreActivity. familyMap signs in through
 * Family.home with the given contacts and opens the map from the dashboard's track_family card.
 * Tests then read the GoogleMap's markers and polylines through mapOf. Index 0 holds the user's
 * own "Current Location" marker at 12.97,77.59, and Family.goOnline adds a member at index 1.
 * Tapping that marker fetches routes, clicking a route recolours the polylines and enables start,
 * and start writes LocationRepository's points before navigating. FamilyContactsTest reuses
 * familyMap and mapOf.
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.alleno.security.activities.AddFamilyActivity;
import com.alleno.security.activities.HomeActivity;
import com.alleno.security.maps.MarkerRegistry;
import com.alleno.security.newActivites.FamilySafetyScoreActivity;
import com.alleno.security.newActivites.MyNavigationActivity;
import com.alleno.security.repository.LocationRepository;
import com.alleno.security.utils.FlagHolder;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StubBackend;

/** J15: the family safety map, opened from the dashboard's "Track" card. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMapTest {

    @Before
    public void host() {
        AppHost.start();
        // A new process starts with no markers; activities of earlier tests are never destroyed here.
        MarkerRegistry.instance.clear();
    }

    @Test
    public void onlineFamilyMemberShowsAsMarkerAndItsTapDrawsRoutes() throws Exception {
        FamilySafetyScoreActivity map = familyMap("fam-map@example.com", "9100000101", "9100000102");
        GoogleMap google = mapOf(map);
        // The user's own marker comes first, placed at the fix that familyMap's setup gives.
        assertEquals("Current Location", google.getMarkers().get(0).getTitle());
        assertEquals(new LatLng(12.97, 77.59), google.getMarkers().get(0).getPosition());

        // After goOnline the member's marker is tagged with its mobile number, so a marker can be
        // matched to a member.
        Family.goOnline("9100000102", 12.99, 77.61);
        Marker member = google.getMarkers().get(1);
        assertEquals(new LatLng(12.99, 77.61), member.getPosition());
        assertEquals("9100000102", member.getTag());
        // The online count is 1 with two markers on the map: the user's own marker is not counted.
        assertTrue(AppHost.texts(map).contains("Contacts online: 1"));

        google.clickMarker(member);
        // Routes arrive after a wait. Three are expected, and start stays disabled until one of
        // them is picked.
        AppHost.waitFor(() -> !google.getPolylines().isEmpty());
        assertEquals(3, google.getPolylines().size());
        assertFalse(map.findViewById(R.id.startButton).isEnabled());

        // predict_fab must open a dialog; the test checks only that one is showing.
        map.findViewById(R.id.predict_fab).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void routesThatCannotBeFetchedAreReported() throws Exception {
        FamilySafetyScoreActivity map = familyMap("fam-down@example.com", "9100000151", "9100000152");
        GoogleMap google = mapOf(map);
        Family.goOnline("9100000152", 12.99, 77.61);
        // The backend is stopped after the member's marker exists, so only the route request
        // fails. That failure shows as a toast, and no polyline is drawn.
        StubBackend.stop();
        google.clickMarker(google.getMarkers().get(1));
        AppHost.waitFor(() -> "Server not responding".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(google.getPolylines().isEmpty());
    }

    @Test
    public void choosingARouteEnablesStartWhichNavigatesToTheMember() throws Exception {
        FamilySafetyScoreActivity map = familyMap("fam-route@example.com", "9100000111", "9100000112");
        GoogleMap google = mapOf(map);
        Family.goOnline("9100000112", 13.01, 77.55);
        google.clickMarker(google.getMarkers().get(1));
        AppHost.waitFor(() -> !google.getPolylines().isEmpty());

        List<Polyline> routes = google.getPolylines();
        // Clicking the second route makes it blue and leaves the other gray. Picking a route is
        // what enables start.
        google.clickPolyline(routes.get(1));
        assertEquals(Color.BLUE, routes.get(1).getColor());
        assertEquals(Color.GRAY, routes.get(0).getColor());
        assertTrue(map.findViewById(R.id.startButton).isEnabled());

        map.findViewById(R.id.startButton).performClick();
        // Start stores the member's latitude (13.01) as the destination and the user's longitude
        // (77.59) as the current point, then starts MyNavigationActivity.
        assertEquals(13.01, LocationRepository.destinationPoint.latitude(), 1e-9);
        assertEquals(77.59, LocationRepository.currentPoint.longitude(), 1e-9);
        assertEquals(MyNavigationActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memberWhoMovesKeepsOneMarkerThatMovesAlong() throws Exception {
        FamilySafetyScoreActivity map = familyMap("fam-move@example.com", "9100000121", "9100000122");
        GoogleMap google = mapOf(map);
        Family.goOnline("9100000122", 12.99, 77.61);
        // Two positions are sent for the same mobile. The check runs only after the main looper
        // has run 3 seconds of posted work. Two markers in total proves the member's marker was
        // moved, not added.
        Family.goOnline("9100000122", 13.00, 77.62);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(2, google.getMarkers().size());
        LatLng moved = google.getMarkers().get(1).getPosition();
        assertEquals(13.00, moved.latitude, 1e-6);
        assertEquals(77.62, moved.longitude, 1e-6);
        assertTrue(AppHost.texts(map).contains("Contacts online: 1"));
    }

    @Test
    public void withoutContactsTheDialogGreetsTheUserByNameAndLeadsToAddingThem() {
        // With no contacts, familyMap's wait ends on the no-contacts dialog instead of on a
        // marker.
        FamilySafetyScoreActivity map = familyMap("fam-none@example.com", "9100000131");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Hey, Asha", ((TextView) dialog.findViewById(R.id.username)).getText().toString());

        // yes leads to AddFamilyActivity with "from" set to "familySafetyScore", the extra
        // FamilyContactsTest opens the form with.
        dialog.findViewById(R.id.yes).performClick();
        android.content.Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(AddFamilyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("familySafetyScore", next.getStringExtra("from"));
    }

    @Test
    public void sharingToggleTurnsSharingOnAndOffTakingTheUserOffTheMap() {
        FamilySafetyScoreActivity map = familyMap("fam-share@example.com", "9100000141");
        // The same map is read again after each toggle, so it must show later changes: the user's
        // entry appears while sharing is on and goes once it is off.
        Map<String, Double> online = Family.online();
        map.findViewById(R.id.stop_location_tracking).performClick();
        assertTrue(FlagHolder.INSTANCE.isEnabled());
        Family.goOnline("9100000141", 12.97, 77.59);
        assertTrue(online.containsKey("9100000141"));

        map.findViewById(R.id.stop_location_tracking).performClick();
        // Posted main-thread work runs before the flag and the online map are checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FlagHolder.INSTANCE.isEnabled());
        assertFalse(online.containsKey("9100000141"));
    }

    /** Signed in with these trusted contacts and a fix at 12.97,77.59, the family map opened from the dashboard. */
    static FamilySafetyScoreActivity familyMap(String email, String mobile, String... contacts) {
        HomeActivity home = Family.home(email, mobile, contacts);
        home.findViewById(R.id.track_family).performClick();
        FamilySafetyScoreActivity map = AppHost.next(home);
        GoogleMap google = mapOf(map);
        AppHost.waitFor(() -> !google.getMarkers().isEmpty() || ShadowDialog.getLatestDialog() != null);
        return map;
    }

    /**
     * getMapAsync's callback fills the one-element array. The method returns whatever the array
     * holds at that moment, so it returns null if the callback has not run yet.
     */
    static GoogleMap mapOf(FamilySafetyScoreActivity map) {
        GoogleMap[] google = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.family_people_map)).getMapAsync(m -> google[0] = m);
        return google[0];
    }
}
