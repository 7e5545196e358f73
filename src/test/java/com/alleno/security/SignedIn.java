/*
 * Helpers that bring a test to Home as a signed-in user and reach screens behind Home's menus.
 * account creates and verifies a user on StubBackend through the app's own ApiService. signIn
 * walks from the launcher through FirstActivity to SignInActivity and returns the Home the login
 * opens, and home does both. serverDown stops the stub once no app calls are running. profile and
 * tapPopupItem reach the popup menu through the platform's window roots, because that menu sits in
 * its own window outside Home's views.
 */
package com.alleno.security;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alleno.security.activities.HomeActivity;
import com.alleno.security.activities.SignInActivity;
import com.alleno.security.fragments.ProfileFragment;
import com.alleno.security.models.UserSignupBodyParams;
import com.alleno.security.models.VerifyOtpData;
import com.alleno.security.newActivites.FirstActivity;
import com.alleno.security.services.ApiService;
import com.alleno.security.services.NetworkModule;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import stubs.backend.StubBackend;

/** Home as a user reaches it: an account made and verified through the app's API, then signed in on the sign-in screen. */
final class SignedIn {

    /**
     * Static helpers only, so no instances are made.
     */
    private SignedIn() {
    }

    /** An account made on the backend through the app's API, its OTP verified as the user would. */
    static void account(String email, String mobile, String gender) {
        ApiService api = NetworkModule.INSTANCE.getApiService();
        try {
            // The password is always "secret1", which signIn types.
            api.signUp(new UserSignupBodyParams(email, mobile, "Asha", "Rao", "1-1-1990", gender, "secret1", "secret1", "user")).execute();
            api.verifyOtp(new VerifyOtpData(mobile, StubBackend.lastOtp(mobile))).execute();
        } catch (IOException e) {
            // Wrapped so that callers need not declare IOException.
            throw new IllegalStateException(e);
        }
    }

    /** The app started from its launcher and that account signed in on the sign-in screen. */
    static HomeActivity signIn(String email) {
        FirstActivity first = AppHost.next(AppHost.launch());
        first.getBinding().signInButton.performClick();
        SignInActivity signIn = AppHost.next(first);
        signIn.getBinding().emailET.setText(email);
        signIn.getBinding().passwordET.setText("secret1");
        signIn.getBinding().signinButton.performClick();
        // The login reply arrives asynchronously, so the test waits until it has started Home.
        AppHost.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        return AppHost.next(signIn);
    }

    static HomeActivity home(String email, String mobile, String gender) {
        account(email, mobile, gender);
        return signIn(email);
    }

    /** The backend gone, once the app's calls in flight are answered: the next calls fail to connect. */
    static void serverDown() {
        // okHttpClientOf returns the OkHttpClient the app's network module uses.
        OkHttpClient client = NetworkModule.okHttpClientOf(NetworkModule.INSTANCE);
        // Waiting for no running calls lets requests already sent get their replies before the
        // stub goes away.
        AppHost.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        StubBackend.stop();
        // Evicting pooled connections means the next call must open a new one, which fails now
        // that the stub has stopped. A kept-alive socket could otherwise still be reused.
        client.connectionPool().evictAll();
    }

    /** Home's More tab, then Profile in its popup. */
    static ProfileFragment profile(HomeActivity home) {
        // The bottom navigation's first child holds the tab views, and index 3 is the More tab.
        ViewGroup tabs = (ViewGroup) home.getBinding().bottomNavigation.getChildAt(0);
        tabs.getChildAt(3).performClick();
        tapPopupItem("Profile");
        // The profile is shown in content_id, so the fragment found there is the one the popup
        // opened.
        return (ProfileFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_id);
    }

    /** Taps the item of that title in the popup menu on screen (Home's More popup). */
    @SuppressWarnings("unchecked")
    static void tapPopupItem(String title) {
        try {
            // WindowManagerGlobal is a hidden platform class, so it is reached by reflection. Its
            // mViews field lists the root view of every window, including popups.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            // The list is copied first, because a click can add or remove windows while it is
            // being walked.
            for (View root : new ArrayList<>((List<View>) views.get(global))) {
                ListView list = find(root, ListView.class);
                // Windows without a ListView are skipped through the null check.
                for (int i = 0; list != null && i < list.getCount(); i++) {
                    if (title.equals(String.valueOf(list.getItemAtPosition(i)))) {
                        // Passes child i as the item view, which matches only while the list shows
                        // its items from position 0.
                        list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                        // Idling runs the click's posted work, such as the fragment transaction,
                        // before the caller checks the result.
                        shadowOf(Looper.getMainLooper()).idle();
                        return;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Reached only when no window's list holds an item with this title.
        throw new AssertionError("no popup item " + title);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that returns the first match in pre-order, the view itself before its
        // children, and null when there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
