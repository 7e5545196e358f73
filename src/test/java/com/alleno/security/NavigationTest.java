/*
 * Opens the navigation screen the way a browser would follow the link sent in an SOS alert. The
 * link is resolved through the package manager with location permission granted and a current
 * position already stored. The tests then check the destination marker, the route passed to the
 * turn-by-turn activity, and the back-press question. The link's data parameter is
 * "latitude,longitude".
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alleno.security.newActivites.MyNavigationActivity;
import com.alleno.security.repository.LocationRepository;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.services.android.navigation.ui.v5.MapboxNavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J16: navigation to a place, opened here by the link trusted contacts get in an SOS alert. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void host() {
        AppHost.start();
    }

    @Test
    public void navigateLinkMarksThePlaceDrawsTheRouteAndStartLaunchesNavigation() {
        // The start button enables only once a route is ready, so the wait covers both the
        // location and the routing.
        MyNavigationActivity navigation = openLink("http://com.alleno.security/navigate?data=12.99,77.61");
        AppHost.waitFor(() -> navigation.findViewById(R.id.startButton).isEnabled());
        // A one-element array lets the lambda store the map, since a captured local must be
        // effectively final.
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) navigation.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        // Point takes longitude first, so data 12.99,77.61 becomes fromLngLat(77.61, 12.99).
        Point destination = Point.fromLngLat(77.61, 12.99);
        // A null filter returns every feature in the destination source; its first feature must
        // sit on the link's coordinates.
        assertEquals(destination, ((GeoJsonSource) map[0].getStyle().getSource("destination-source-id")).querySourceFeatures(null).get(0).geometry());
        // A place opened by link is labelled with this fixed name.
        assertEquals("friend Location", LocationRepository.place);

        navigation.findViewById(R.id.startButton).performClick();
        Intent launched = shadowOf(navigation).getNextStartedActivity();
        assertEquals(MapboxNavigationActivity.class.getName(), launched.getComponent().getClassName());
        // The route travels as JSON under the navigation UI's route extra key.
        DirectionsRoute route = DirectionsRoute.fromJson(launched.getStringExtra("com.mapbox.services.android.navigation.ui.v5.route"));
        // Precision 6 decodes the route geometry with six decimal places. Its last point must be
        // the destination.
        LineString line = LineString.fromPolyline(route.geometry(), 6);
        assertEquals(destination, line.coordinates().get(line.coordinates().size() - 1));
        // The screen finishes itself once it has handed off to navigation.
        assertTrue(navigation.isFinishing());
    }

    @Test
    public void backAsksWhetherTheDestinationWasReached() {
        MyNavigationActivity navigation = openLink("http://com.alleno.security/navigate?data=12.99,77.61");
        navigation.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Did you reach the destination?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog only asks; nothing finishes until a button is pressed.
        assertFalse(navigation.isFinishing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, after which the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(navigation.isFinishing());
    }

    /** The link opened on the phone, with location allowed and a fix at 12.97,77.59. */
    private static MyNavigationActivity openLink(String link) {
        Application app = RuntimeEnvironment.getApplication();
        // Permission first, so the screen can read a position when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The origin, 12.97,77.59, lies just south-west of the destination.
        LocationRepository.setCurrentLocation(12.97, 77.59);
        // Waits in case the stored value does not appear at once.
        AppHost.waitFor(() -> LocationRepository.getCurrentLatitude() == 12.97);
        // A browsable VIEW intent limited to this app's package, so only its own intent filter can
        // match.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        ResolveInfo handler = app.getPackageManager().resolveActivity(view, 0);
        // Naming the resolved activity explicitly starts it with the link still attached as the
        // intent's data.
        return AppHost.start(view.setClassName(app, handler.activityInfo.name));
    }
}
