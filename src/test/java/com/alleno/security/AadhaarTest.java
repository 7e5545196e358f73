/*
 * Robolectric tests that drive the Aadhaar verification screen through the upload dialog it opens.
 * Each test starts the screen for a newly signed-in account and waits for that dialog. It then
 * answers the photo picker with an image served through the shadow content resolver, and types a
 * number or taps the dialog's buttons. The helpers run in a fixed order: gate starts the screen,
 * then uploadDialogWithPhoto waits for the dialog and calls pick. AppHost.start runs before each
 * test, so the stub backend is up before any activity starts.
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alleno.security.fragments.AadhaarRequiredMessage;
import com.alleno.security.newActivites.ComingSoonActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J19: Aadhaar verification, started by its intent for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AadhaarTest {

    @Before
    public void host() {
        AppHost.start();
    }

    private static AadhaarRequiredMessage gate(String email, String mobile) {
        // The intent's context is the activity SignedIn.home returns, so the screen starts on top
        // of a session signed in with that email and mobile.
        return AppHost.start(new Intent(SignedIn.home(email, mobile, "Female"), AadhaarRequiredMessage.class));
    }

    /** The upload dialog the check opens for an unverified account, with a photo picked. */
    private static Dialog uploadDialogWithPhoto(AadhaarRequiredMessage gate) throws IOException {
        // The dialog appears only after the screen's check gets its reply, so the main looper is
        // pumped until a dialog exists.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4x4 PNG encoded with ImageIO, so the screen's decoding gets valid image bytes.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A19");
        // Opening this uri through the activity's content resolver now returns the PNG bytes; the
        // unreadable-image test leaves its content uri unregistered.
        shadowOf(gate.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        pick(gate, dialog, uri);
        return dialog;
    }

    /** The photo button tapped, with the storage permission granted, and that image picked. */
    private static void pick(AadhaarRequiredMessage gate, Dialog dialog, Uri uri) {
        // Granted before the click, so the button starts the picker at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.updateProfile).performClick();
        // Answers the intent the button started for a result with RESULT_OK and the uri as data,
        // as a gallery app would.
        Intent picker = shadowOf(gate).getNextStartedActivityForResult().intent;
        shadowOf(gate).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void numberAndPhotoVerifyTheAccountAndContinueToComingSoon() throws IOException {
        AadhaarRequiredMessage gate = gate("aadhaar.j19@example.com", "9000000141");
        Dialog dialog = uploadDialogWithPhoto(gate);
        ((TextView) dialog.findViewById(R.id.aadhaar_number)).setText("234567890123");
        dialog.findViewById(R.id.okay).performClick();
        // Verification replies asynchronously; the second card turning visible marks the reply,
        // and the first card is gone by then.
        AppHost.waitFor(() -> dialog.findViewById(R.id.cardView2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.findViewById(R.id.cardView1).getVisibility());

        dialog.findViewById(R.id.continueBtn).performClick();
        assertEquals(ComingSoonActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());

        // A second start for the same account, which is now verified: the screen finishes itself
        // and forwards to ComingSoonActivity.
        AadhaarRequiredMessage again = AppHost.start(new Intent(gate, AadhaarRequiredMessage.class));
        AppHost.waitFor(again::isFinishing);
        assertEquals(ComingSoonActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNumberThatIsNot12CharactersLongIsNotSent() throws IOException {
        AadhaarRequiredMessage gate = gate("short.j19@example.com", "9000000142");
        Dialog dialog = uploadDialogWithPhoto(gate);
        TextView number = dialog.findViewById(R.id.aadhaar_number);
        // Eleven digits, one short of twelve.
        number.setText("23456789012");
        dialog.findViewById(R.id.okay).performClick();
        assertEquals("Invalid aadharNumber", String.valueOf(number.getError()));
        // The spinner staying gone shows that no request was sent.
        assertEquals(View.GONE, dialog.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aPickedImageThatCannotBeReadIsReportedAndTheScreenStays() {
        AadhaarRequiredMessage gate = gate("unread.j19@example.com", "9000000144");
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Two uris that cannot be read, a file path that does not exist and a content uri with no
        // registered stream; both must give the same toast.
        for (String picked : new String[] {"file:///sdcard/DCIM/gone.jpg", "content://com.android.providers.media.documents/document/image%3A20"}) {
            // Cleared on each pass, so each case checks its own toast and not the previous one.
            ShadowToast.reset();
            pick(gate, dialog, Uri.parse(picked));
            // The uri is the assertion message, so a failure names the case.
            assertEquals(picked, "could not read the image", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(gate.isFinishing());
    }

    @Test
    public void theSpinnerHidesWhenTheCheckCannotReachTheServer() {
        String email = "down.j19@example.com";
        SignedIn.account(email, "9000000143", "Female");
        Activity home = SignedIn.signIn(email);
        // The account is created and signed in before the server goes down, so only the screen's
        // own check meets the unreachable server.
        SignedIn.serverDown();
        AadhaarRequiredMessage gate = AppHost.start(new Intent(home, AadhaarRequiredMessage.class));
        // Passes only if the spinner hides after the failed call; waitFor fails the test after 20
        // s otherwise.
        AppHost.waitFor(() -> gate.getProgressBarView().getVisibility() == View.GONE);
    }
}
