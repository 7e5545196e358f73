/*
 * Reaches FullProfileActivity through the profile fragment's full_profile icon. It checks where
 * each link leads and how logout behaves when the server accepts, refuses or cannot be reached,
 * and when the device is offline. Links are checked through the next started activity; web links
 * through the URL that webViewsActivity's WebView loaded last. A kept session shows as
 * UserPrefs.isTokenEmpty staying false.
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.alleno.security.activities.HomeActivity;
import com.alleno.security.activities.SignInActivity;
import com.alleno.security.newActivites.AboutUsPage;
import com.alleno.security.newActivites.FullProfileActivity;
import com.alleno.security.newActivites.webViewsActivity;
import com.alleno.security.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StubBackend;

/** J12: the full profile page, its links and logout. */
@RunWith(RobolectricTestRunner.class)
public class FullProfileTest {

    @Before
    public void host() {
        AppHost.start();
    }

    /** The profile page's full-profile icon, for an account signed in from the launcher. */
    private static FullProfileActivity fullProfile(String email, String mobile) {
        HomeActivity home = SignedIn.home(email, mobile, "Female");
        // requireView throws if the profile fragment's view has not been created yet.
        SignedIn.profile(home).requireView().findViewById(R.id.full_profile).performClick();
        return AppHost.next(home);
    }

    /**
     * Takes the next started activity as a webViewsActivity, so it must be called right after a
     * link that opens one.
     */
    private static String loaded(FullProfileActivity page) {
        webViewsActivity web = AppHost.next(page);
        return shadowOf(web.webView).getLastLoadedUrl();
    }

    @Test
    public void linksOpenTheirPagesAndLogoutReturnsToSignIn() {
        FullProfileActivity page = fullProfile("full.j12@example.com", "9000000121");
        assertTrue(AppHost.texts(page).contains("Asha Rao"));
        page.getBinding().homeButtonText.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.getBinding().privacyPolicyText.performClick();
        assertEquals("https://www.vendor.example/privacypolicy/", loaded(page));
        page.getBinding().contactUsText.performClick();
        assertEquals("https://www.vendor.example/", loaded(page));
        page.getBinding().rateUsText.performClick();
        // Rate us starts an intent whose data is a market: URI for the app's own package.
        assertEquals("market://details?id=com.alleno.security", shadowOf(page).getNextStartedActivity().getDataString());
        page.getBinding().aboutUsText.performClick();
        assertTrue(AppHost.texts(AppHost.<AboutUsPage>next(page)).contains("About us"));
        // Opening About us is what finishes the profile page; the logout below is still clicked on
        // this finishing activity.
        assertTrue(page.isFinishing());

        page.getBinding().logOutText.performClick();
        // An accepted logout clears the token. The Intent flags must equal FLAG_ACTIVITY_CLEAR_TOP
        // exactly, with no other flag set.
        AppHost.waitFor(() -> new UserPrefs(page).isTokenEmpty());
        Intent signIn = shadowOf(page).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, signIn.getFlags());
        assertEquals("Thankyou, Visit again!.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLogoutTheServerRefusesKeepsTheSession() {
        FullProfileActivity page = fullProfile("refused.j12@example.com", "9000000122");
        SignedIn.serverDown();
        StubBackend.start(); // a fresh server: it no longer knows this account
        page.getBinding().logOutText.performClick();
        // The server's refusal shows as its "User not found" message, and the token is kept.
        AppHost.waitFor(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new UserPrefs(page).isTokenEmpty());
    }

    @Test
    public void aLogoutThatCannotReachTheServerHidesItsProgressAndSaysSo() {
        FullProfileActivity page = fullProfile("down.j12@example.com", "9000000124");
        SignedIn.serverDown();
        // The toasts are cleared so that any toast seen afterwards comes from this logout; only
        // its presence is asserted, not its text.
        ShadowToast.reset();
        page.getBinding().logOutText.performClick();
        AppHost.waitFor(() -> page.getBinding().progressBar.getVisibility() == View.GONE);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(new UserPrefs(page).isTokenEmpty());
    }

    @Test
    public void offlineLogoutShowsTheNoInternetDialogAndKeepsTheSession() {
        FullProfileActivity page = fullProfile("offline.j12@example.com", "9000000123");
        shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        page.getBinding().logOutText.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The no-internet dialog is recognised by its ok button, and no request is started, so the
        // token stays.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        AppHost.waitFor(() -> true);
        assertFalse(new UserPrefs(page).isTokenEmpty());
    }
}
