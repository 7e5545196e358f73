/*
 * Opens the app's stand-alone pages and checks what each one does. Pages open through explicit
 * intents, and some take an optional "flag" extra. The static pages show their titles. The web
 * pages load their URL and keep followed links in the same WebView. The video plays a URL, loops
 * and keeps its position across stop and recreation. The gyroscope page prints sensor values, and
 * search places suggests matches and fills the field with the picked one. Shadows stand in for the
 * WebView, VideoView and SensorManager.
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alleno.security.newActivites.DSActivity;
import com.alleno.security.newActivites.GyroscopeActivity;
import com.alleno.security.newActivites.HCActivity;
import com.alleno.security.newActivites.IamHereNoFearActivity;
import com.alleno.security.newActivites.OffersActivity;
import com.alleno.security.newActivites.SearchPlacesActivity;
import com.alleno.security.newActivites.VideoActivity;
import com.alleno.security.newActivites.webViewsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** J21: the pages (by the intents the app sends, or as `am start` would for those nothing opens); J25: search places. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Before
    public void host() {
        AppHost.start();
    }

    /**
     * A null flag leaves the extra off entirely rather than adding a null value.
     */
    private static <T extends Activity> T open(Class<T> screen, String flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        return AppHost.start(flag == null ? intent : intent.putExtra("flag", flag));
    }

    @Test
    public void staticPagesShowTheirContent() {
        assertTrue(AppHost.texts(open(HCActivity.class, null)).contains("HC"));
        assertTrue(AppHost.texts(open(OffersActivity.class, null)).contains("Offers"));
        assertTrue(AppHost.texts(open(DSActivity.class, null)).contains("DS"));
    }

    @Test
    public void awarenessSiteLoadsAndKeepsLinksInside() {
        WebView web = open(IamHereNoFearActivity.class, null).findViewById(R.id.webview);
        // The URL the page loaded when it was created.
        assertEquals("https://www.awareness-site.example/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Returning true means the client handled the link itself; the next check shows it loaded
        // the link in the same view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.awareness-site.example/help"));
        assertEquals("https://www.awareness-site.example/help", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void webPagesFollowTheirFlag() {
        WebView privacy = open(webViewsActivity.class, "privacy_policy").findViewById(R.id.simpleWebView);
        // The flag chooses the URL: "privacy_policy" opens the policy path and "contact_us" opens
        // the site root.
        assertEquals("https://www.vendor.example/privacypolicy/", shadowOf(privacy).getLastLoadedUrl());
        WebView contact = open(webViewsActivity.class, "contact_us").findViewById(R.id.simpleWebView);
        assertEquals("https://www.vendor.example/", shadowOf(contact).getLastLoadedUrl());
        assertTrue(shadowOf(contact).getWebViewClient().shouldOverrideUrlLoading(contact, "https://www.vendor.example/contact"));
        assertEquals("https://www.vendor.example/contact", shadowOf(contact).getLastLoadedUrl());
    }

    @Test
    public void videoPlaysItsUrlLoopsAndKeepsItsPosition() {
        // setup() takes the activity through create, start and resume to a visible state.
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
        VideoView video = controller.get().findViewById(R.id.videoView);
        ShadowVideoView player = shadowOf(video);
        assertEquals("https://media.example/video.mp4", player.getVideoURIString());
        // Read by reflection because VideoView offers no getter; a non-null value shows that media
        // controls were attached.
        assertNotNull("controls attached", ReflectionHelpers.getField(video, "mMediaController"));
        // The spinner shows until the player reports it is prepared.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.progressBar).getVisibility());
        // Simulates the prepared callback, after which the spinner hides and playback starts.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.progressBar).getVisibility());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // 42,000 ms is the position that must survive what follows.
        video.seekTo(42_000);
        // A full stop and restart, which prepares the video again.
        controller.pause().stop().restart().start().resume();
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(42_000, video.getCurrentPosition());
        // recreate() builds a new activity and a new VideoView, so the position must be carried
        // over by the activity, not by the old view.
        controller.recreate();
        VideoView again = controller.get().findViewById(R.id.videoView);
        shadowOf(again).getOnPreparedListener().onPrepared(null);
        assertEquals(42_000, again.getCurrentPosition());
        again.seekTo(90_000);
        // At completion the video goes back to 0 and starts again, so it loops instead of stopping
        // at 90,000 ms.
        shadowOf(again).getOnCompletionListener().onCompletion(null);
        assertEquals(0, again.getCurrentPosition());
        assertEquals(ShadowVideoView.START, shadowOf(again).getCurrentVideoState());
    }

    @Test
    public void gyroscopeShowsRadiansPerSecond() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        // The sensor is added before the page opens, so the page finds it when it registers its
        // listener.
        shadowOf(sensors).addSensor(gyroscope);
        GyroscopeActivity screen = open(GyroscopeActivity.class, null);
        // Values in rad/s for x, y and z, shown one per line as "X : 0.7 rad/s".
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyroscope, new float[] {0.7f, -1.9f, 2.2f}).build());
        assertEquals("X : 0.7 rad/s", ((TextView) screen.findViewById(R.id.textX)).getText().toString());
        assertEquals("Y : -1.9 rad/s", ((TextView) screen.findViewById(R.id.textY)).getText().toString());
        assertEquals("Z : 2.2 rad/s", ((TextView) screen.findViewById(R.id.textZ)).getText().toString());
    }

    @Test
    @Config(shadows = WorkerThreadFilter.class)
    public void searchPlacesSuggestsMatchingPlacesAndPutsThePickedOneInTheField() {
        SearchPlacesActivity search = open(SearchPlacesActivity.class, null);
        AutoCompleteTextView place = search.findViewById(R.id.enter_place);
        // The suggestion popup can only show in an attached window.
        AppHost.showWindow(search);
        place.requestFocus();
        // Two letters are enough to bring up suggestions; here only one place matches.
        place.setText("gr");
        AppHost.waitFor(place::isPopupShowing);
        // The popup list is reached by reflection, through the view's private mPopup field.
        ListView suggestions = ReflectionHelpers.<ListPopupWindow>getField(place, "mPopup").getListView();
        assertEquals(1, suggestions.getCount());
        View row = suggestions.getChildAt(0);
        assertEquals("Green Cafe", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // The second line holds the coordinates to four decimals.
        assertEquals("17.3800,78.4900", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        // Text that matches no place closes the popup.
        place.setText("Hussain Sagar lake");
        AppHost.waitFor(() -> !place.isPopupShowing());

        place.setText("gre");
        AppHost.waitFor(place::isPopupShowing);
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        // Picking a row fills the field as "name, coordinates".
        assertEquals("Green Cafe, 17.3800,78.4900", place.getText().toString());
        search.findViewById(R.id.cancel).performClick();
        // Cancel empties the field.
        assertEquals("", place.getText().toString());
    }
}
