/*
 * Tests of the profile editor, reached from the profile page's edit icon. Accounts are created
 * through SignedIn, and sometimes a picture is stored first through the API. The helpers then pick
 * a date of birth through the date dialog and answer the picture picker with a result intent. Each
 * test submits or picks and checks the toast, the stored UserPrefs, or whether the screen
 * finished.
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.alleno.security.activities.EditProfileActivity;
import com.alleno.security.models.UpdateProfile;
import com.alleno.security.services.NetworkModule;
import com.alleno.security.utils.UserPrefs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J11: editing the profile from the profile page. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Before
    public void host() {
        AppHost.start();
    }

    /**
     * A real 4x4 PNG, used both as base64 sent to the backend and as the picker's content.
     */
    private static byte[] png() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    /** The profile page's edit icon, for an account signed in from the launcher. */
    private static EditProfileActivity editScreen(String email) {
        var home = SignedIn.signIn(email);
        SignedIn.profile(home).requireView().findViewById(R.id.updateProfile).performClick();
        // next builds the editor from the intent the home screen started when the icon was tapped.
        return AppHost.next(home);
    }

    private static void pickDob(EditProfileActivity edit, int yearsAgo, int day) {
        edit.findViewById(R.id.calender_icon).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The same month as today and the given day, yearsAgo years back.
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) - yearsAgo, Calendar.getInstance().get(Calendar.MONTH), day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle, so anything the date callback posts, such as a toast, runs before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picture's icon tapped, storage allowed, and the picker answering with {@code result}. */
    private static void pick(EditProfileActivity edit, Intent result) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        edit.findViewById(R.id.updateProfile).performClick();
        // The result goes to the very intent the icon started for a result.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    @Test
    public void prefilledFormSendsTheEditAndStoresTheReply() throws IOException {
        SignedIn.account("edit.j11@example.com", "9000000111", "Female");
        // Stores a picture for the account synchronously before the editor opens, so the form has
        // a stored picture and can be submitted without picking one; the other fields are sent as
        // null.
        NetworkModule.INSTANCE.getApiService().updateProfile(new UpdateProfile("9000000111",
                Base64.getEncoder().encodeToString(png()), null, null, null, null, null)).execute();
        EditProfileActivity edit = editScreen("edit.j11@example.com");
        // These values come from the account SignedIn.account created; containsAll ignores order
        // and any other texts on screen.
        assertTrue(AppHost.texts(edit).containsAll(List.of("Asha", "Rao", "1-1-1990")));

        ((TextView) edit.findViewById(R.id.last_name)).setText("Menon");
        pickDob(edit, 30, 1);
        edit.findViewById(R.id.submit).performClick();
        AppHost.waitFor(edit::isFinishing);
        UserPrefs prefs = new UserPrefs(edit);
        assertEquals("Menon", prefs.getLastName());
        // Calendar counts months from 0, hence the +1; 30 years ago on day 1 is stored as
        // "1-<month>-<year - 30>".
        assertEquals("1-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + (Calendar.getInstance().get(Calendar.YEAR) - 30), prefs.getDob());
        // The stored picture is the URL the backend returns, not the bytes that were sent.
        assertTrue(prefs.getPicture().startsWith("https://backend.example/files/"));
        assertEquals("profile updated Successfully ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDateOfBirthUnder18YearsIsRefused() {
        SignedIn.account("young.j11@example.com", "9000000112", "Female");
        EditProfileActivity edit = editScreen("young.j11@example.com");
        pickDob(edit, 10, 1);
        assertEquals("Must be 18 years old", ShadowToast.getTextOfLatestToast());
        // A refused date leaves the field at its earlier value.
        assertEquals("1-1-1990", ((TextView) edit.findViewById(R.id.dob)).getText().toString());
    }

    @Test
    public void withNoStoredPictureOneMustBePicked() throws IOException {
        SignedIn.account("nopic.j11@example.com", "9000000113", "Female");
        EditProfileActivity edit = editScreen("nopic.j11@example.com");
        // With no stored picture and none picked, submitting stops at a toast and the screen stays
        // open.
        edit.findViewById(R.id.submit).performClick();
        assertEquals("Please select profile pic!", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A11");
        shadowOf(edit.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png()));
        pick(edit, new Intent().setData(uri));
        edit.findViewById(R.id.submit).performClick();
        AppHost.waitFor(edit::isFinishing);
        assertTrue(new UserPrefs(edit).getPicture().startsWith("https://backend.example/files/"));
    }

    @Test
    public void aPickedPictureThatCannotBeReadIsReportedOnTheForm() {
        SignedIn.account("badpic.j11@example.com", "9000000114", "Female");
        EditProfileActivity edit = editScreen("badpic.j11@example.com");
        // A result with no data uri gives one message; a file uri to a file that does not exist
        // gives another.
        pick(edit, new Intent());
        assertEquals("image could not be read", ShadowToast.getTextOfLatestToast());
        pick(edit, new Intent().setData(Uri.fromFile(new File(edit.getCacheDir(), "gone.png"))));
        assertEquals("file not exists", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aPictureLeftUnsentIsNotSentWithTheNextEdit() throws IOException {
        SignedIn.account("leftpic.j11@example.com", "9000000115", "Female");
        EditProfileActivity left = editScreen("leftpic.j11@example.com");
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A15");
        shadowOf(left.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png()));
        pick(left, new Intent().setData(uri));
        // This screen is finished with its picked picture never sent.
        left.finish();
        // A new editor built from the finished one must not carry that picture, so the next submit
        // asks for one again.
        EditProfileActivity edit = AppHost.start(new Intent(left, EditProfileActivity.class));
        edit.findViewById(R.id.submit).performClick();
        assertEquals("Please select profile pic!", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }
}
