/*
 * Robolectric tests of sign-up. SignupActivity checks email, mobile and password, and asks the
 * stub whether the email is taken. AddProfileActivity collects name, birth date, gender and
 * picture, and Otp verifies the code before sending the user back to sign-in. Helpers act as a
 * user would: next fills the first screen, pickDob sets the date through the real
 * DatePickerDialog, and pickPicture answers the gallery intent with a PNG served by the shadow
 * content resolver. following reaches screens that start only after a network reply.
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import com.alleno.security.activities.AddProfileActivity;
import com.alleno.security.activities.Otp;
import com.alleno.security.activities.SignInActivity;
import com.alleno.security.activities.SignupActivity;
import com.alleno.security.newActivites.FirstActivity;
import com.alleno.security.utils.UserPrefs;
import com.chaos.view.PinView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.StubBackend;

/** J04 sign up: account, profile, OTP, picture; and the rules its screens apply. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void host() {
        AppHost.start();
    }

    private static SignupActivity signupScreen() {
        FirstActivity first = AppHost.next(AppHost.launch());
        first.getBinding().signUpButton.performClick();
        return AppHost.next(first);
    }

    private static void next(SignupActivity signup, String email, String mobile, String password) {
        ((TextView) signup.findViewById(R.id.email_id)).setText(email);
        ((TextView) signup.findViewById(R.id.mobile_number)).setText(mobile);
        ((TextView) signup.findViewById(R.id.password)).setText(password);
        // nextBtn runs the local checks and then the server's email check.
        signup.findViewById(R.id.nextBtn).performClick();
    }

    private static <T extends Activity> T following(Activity from) {
        // Waits until from has started an activity, which is needed when the start follows an
        // asynchronous reply, and then takes it.
        AppHost.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return AppHost.next(from);
    }

    /** Picks a date in the profile's DOB picker as a person would. */
    private static void pickDob(AddProfileActivity profile, int yearsAgo) {
        profile.findViewById(R.id.dob).performClick();
        // Clicking dob opens a DatePickerDialog, which is the latest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // The 1st of this month, yearsAgo years back. With 17 the person is always under 18, and
        // with 19 or 25 always at least 18.
        picker.updateDate(day.get(Calendar.YEAR) - yearsAgo, day.get(Calendar.MONTH), 1);
        // The positive button runs the screen's date listener, and idle lets any work it posted
        // finish.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picture picked from the gallery: a PNG behind a content Uri. */
    private static void pickPicture(AddProfileActivity profile) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With the permission granted, the tap starts the gallery picker directly.
        profile.findViewById(R.id.updateProfile).performClick();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // ImageIO writes a genuine 4×4 RGB PNG, so the bytes behind the Uri form a valid image.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(profile.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The picker intent is answered only after the stream is registered, so the Uri can be
        // read when the result arrives.
        Intent picker = shadowOf(profile).getNextStartedActivity();
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void signUpVerifiesOtpSendsPictureAndReturnsToSignIn() throws IOException {
        SignupActivity signup = signupScreen();
        // A valid email, a ten-digit mobile starting with 9 and a six-character password.
        next(signup, "kavya@example.com", "9811111111", "secret1");
        AddProfileActivity profile = following(signup);

        ((TextView) profile.findViewById(R.id.first_name)).setText("Kavya");
        ((TextView) profile.findViewById(R.id.last_name)).setText("Iyer");
        // 25 years back clears the 18-year check.
        pickDob(profile, 25);
        profile.findViewById(R.id.gender_female).performClick();
        pickPicture(profile);
        profile.findViewById(R.id.next).performClick();
        Otp otp = following(profile);

        ((PinView) otp.findViewById(R.id.firstPinView)).setText(StubBackend.lastOtp("9811111111"));
        otp.findViewById(R.id.submit).performClick();
        // The profile update finishes only after the OTP is verified, so the test waits for its
        // toast before it looks for the next screen.
        AppHost.waitFor(() -> ShadowToast.showedToast("Profile updated"));
        assertEquals(SignInActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());

        // Started fresh from otp's context, standing in for the sign-in screen it just opened.
        SignInActivity signIn = AppHost.start(new Intent(otp, SignInActivity.class));
        SignInTest.signIn(signIn, "kavya@example.com", "secret1");
        AppHost.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        // The stored picture address begins with the stub's files prefix, so the picked image
        // reached the backend.
        assertTrue(new UserPrefs(signIn).getPicture().startsWith("https://backend.example/files/"));
    }

    @Test
    public void badMobileAndTakenEmailAreMarkedOnTheirFields() throws IOException {
        SignInTest.account("taken@example.com", "9811111112", "secret1", true);
        SignupActivity signup = signupScreen();
        TextView email = signup.findViewById(R.id.email_id);
        TextView mobile = signup.findViewById(R.id.mobile_number);

        // A mobile starting with 5 is refused on the field.
        next(signup, "new@example.com", "5811111113", "secret1");
        assertEquals(signup.getString(R.string.error_inavalid_mobile), mobile.getError().toString());
        next(signup, "taken@example.com", "9811111113", "secret1");
        // A taken email is reported only after the server answers, so the test waits for the
        // error.
        AppHost.waitFor(() -> email.getError() != null);
        assertEquals("Email already exist", email.getError().toString());
        // Neither attempt left the sign-up screen.
        assertNull(shadowOf(signup).getNextStartedActivity());
    }

    @Test
    public void onAnOlderDeviceThePictureOpensThePickerAndAMissingFileIsRefusedOnTheProfileScreen() {
        AddProfileActivity profile = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AddProfileActivity.class));
        int sdk = Build.VERSION.SDK_INT;
        // Only the click runs with SDK_INT forced to API 22, which comes before runtime
        // permissions. The screen therefore takes its older path and opens the picker without a
        // grant.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            profile.findViewById(R.id.updateProfile).performClick();
        } finally {
            // Restored in finally, so a failed click cannot leave the fake version in place for
            // other code.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Intent picker = shadowOf(profile).getNextStartedActivity();
        assertNotNull(picker);
        // A file Uri whose path does not exist in the test's file system.
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/gone.jpg"))));
        assertEquals("file not exists", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void profileRefusesABirthDateUnderEighteenYears() {
        AddProfileActivity profile = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AddProfileActivity.class));
        TextView dob = profile.findViewById(R.id.dob);
        pickDob(profile, 17);
        assertEquals("Must be 18 years old", ShadowToast.getTextOfLatestToast());
        // A refused date leaves the field empty.
        assertEquals("", dob.getText().toString());
        pickDob(profile, 19);
        // The DOB text is split on "-" and its third part is the year, so 19 years back is stored
        // and shown.
        assertEquals(19, Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(dob.getText().toString().split("-")[2]));
    }
}
