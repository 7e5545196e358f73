/*
 * Launches the app from its launcher twice. With no stored session, the splash screen leads to
 * FirstActivity, whose two buttons start sign-in and sign-up. With a session saved through
 * UserPrefs before launch, FirstActivity finishes itself, and the activity it started goes on to
 * start Home.
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alleno.security.activities.HomeActivity;
import com.alleno.security.activities.SignInActivity;
import com.alleno.security.activities.SignupActivity;
import com.alleno.security.models.LoginResponse;
import com.alleno.security.newActivites.FirstActivity;
import com.alleno.security.newActivites.SplashScreenActivity;
import com.alleno.security.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J01: the app opened from its launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void host() {
        AppHost.start();
    }

    @Test
    public void launcherLeadsToFirstScreenWhoseButtonsOpenSignInAndSignUp() {
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashScreenActivity);
        FirstActivity first = AppHost.next(splash);
        // Fails with the message "injected" if prefManager was not injected before the screen is
        // used.
        assertNotNull("injected", first.prefManager);

        first.getBinding().signInButton.performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the next check sees
        // only the sign-up start.
        assertEquals(SignInActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        first.getBinding().signUpButton.performClick();
        assertEquals(SignupActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedSessionLeadsOnThroughSignInToHome() {
        // Saved before launch so the splash path already finds a session when it starts.
        new UserPrefs(RuntimeEnvironment.getApplication())
                .saveLoginResponse(new LoginResponse("success", "", "session-token", "9876543210", "asha@example.com"));
        FirstActivity first = AppHost.next(AppHost.launch());
        // With a session stored, FirstActivity finishes instead of waiting for a tap.
        assertTrue(first.isFinishing());
        // The next activity is the one FirstActivity started; the test only requires that it in
        // turn starts Home.
        Activity signIn = AppHost.next(first);
        assertEquals(HomeActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
    }
}
