/*
 * Tests the Safety tab with a position near the seeded safe havens. It covers nearest-first
 * listing, the text filter, where a tapped row leads, and how distances are written. Rows are read
 * back by laying out the RecyclerView at a fixed size, so the check does not depend on a window
 * pass. Distances are filled in after the names, so the tests wait until every row shows one.
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.security.activities.HomeActivity;
import com.alleno.security.fragments.AadhaarRequiredMessage;
import com.alleno.security.fragments.MapSafeFragment;
import com.alleno.security.newActivites.MyNavigationActivity;
import com.alleno.security.repository.LocationRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J08: the Safety tab, opened from Home once there is a location fix. */
@RunWith(RobolectricTestRunner.class)
public class SafetyTabTest {

    @Before
    public void host() {
        AppHost.start();
    }

    /** Home with a fix near the seeded safe havens, its Safety tab tapped. */
    private static MapSafeFragment safetyTab(String n, double latitude, double longitude) {
        HomeTest.allowLocation();
        HomeActivity home = SignedIn.home("i9.s" + n + "@example.com", "97092" + n, "Female");
        HomeTest.fix(latitude, longitude);
        HomeTest.tab(home, 1);
        assertTrue(HomeTest.shown(home) instanceof MapSafeFragment);
        return (MapSafeFragment) HomeTest.shown(home);
    }

    /** The rows listed, each as its name and distance. */
    private static List<String> rows(View tab) {
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // An explicit measure and layout make the list bind its rows; 4000 px is tall enough to
        // hold all five.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row is read as "name /distance". The expected lists show the distance text
            // starting with a space, as in "Green Cafe / 3.9 km".
            rows.add(((TextView) row.findViewById(R.id.tv)).getText().toString().trim() + " /"
                    + ((TextView) row.findViewById(R.id.distance)).getText());
        }
        return rows;
    }

    private static void waitForDistances(View tab, int count) {
        AppHost.waitFor(() -> {
            List<String> rows = rows(tab);
            // The count and the " km" ending must hold together, since rows can appear before
            // their distances.
            return rows.size() == count && rows.stream().allMatch(row -> row.endsWith(" km"));
        });
    }

    @Test
    public void safeHavensAreListedNearestFirstAndOneOpensTheAadhaarCheck() {
        MapSafeFragment safety = safetyTab("00001", 17.36, 78.46);
        View tab = safety.requireView();
        tab.findViewById(R.id.safeHeavens).performClick();
        // From 17.36,78.46, every haven is over 1 km away, listed nearest first.
        waitForDistances(tab, 5);
        assertEquals(Arrays.asList("Tank Bund Public Washroom / 1.5 km", "Green Cafe / 3.9 km", "City Police Station / 4.0 km",
                "General Hospital / 4.1 km", "Lakeside Pharmacy / 8.9 km"), rows(tab));

        ((TextView) tab.findViewById(R.id.enter_place)).setText("hospital");
        // The filter applies at once with no wait, and matches "hospital" without regard to case.
        assertEquals(Arrays.asList("General Hospital / 4.1 km"), rows(tab));
        ((RecyclerView) tab.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Tapping a haven opens the identity-check message screen instead of navigation.
        assertEquals(AadhaarRequiredMessage.class.getName(),
                shadowOf(safety.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policeStationsNearbyLeadToNavigationAndWashroomsListOnlyWashrooms() {
        MapSafeFragment safety = safetyTab("00002", 17.36, 78.46);
        View tab = safety.requireView();
        tab.findViewById(R.id.policeStations).performClick();
        waitForDistances(tab, 1);
        assertEquals(Arrays.asList("City Police Station / 4.0 km"), rows(tab));
        ((RecyclerView) tab.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertEquals(MyNavigationActivity.class.getName(),
                shadowOf(safety.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        // A police station row stores the destination and the place name for the navigation
        // screen.
        assertEquals(17.385, LocationRepository.destinationPoint.latitude(), 1e-9);
        assertEquals("City Police Station", LocationRepository.place);

        tab.findViewById(R.id.washrooms).performClick();
        // Washrooms reload the list, so the check waits for the new contents.
        AppHost.waitFor(() -> rows(tab).equals(Arrays.asList("Tank Bund Public Washroom / 1.5 km")));
    }

    @Test
    public void distancesInMetresListBeforeThoseInKilometres() {
        // This position is under 1 km from two places. Distances under 1 km are shown as whole
        // metres (293 m), and from 1 km up as kilometres to one decimal.
        MapSafeFragment safety = safetyTab("00003", 17.383, 78.4885);
        View tab = safety.requireView();
        tab.findViewById(R.id.safeHeavens).performClick();
        // Ending in "m" matches both " m" and " km", so this waits until every row has a distance.
        AppHost.waitFor(() -> rows(tab).size() == 5 && rows(tab).stream().allMatch(row -> row.endsWith("m")));
        assertEquals(Arrays.asList("City Police Station / 293 m", "Green Cafe / 370 m", "General Hospital / 1.3 km",
                "Tank Bund Public Washroom / 2.4 km", "Lakeside Pharmacy / 5.4 km"), rows(tab));
    }
}
