/*
 * Opens FullAduitActivity from the dashboard's fullAudit card, with location permission granted
 * and a simulated GPS fix. It rates rows of the audit's recycler view by real touch events, then
 * submits. PlaceGeocoder is installed as a Robolectric shadow. Each test uses its own latitude, so
 * each audit lands on its own place string, such as "12.9701 N, 77.5900 E, Hyderabad", which
 * comments later queries for the same mobile. submitted presses submit and waits for the progress
 * bar to hide and a dialog to exist. Assertions then read formData, the UserPrefs credits and the
 * server's comments.
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alleno.security.activities.HomeActivity;
import com.alleno.security.models.GetSafetyScoreParams;
import com.alleno.security.models.ResponseBody;
import com.alleno.security.newActivites.FullAduitActivity;
import com.alleno.security.services.NetworkModule;
import com.alleno.security.utils.UserPrefs;

import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StubBackend;

/** J18: the full audit from the dashboard. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class FullAuditTest {

    @Before
    public void host() {
        AppHost.start();
    }

    /** The dashboard's full-audit card, with the phone at a place of its own, latitude {@code latitude}. */
    private static FullAduitActivity auditScreen(String email, String mobile, double latitude) {
        // The permission is granted and the fix is simulated on the LocationManager before
        // fullAudit is clicked, so the audit opens with the location already set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = SignedIn.home(email, mobile, "Female");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(77.59);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        home.findViewById(R.id.fullAudit).performClick();
        return AppHost.next(home);
    }

    /**
     * A plain tap: the start and end fractions are the same, so touch sends no move events.
     */
    private static void rate(FullAduitActivity audit, int row, float fraction) {
        rate(audit, row, fraction, fraction);
    }

    /** A tap on row {@code row}'s stars at {@code from} of their width, or a slide on to {@code to}, after swiping the page up until they show. */
    private static void rate(FullAduitActivity audit, int row, float from, float to) {
        View screen = audit.getWindow().getDecorView();
        // getChildAt counts only child views currently laid out; a row index outside them returns
        // null and the findViewById call throws.
        RatingBar bar = audit.recyclerView.getChildAt(row).findViewById(R.id.ratingbar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // Swipes until the bar's bottom is inside the window height, giving up after 20 swipes.
        // Each swipe drags from 80% to 50% of the height at x = 2.
        for (int swipes = 0; swipes < 20 && at[1] + bar.getHeight() > screen.getHeight(); swipes++) {
            touch(screen, 2f, screen.getHeight() * 0.8f, 2f, screen.getHeight() * 0.5f);
            bar.getLocationInWindow(at);
        }
        // x is where the stars begin, inside the left padding, and width is the star area alone.
        // For a bar at window x 100 with 10 padding on each side and width 250: x = 110 and width
        // = 230, so a fraction of 0.78 taps at 110 + 179.4 = 289.4.
        float x = at[0] + bar.getPaddingLeft(), width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float y = at[1] + bar.getHeight() / 2f;
        // The touch runs along the vertical middle of the bar.
        touch(screen, x + width * from, y, x + width * to, y);
    }

    /** A finger down at ({@code fromX}, {@code fromY}), moved to ({@code toX}, {@code toY}) and held there so the page doesn't fling, lifted. */
    private static void touch(View screen, float fromX, float fromY, float toX, float toY) {
        // Every event shares the down time now. A tap is DOWN followed by UP at now + 50.
        long now = SystemClock.uptimeMillis();
        long up = now + 50;
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        if (fromX != toX || fromY != toY) {
            for (int step = 1; step <= 10; step++) {
                // Ten MOVEs 20 ms apart reach the target at now + 200. For a slide on a 230-wide
                // bar from 0.1 to 0.7, step 5 lands at x + 23 + 69 = x + 92.
                screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * step, MotionEvent.ACTION_MOVE,
                        fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10, 0));
            }
            // This last MOVE repeats the target point 700 ms later. The UP at now + 1000 then
            // comes after a pause with no travel.
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 900, MotionEvent.ACTION_MOVE, toX, toY, 0));
            up = now + 1000;
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(now, up, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static Dialog submitted(FullAduitActivity audit) {
        audit.findViewById(R.id.submit).performClick();
        // Both conditions must hold. The returned dialog is whichever dialog showed last, the done
        // dialog or the no-internet one, and callers check which one it is.
        AppHost.waitFor(() -> audit.progressBar.getVisibility() == View.GONE && ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The comments the server keeps for a place, as the dashboard's score check reads them. */
    private static List<ResponseBody.Comments> comments(String mobile, String place) throws IOException {
        // The place string must match exactly what the audit sent, or the list comes back without
        // that audit's comments.
        return NetworkModule.INSTANCE.getApiService().getSafetyScore(new GetSafetyScoreParams(mobile, place, 0)).execute().body().getComments();
    }

    @Test
    public void auditWithRatingSlotCommentAndPhotoIsSentAndCreditsStored() throws IOException {
        FullAduitActivity audit = auditScreen("audit.j18@example.com", "9000000131", 12.9701);
        rate(audit, 2, 0.78f);
        audit.findViewById(R.id.option2).performClick();
        ((EditText) audit.findViewById(R.id.textArea_comment)).setText("Well lit at night");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        audit.findViewById(R.id.camera_icon).performClick();
        Intent camera = shadowOf(audit).getNextStartedActivityForResult().intent;
        // A camera result carries its bitmap in the "data" extra; a 4x4 bitmap is enough for the
        // preview image to become visible.
        shadowOf(audit).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, audit.getBinding().imageView.getVisibility());

        Dialog done = submitted(audit);
        assertTrue(done.isShowing());
        UserPrefs prefs = new UserPrefs(audit);
        // One saved audit gives "10" credits; the offline test expects "0" when nothing is sent.
        assertEquals("10", prefs.getAuditCredits());
        assertTrue(prefs.getLastAuditDate() != null);
        ResponseBody.Comments comment = comments("9000000131", "12.9701 N, 77.5900 E, Hyderabad").get(0);
        assertEquals("Well lit at night", comment.getComment());
        assertEquals("Asha Rao", comment.getName());
        // The photo is sent with the audit, and the saved comment refers to it by a server file
        // URL.
        assertTrue(comment.getImage().startsWith("https://backend.example/files/"));

        // btn_ok on the done dialog goes home and finishes the audit.
        done.findViewById(R.id.btn_ok).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(audit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(audit.isFinishing());
    }

    @Test
    public void eachRatingGoesUnderItsRowsKeyAndTheLastSlotPickedIsSent() {
        FullAduitActivity audit = auditScreen("rows.j18@example.com", "9000000132", 12.9702);
        // Row 0 is rated twice, and only the later rating (0.5) is kept. The expected values match
        // f × 5 rounded up, for example 0.5 gives 2.5, read as "3".
        rate(audit, 0, 0.1f);
        rate(audit, 1, 0.95f);
        rate(audit, 0, 0.5f);
        // A slide from 0.1 to 0.7 counts where the finger lifts: 3.5 rounds up to "4", stored
        // under Security.
        rate(audit, 3, 0.1f, 0.7f);
        rate(audit, 9, 0.35f);
        audit.findViewById(R.id.option1).performClick();
        audit.findViewById(R.id.option3).performClick();
        submitted(audit);
        // By these assertions, row 0 goes under "Light", row 1 under "Visibility", row 3 under
        // "Security" and row 9 under "doYouKnowCrimeBefore". "people" is never rated and is sent
        // as 0.
        assertEquals("3", audit.formData.get("Light").getAsString());
        assertEquals("5", audit.formData.get("Visibility").getAsString());
        assertEquals(0, audit.formData.get("people").getAsInt());
        assertEquals("2", audit.formData.get("doYouKnowCrimeBefore").getAsString());
        assertEquals("4", audit.formData.get("Security").getAsString());
        // option1 and then option3 were picked; only the last slot picked, "12am to 6am", is sent.
        assertEquals("12am to 6am", audit.formData.get("time").getAsString());

        FullAduitActivity next = AppHost.start(new Intent(audit, FullAduitActivity.class));
        rate(next, 1, 0.7f);
        submitted(next);
        // A new audit in which no slot was picked sends time as an empty string.
        assertEquals("", next.formData.get("time").getAsString());
    }

    @Test
    public void anAuditWithNoCommentIsStillSaved() throws IOException {
        FullAduitActivity audit = auditScreen("quiet.j18@example.com", "9000000133", 12.9703);
        rate(audit, 1, 0.7f);
        submitted(audit);
        assertEquals("10", new UserPrefs(audit).getAuditCredits());
        // Without a comment the audit still earns credits, and no comment is stored for the place.
        assertTrue(comments("9000000133", "12.9703 N, 77.5900 E, Hyderabad").isEmpty());
    }

    @Test
    public void offlineSubmitShowsTheNoInternetDialogAndSendsNothing() {
        FullAduitActivity audit = auditScreen("offline.j18@example.com", "9000000134", 12.9704);
        rate(audit, 1, 0.7f);
        // A null active network makes the submit find no connection. The no-internet dialog is
        // recognised by its ok button, and the credits stay "0".
        shadowOf((ConnectivityManager) audit.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Dialog dialog = submitted(audit);
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.ok) != null);
        assertEquals("0", new UserPrefs(audit).getAuditCredits());
    }

    @Test
    public void anAuditThatIsNotSavedSaysWhy() {
        FullAduitActivity audit = auditScreen("down.j18@example.com", "9000000136", 12.9706);
        // A submit with nothing rated shows "Rate at least one property", and the progress bar
        // must end hidden.
        audit.findViewById(R.id.submit).performClick();
        AppHost.waitFor(() -> audit.progressBar.getVisibility() == View.GONE);
        assertEquals("Rate at least one property", ShadowToast.getTextOfLatestToast());

        rate(audit, 1, 0.7f);
        // The server is stopped after a row is rated, so the submit passes the rating check and
        // then fails on the network.
        StubBackend.stop();
        audit.findViewById(R.id.submit).performClick();
        AppHost.waitFor(() -> audit.progressBar.getVisibility() == View.GONE);
        assertEquals("Server not responding", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGalleryFileThatCannotBeReadLeavesTheAppRunning() {
        FullAduitActivity audit = auditScreen("gallery.j18@example.com", "9000000135", 12.9705);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        audit.findViewById(R.id.attachment_icon).performClick();
        Intent picker = shadowOf(audit).getNextStartedActivityForResult().intent;
        // The first attempt is a file Uri to a missing file and the second a content Uri that
        // cannot be read; both must give the same toast.
        shadowOf(audit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/gone.jpg")));
        assertEquals("This image can't be read", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes sure the next assertion sees the second pick's toast, not the
        // first one.
        ShadowToast.reset();
        shadowOf(audit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("This image can't be read", ShadowToast.getTextOfLatestToast());
        // After both failed picks the preview stays hidden and the activity is not finishing.
        assertEquals(View.GONE, audit.getBinding().imageView.getVisibility());
        assertFalse(audit.isFinishing());
    }
}
