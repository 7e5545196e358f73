/*
 * Robolectric tests of sign-in, and of the OTP screen that an unverified login leads to. account
 * creates users on StubBackend through the app's API and can verify them with the code the stub
 * last issued for that mobile. signInScreen walks from the launcher through FirstActivity to
 * SignInActivity, and signIn fills and submits the form. Replies come back asynchronously, so
 * tests wait with AppHost.waitFor for a started activity or a shown toast before they assert.
 * SignUpTest reuses account and signIn.
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alleno.security.activities.HomeActivity;
import com.alleno.security.activities.Otp;
import com.alleno.security.activities.SignInActivity;
import com.alleno.security.activities.SignupActivity;
import com.alleno.security.models.UserSignupBodyParams;
import com.alleno.security.models.VerifyOtpData;
import com.alleno.security.newActivites.FirstActivity;
import com.alleno.security.services.NetworkModule;
import com.alleno.security.utils.UserPrefs;
import com.chaos.view.PinView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StubBackend;

/** J02 sign in, J05 the OTP after an unverified login. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void host() {
        AppHost.start();
    }

    /** An account made on the stub as the sign-up screens make it, its OTP verified or not. */
    static void account(String email, String mobile, String password, boolean verified) throws IOException {
        // The same fields the sign-up screens send, with the password given twice as password and
        // confirmation.
        NetworkModule.INSTANCE.getApiService().signUp(new UserSignupBodyParams(email, mobile, "Asha", "Rao",
                "1-1-1990", "Female", password, password, "SafeHeaven")).execute();
        if (verified) {
            // StubBackend.lastOtp returns the code the stub issued to this mobile at sign-up.
            // Sending it back marks the account verified, so a login then reaches Home.
            NetworkModule.INSTANCE.getApiService().verifyOtp(new VerifyOtpData(mobile, StubBackend.lastOtp(mobile))).execute();
        }
    }

    static SignInActivity signInScreen() {
        // AppHost.launch starts the launcher activity, and next takes the FirstActivity it opens.
        FirstActivity first = AppHost.next(AppHost.launch());
        first.getBinding().signInButton.performClick();
        return AppHost.next(first);
    }

    static void signIn(SignInActivity signIn, String email, String password) {
        signIn.getBinding().emailET.setText(email);
        signIn.getBinding().passwordET.setText(password);
        // The screen validates the fields first and sends a request only if they pass.
        signIn.getBinding().signinButton.performClick();
    }

    @Test
    public void signInStoresSessionAndProfileAndOpensHome() throws IOException {
        account("ravi@example.com", "9800000001", "secret1", true);
        SignInActivity signIn = signInScreen();
        signIn(signIn, "ravi@example.com", "secret1");

        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        AppHost.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        // A new UserPrefs reads what the sign-in screen stored.
        UserPrefs prefs = new UserPrefs(RuntimeEnvironment.getApplication());
        assertEquals("9800000001", prefs.getMobile());
        // A token was stored; its value comes from the stub and is not checked.
        assertNotEquals("", prefs.getToken());
        assertEquals("Asha", prefs.getFirstName());
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fieldsAreCheckedInOrderBeforeAnythingIsSent() {
        SignInActivity signIn = signInScreen();
        // An empty email is reported as required before anything else, even with a valid password.
        signIn(signIn, "", "secret1");
        assertEquals(signIn.getString(R.string.error_field_required), signIn.getBinding().emailET.getError().toString());
        // "ravi@" fails the email format check.
        signIn(signIn, "ravi@", "secret1");
        assertEquals(signIn.getString(R.string.error_invalid_email), signIn.getBinding().emailET.getError().toString());
        signIn(signIn, "ravi@example.com", "abc");
        // A valid email clears its error, so only the password remains marked.
        assertNull(signIn.getBinding().emailET.getError());
        assertEquals(signIn.getString(R.string.error_invalid_password), signIn.getBinding().passwordET.getError().toString());
        // No check passed, so no activity was started and nothing was sent.
        assertNull(shadowOf(signIn).getNextStartedActivity());

        signIn.getBinding().dont.performClick();
        assertEquals(SignupActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unverifiedLoginOpensOtpThatResendsAndVerifiesThatAccount() throws IOException {
        account("meera@example.com", "9800000002", "secret1", false);
        SignInActivity signIn = signInScreen();
        signIn(signIn, "meera@example.com", "secret1");
        // For an unverified account the login reply starts Otp instead of Home.
        AppHost.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        Otp otp = AppHost.next(signIn);

        // The Otp screen sends a code when it opens, so the test waits for that toast before it
        // reads the code from the stub.
        AppHost.waitFor(() -> ShadowToast.showedToast("OTP sent successfully"));
        ((PinView) otp.findViewById(R.id.firstPinView)).setText(StubBackend.lastOtp("9800000002"));
        otp.findViewById(R.id.submit).performClick();
        AppHost.waitFor(() -> ShadowToast.showedToast("Otp Verification success"));

        // The same sign-in screen is used again, and the account, now verified, reaches Home.
        signIn(signIn, "meera@example.com", "secret1");
        AppHost.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otpWaitsForSixDigitsAndRefusesAWrongCode() throws IOException {
        account("devi@example.com", "9800000003", "secret1", false);
        // "verify" is passed as the string "true", and the mobile uses the capitalised "Mobile"
        // key.
        Otp otp = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), Otp.class)
                .putExtra("verify", "true").putExtra("Mobile", "9800000003"));
        AppHost.waitFor(() -> ShadowToast.showedToast("OTP sent successfully"));
        PinView pin = otp.findViewById(R.id.firstPinView);
        View submit = otp.findViewById(R.id.submit);
        // Submit is not clickable until the pin holds six digits, and five digits are not enough.
        assertFalse(submit.isClickable());
        pin.setText("12345");
        assertFalse(submit.isClickable());

        // Picks a six-digit code that is certain to differ from the issued one.
        pin.setText(StubBackend.lastOtp("9800000003").equals("000000") ? "111111" : "000000");
        submit.performClick();
        AppHost.waitFor(() -> ShadowToast.showedToast("Invalid OTP"));
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void otpCountdownShowsTwoDigitSecondsAndStopsWithTheScreen() throws IOException {
        account("lata@example.com", "9800000004", "secret1", false);
        ActivityController<Otp> screen = Robolectric.buildActivity(Otp.class, new Intent(RuntimeEnvironment.getApplication(), Otp.class)
                .putExtra("verify", "true").putExtra("Mobile", "9800000004")).setup();
        AppHost.waitFor(() -> ShadowToast.showedToast("OTP sent successfully"));
        TextView timer = screen.get().findViewById(R.id.timer);
        // After 55 seconds the timer shows 64 seconds left as "01 : 04", so the countdown began at
        // 119 seconds and pads its seconds to two digits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        assertEquals("Timeout  01 : 04", timer.getText().toString());

        // Destroying the screen must stop the countdown. 120 more seconds of idling then leaves
        // the text unchanged, whereas a running countdown would have reached zero.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals("Timeout  01 : 04", timer.getText().toString());
    }
}
