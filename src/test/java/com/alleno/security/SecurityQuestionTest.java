/*
 * Robolectric tests for the security-question flow. Pressing SOS on the safety tab without a
 * stored question shows a toast, starts no service and opens AddSecurityQuestion. That form needs
 * a picked picture and a non-empty answer before it finishes and marks the question added in its
 * prefManager. Pictures reach the screen through a faked picker result: pick grants storage
 * access, taps the picture view and answers the chooser it started with a Uri. pickPhoto first
 * registers bytes for that Uri on the shadow content resolver, so the screen can read them back.
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import com.alleno.security.activities.AddSecurityQuestion;
import com.alleno.security.activities.HomeActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J14: the security question SOS asks for first. */
@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionTest {
    /**
     * The picture bytes. pickPhoto copies them to whatever length a test asks for, so only their
     * length decides the size checks below.
     */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    @Before
    public void host() {
        // Runs before every test, so each test starts from the app host that AppHost.start
        // prepares.
        AppHost.start();
    }

    @Test
    public void sosWithoutAQuestionOpensTheQuestionScreenWhichStoresIt() {
        // SosTest.safetyTab gives Home on its safety tab for an account with this email and
        // mobile, and no security question has been stored for it.
        HomeActivity home = SosTest.safetyTab("sq@example.com", "9400000001");
        home.findViewById(R.id.sosBtn).performClick();
        assertEquals("add Your Security Questions", ShadowToast.getTextOfLatestToast());
        // getNextStartedService returns null when nothing was started, so this proves SOS held
        // back its service until a question exists.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // AppHost.next takes the activity that Home started, which must be the question screen for
        // the cast to hold.
        AddSecurityQuestion screen = AppHost.next(home);

        // PNG.length keeps the bytes as they are, far below the size limit, so only the answer and
        // spinner decide the outcome.
        pickPhoto(screen, PNG.length);
        ((Spinner) screen.findViewById(R.id.sq_question)).setSelection(3);
        ((EditText) screen.findViewById(R.id.sq_answer)).setText("Chaplin");
        // Sending stores the question asynchronously, and the screen finishes only after that. The
        // test therefore waits for isFinishing before it reads the flag.
        screen.findViewById(R.id.nextBtn).performClick();
        AppHost.waitFor(screen::isFinishing);
        assertTrue(screen.prefManager.isSqAdded());
    }

    @Test
    public void anEmptyAnswerIsMarkedAndNothingIsSent() {
        // Started directly with the intent SOS would send, so Home is skipped.
        AddSecurityQuestion screen = AppHost.start(questionScreen());
        pickPhoto(screen, PNG.length);
        // The answer is left empty on purpose, and a valid picture is picked, so the answer is the
        // only field that can fail.
        screen.findViewById(R.id.nextBtn).performClick();
        // getError returns a CharSequence, so String.valueOf makes it comparable, and a missing
        // error becomes "null" and fails the assert.
        assertEquals("This field is required", String.valueOf(((EditText) screen.findViewById(R.id.sq_answer)).getError()));
        assertFalse(screen.isFinishing());
        assertFalse(screen.prefManager.isSqAdded());
    }

    @Test
    public void aPhotoOver5000KiBIsRefusedAndTheFormStillAsksForOne() {
        AddSecurityQuestion screen = AppHost.start(questionScreen());
        // 5000 * 1024 + 1024 = 5,121,024 bytes, which is one KiB over 5000 KiB. Arrays.copyOf pads
        // PNG with zero bytes up to that length.
        pickPhoto(screen, 5000 * 1024 + 1024);
        assertEquals("image too big\n max size 5mb only!", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.sq_answer)).setText("Chaplin");
        screen.findViewById(R.id.nextBtn).performClick();
        // The refused picture was not kept, so a valid answer still fails on the missing picture.
        assertEquals("please select Your Picture", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPictureThatCannotBeReadOrIsMissingIsReportedAndTheScreenStays() {
        AddSecurityQuestion screen = AppHost.start(questionScreen());
        // No stream is registered for this Uri, so opening it throws, and the screen reports the
        // exception in its toast.
        pick(screen, Uri.parse("content://com.android.providers.media.documents/document/image%3A1"));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("img:exception::"));
        // A file Uri whose path does not exist in the test's file system reaches the existence
        // check instead of a read failure.
        pick(screen, Uri.fromFile(new File("/sdcard/DCIM/gone.jpg")));
        assertEquals("file not exists", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** The intent SOS sends. */
    private static Intent questionScreen() {
        // FLAG_ACTIVITY_CLEAR_TOP matches the flags SOS puts on this intent.
        return new Intent(RuntimeEnvironment.getApplication(), AddSecurityQuestion.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /** Answers the picker with a picture of that size. */
    private static void pickPhoto(AddSecurityQuestion screen, int size) {
        // Arrays.copyOf truncates when size is below PNG.length and pads with zero bytes when it
        // is above, so the caller chooses only the length.
        byte[] photo = Arrays.copyOf(PNG, size);
        // System.nanoTime makes each Uri distinct, so a later pick in the same test never hits an
        // earlier registration.
        Uri picture = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + System.nanoTime());
        // The supplier builds a fresh stream on every open, so each read of the Uri starts at the
        // first byte.
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(photo));
        pick(screen, picture);
    }

    /** Taps the picture with storage access allowed and answers the picker with this Uri. */
    private static void pick(AddSecurityQuestion screen, Uri picture) {
        // The grant comes before the tap, so the screen goes straight to the picker instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.profile_img).performClick();
        // The reply must go to the intent the screen started for a result; receiveResult uses its
        // request code to reach onActivityResult.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
    }
}
