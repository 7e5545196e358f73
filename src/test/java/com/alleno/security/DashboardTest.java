/*
 * Tests of Home's first tab, each for its own account and location fix. The dashboard helper
 * grants location, signs in, sends the fix, and casts the shown fragment, so that tab must be
 * AuditScreenFragment. Rating, checking the place, the trends dots and the feature cards are
 * driven through views and bindings. Results are awaited with waitFor because the stub backend
 * replies asynchronously.
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.security.activities.HomeActivity;
import com.alleno.security.fragments.AuditScreenFragment;
import com.alleno.security.fragments.TasksFragment;
import com.alleno.security.newActivites.FamilySafetyScoreActivity;
import com.alleno.security.newActivites.FullAduitActivity;
import com.alleno.security.newActivites.IamHereNoFearActivity;
import com.alleno.security.newActivites.VideoActivity;
import com.alleno.security.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J07: the dashboard, Home's first tab. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void host() {
        AppHost.start();
    }

    private static AuditScreenFragment dashboard(String n, double latitude, double longitude) {
        HomeTest.allowLocation();
        // n keeps accounts apart per test: "00001" gives the mobile "9709100001".
        HomeActivity home = SignedIn.home("i9.d" + n + "@example.com", "97091" + n, "Female");
        // The fix is sent after Home starts, once location has been allowed.
        HomeTest.fix(latitude, longitude);
        return (AuditScreenFragment) HomeTest.shown(home);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void ratingThePlaceThenCheckingItShowsItsScore() {
        AuditScreenFragment dashboard = dashboard("00001", 17.4001, 78.4001);
        View view = dashboard.requireView();
        // No score is stored yet, so the zero text shows.
        assertEquals("0 %  Safer!", text(view, R.id.safteyScore));
        // The task list gets its adapter only when its data arrives.
        AppHost.waitFor(() -> dashboard.getBinding().taskRv.getAdapter() != null);
        assertTrue(dashboard.getBinding().taskRv.getAdapter().getItemCount() > 0);

        RatingBar rating = dashboard.getBinding().rating;
        rating.setRating(3.5f);
        // A key press counts as a change made by the user, which setRating alone does not, and
        // that user change is what sends the feedback.
        rating.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        AppHost.waitFor(() -> "Thank You for your feedback!".equals(ShadowToast.getTextOfLatestToast()));
        UserPrefs prefs = new UserPrefs(dashboard.requireContext());
        assertEquals("2", prefs.getAuditCredits());

        view.findViewById(R.id.checkhere).performClick();
        // The checked score is shown in a dialog.
        AppHost.waitFor(() -> dialog() != null && dialog().isShowing());
        assertEquals("80.0% Safer!", text(view, R.id.safteyScore));
        // The rating follows the score, one star per 20 points: 80 gives 4.0, as 70 gives 3.5 in a
        // later test.
        assertEquals(4.0f, rating.getRating(), 0);
        assertEquals("80", prefs.getSafetyScore());
        assertEquals("17.4001 N, 78.4001 E", prefs.getLocation());
        assertEquals(" 78.4001 E  -80.0%", text(dialog().getWindow().getDecorView(), R.id.area_tv));
        assertEquals(View.GONE, dashboard.getBinding().progressBarLogin.getVisibility());
    }

    /** The Tasks tab taken before the score arrives: the late reply is dropped and the app runs on. */
    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void leavingTheDashboardBeforeTheScoreArrivesKeepsTheAppRunning() {
        AuditScreenFragment dashboard = dashboard("00007", 17.4007, 78.4007);
        HomeActivity home = (HomeActivity) dashboard.requireActivity();
        RatingBar rating = dashboard.getBinding().rating;
        rating.setRating(3.5f);
        rating.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        AppHost.waitFor(() -> "Thank You for your feedback!".equals(ShadowToast.getTextOfLatestToast()));
        dashboard.requireView().findViewById(R.id.checkhere).performClick();
        // Switches to the tab at index 2 before the score reply is handled, so the reply lands
        // after the dashboard has gone.
        HomeTest.tabBeforeReplies(home, 2);
        // The test passes if nothing crashes and Tasks is the tab shown.
        assertTrue(HomeTest.shown(home) instanceof TasksFragment);
    }

    /** Four trends give four grey dots, then the red one over the dot of the trend shown. */
    @Test
    public void trendsIndicatorMarksTheDotOfTheTrendShown() {
        RecyclerView trends = dashboard("00006", 17.4006, 78.4006).requireView().findViewById(R.id.trends_rv);
        // Measured and laid out by hand at 480x300 because the list is not in a shown window, so
        // draw has a size to work with.
        trends.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        trends.layout(0, 0, 480, 300);
        Canvas canvas = new Canvas();
        trends.draw(canvas);
        ShadowCanvas dots = shadowOf(canvas);
        // Five circles: four grey dots plus the red marker. The first and fifth share a centre, so
        // the marker sits over the first dot.
        assertEquals(5, dots.getCirclePaintHistoryCount());
        assertEquals(dots.getDrawnCircle(0).centerX, dots.getDrawnCircle(4).centerX, 0.01f);
    }

    @Test
    public void aStoredScoreShowsOnTheDashboard() {
        // Stored before the dashboard is created, so it is read at start: 70 shows 3.5 stars.
        new UserPrefs(RuntimeEnvironment.getApplication()).setSafetyScore("70");
        AuditScreenFragment dashboard = dashboard("00002", 17.4002, 78.4002);
        assertEquals("70%  Safer!", text(dashboard.requireView(), R.id.safteyScore));
        assertEquals(3.5f, dashboard.getBinding().rating.getRating(), 0);
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void aPlaceNobodyRatedGetsTheServersAnswer() {
        AuditScreenFragment dashboard = dashboard("00003", 17.4003, 78.4003);
        dashboard.requireView().findViewById(R.id.checkhere).performClick();
        // The stub reports no audits for this place; the score keeps its zero text and the spinner
        // stops.
        AppHost.waitFor(() -> "No audits for this place yet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0 %  Safer!", text(dashboard.requireView(), R.id.safteyScore));
        assertEquals(View.GONE, dashboard.getBinding().progressBarLogin.getVisibility());
    }

    @Test
    public void withNoAddressForThePlaceTheSpinnerStops() {
        AuditScreenFragment dashboard = dashboard("00004", 17.4004, 78.4004);
        dashboard.requireView().findViewById(R.id.checkhere).performClick();
        // A condition that is always true makes waitFor idle the main looper once and return,
        // which is enough to run the click's posted work.
        AppHost.waitFor(() -> true);
        assertEquals(View.GONE, dashboard.getBinding().progressBarLogin.getVisibility());
        // Without the geocoder shadow no address is found, so no location is stored.
        assertEquals("", new UserPrefs(dashboard.requireContext()).getLocation());
    }

    @Test
    public void cardsOpenTheirScreensAndLockedOnesTellTheCreditsNeeded() {
        AuditScreenFragment dashboard = dashboard("00005", 17.4005, 78.4005);
        View view = dashboard.requireView();
        int[] cards = {R.id.fullAudit, R.id.track_family, R.id.iam_here_card, R.id.peace_and_meditation};
        // Parallel arrays: card i must start screen i. Each intent is taken from the queue, so
        // every check sees only its own card's start.
        Class<?>[] screens = {FullAduitActivity.class, FamilySafetyScoreActivity.class, IamHereNoFearActivity.class, VideoActivity.class};
        for (int i = 0; i < cards.length; i++) {
            view.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(dashboard.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        }
        // Locked cards open a dialog naming the credits needed instead of starting a screen: 40
        // for this one, 60 for the next.
        view.findViewById(R.id.phone_usage).performClick();
        assertEquals("You have to gain 40 time Credits to avail this Functionality", text(dialog().getWindow().getDecorView(), R.id.user_credits));
        view.findViewById(R.id.appmania_card).performClick();
        assertEquals("You have to gain 60 time Credits to avail this Functionality", text(dialog().getWindow().getDecorView(), R.id.user_credits));
    }
}
