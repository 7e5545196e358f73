/*
 * Follows both forgot-password entries to the Otp screen: the sign-in dialog and
 * ForgotPasswordActivity started by its intent. Both finish in verifyAndSetPassword, which types
 * the code StubBackend.lastOtp reports for the mobile, checks the mismatch error and then sets the
 * password. Each test ends by calling the login API directly, so a "success" status shows the
 * backend took the new password, not only that the UI reported it.
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alleno.security.activities.ForgotPasswordActivity;
import com.alleno.security.activities.Otp;
import com.alleno.security.activities.SignInActivity;
import com.alleno.security.models.LoginPostParams;
import com.alleno.security.services.NetworkModule;
import com.chaos.view.PinView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StubBackend;

/** J03 forgot password: from the sign-in dialog, and ForgotPasswordActivity by its intent. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Before
    public void host() {
        AppHost.start();
    }

    /** Types the OTP the stub sent, submits it and sets the new password in the dialog that follows. */
    private static void verifyAndSetPassword(Otp otp, String mobile, String password) {
        ((PinView) otp.findViewById(R.id.firstPinView)).setText(StubBackend.lastOtp(mobile));
        // The wait looks for a dialog that has passwd1, because the latest dialog could still be
        // an earlier one without that field.
        otp.findViewById(R.id.submit).performClick();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.passwd1) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView second = dialog.findViewById(R.id.passwd2);
        ((TextView) dialog.findViewById(R.id.passwd1)).setText(password);
        // A second entry with an extra "x" must be refused with "passwords mismatch" before the
        // matching entry is sent.
        second.setText(password + "x");
        dialog.findViewById(R.id.okay).performClick();
        assertEquals("passwords mismatch", second.getError().toString());
        second.setText(password);
        dialog.findViewById(R.id.okay).performClick();
        AppHost.waitFor(() -> ShadowToast.showedToast("Password Updated Successfully"));
        // Once the success toast has shown, the Otp screen must start SignInActivity.
        assertEquals(SignInActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
    }

    private static String login(String email, String password) throws IOException {
        // The third LoginPostParams argument is null. The call returns the status string, and a
        // null body throws here.
        return NetworkModule.INSTANCE.getApiService().login(new LoginPostParams(email, password, null)).execute().body().getStatus();
    }

    @Test
    public void resetFromSignInDialogSetsTheNewPassword() throws IOException {
        SignInTest.account("nila@example.com", "9822222221", "secret1", true);
        SignInActivity signIn = SignInTest.signInScreen();
        // forgotPassword opens a dialog that asks for the mobile. okay sends it, and the test
        // waits for the Otp activity to start before taking it.
        signIn.getBinding().forgotPassword.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.userInputDialog)).setText("9822222221");
        ask.findViewById(R.id.okay).performClick();
        AppHost.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        Otp otp = AppHost.next(signIn);

        verifyAndSetPassword(otp, "9822222221", "newpass1");
        assertEquals("success", login("nila@example.com", "newpass1"));
    }

    @Test
    public void forgotPasswordScreenOpensOtpWhoseResentCodeResetsThePassword() throws IOException {
        SignInTest.account("tara@example.com", "9822222222", "secret1", true);
        ForgotPasswordActivity screen = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ForgotPasswordActivity.class));
        TextView mobile = screen.findViewById(R.id.phone_number);
        // "98222" is too short. It must set error_inavalid_mobile on the field and must not open
        // the Otp screen.
        mobile.setText("98222");
        screen.findViewById(R.id.submit).performClick();
        assertEquals(screen.getString(R.string.error_inavalid_mobile), mobile.getError().toString());
        mobile.setText("9822222222");
        screen.findViewById(R.id.submit).performClick();
        Otp otp = AppHost.next(screen);

        // After 120 seconds of main-looper time, resend must be clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertTrue(otp.findViewById(R.id.resend).isClickable());
        otp.findViewById(R.id.resend).performClick();
        AppHost.waitFor(() -> ShadowToast.showedToast("OTP sent successfully"));
        // The code typed here is whatever lastOtp reports after the resend.
        verifyAndSetPassword(otp, "9822222222", "newpass2");
        assertEquals("success", login("tara@example.com", "newpass2"));
    }
}
