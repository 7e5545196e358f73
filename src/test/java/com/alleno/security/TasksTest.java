/*
 * Drives the task screens: the lists on Home's tasks tab and in TasksActivity's Club/ISA/Special
 * pager, opening a row into TaskDetailsActivity, and choosing and uploading a picture for it. A
 * picture arrives as the result of the chooser the details screen starts. pickPicture answers that
 * chooser with a content uri whose stream gives fixed image bytes and whose cursor names a file
 * path. Each outcome is judged by what shows afterwards: toasts, the progress bar, whether the
 * screen finishes, and, for a real upload, the task list fetched again from the API. The helpers
 * run in order: openClubTask waits for rows and opens one, pickPicture fills the image, then the
 * update button is pressed.
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.security.activities.HomeActivity;
import com.alleno.security.models.Data;
import com.alleno.security.models.LoginResponse;
import com.alleno.security.models.Task;
import com.alleno.security.models.Upload;
import com.alleno.security.newActivites.TaskDetailsActivity;
import com.alleno.security.newActivites.TasksActivity;
import com.alleno.security.services.NetworkModule;
import com.alleno.security.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/** J09: the Tasks tab of Home and TasksActivity (Club / ISA / Special), a task's details and its picture upload. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * The bytes every picture chosen through pickPicture reads back as, served by the content
     * resolver.
     */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    @Before
    public void host() {
        AppHost.start();
    }

    @Test
    public void tasksTabListsClubTasksAndARowOpensItsDetails() {
        HomeActivity home = SignedIn.home("tasks-tab@example.com", "9000001001", "Female");
        AppHost.click(home, "tasks");
        RecyclerView club = home.findViewById(R.id.club_tasks_rv);
        // The list fills asynchronously, so the test waits for rows before reading titles.
        AppHost.waitFor(() -> club.getChildCount() > 0);
        // Titles are compared in row order, top to bottom.
        assertEquals(List.of("Map the street lights", "Safe walk buddy"), titles(club));

        club.getChildAt(0).performClick();
        TaskDetailsActivity details = AppHost.next(home);
        // containsAll checks only that each text is present somewhere on the screen, not where it
        // appears or in what order.
        assertTrue(AppHost.texts(details).containsAll(List.of("Map the street lights", "5 photos",
                "Photograph every street light on your way home and mark the ones that are out.")));
    }

    @Test
    public void pickedPictureIsUploadedForTheTaskAndTheScreenCloses() throws Exception {
        HomeActivity home = SignedIn.home("tasks-upload@example.com", "9000001002", "Female");
        AppHost.click(home, "tasks");
        // The test expects row 1 to be the task looked up as "t2" below.
        TaskDetailsActivity details = openClubTask(home, 1);
        pickPicture(details);
        assertEquals(View.VISIBLE, details.findViewById(R.id.task_image).getVisibility());

        details.findViewById(R.id.updtae_task_btn).performClick();
        // The screen finishing is the sign that the upload call came back successfully.
        AppHost.waitFor(details::isFinishing);
        assertEquals("Image uploaded", ShadowToast.getTextOfLatestToast());
        boolean stored = false;
        for (Upload upload : task("t2").getUploads()) {
            // The |= keeps scanning every upload; the test passes if any upload was made by this
            // user with an https image URL.
            stored |= upload.getUploadedBy().equals("tasks-upload@example.com") && upload.getImageurl().startsWith("https://");
        }
        assertTrue(stored);
    }

    @Test
    public void specialTabOfTasksActivityListsOnlySpecialTasks() {
        // Started directly, with no signed-in session set up first.
        TasksActivity tasks = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TasksActivity.class));
        AppHost.click(tasks, "Special");
        RecyclerView special = tasks.findViewById(R.id.special_tasks_rv);
        AppHost.waitFor(() -> special.getChildCount() > 0);
        assertEquals(List.of("Audit a bus stop", "Emergency numbers"), titles(special));

        AppHost.click(tasks, "Club");
        RecyclerView club = tasks.findViewById(R.id.club_tasks_rv);
        AppHost.waitFor(() -> club.getChildCount() > 0);
        assertEquals(List.of("Map the street lights", "Safe walk buddy"), titles(club));
    }

    /** Tab by tab, so the pager drops the page two away and makes its view again when it comes back. */
    @Test
    public void listsFillAgainWhenTheirPagesComeBackInThePager() {
        TasksActivity tasks = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TasksActivity.class));
        RecyclerView firstClub = tasks.findViewById(R.id.club_tasks_rv);
        AppHost.waitFor(() -> firstClub.getChildCount() > 0);
        // The pager starts on Club. Going ISA then Special puts Club two pages away, so its view
        // is dropped. Coming back through ISA to Club rebuilds it, and ending on ISA keeps both
        // Club and Special beside it.
        for (String tab : List.of("ISA", "Special", "ISA", "Club", "ISA")) {
            AppHost.click(tasks, tab);
        }
        RecyclerView club = tasks.findViewById(R.id.club_tasks_rv);
        RecyclerView special = tasks.findViewById(R.id.special_tasks_rv);
        // A different RecyclerView instance proves the Club page was rebuilt rather than kept.
        assertNotSame(firstClub, club);
        AppHost.waitFor(() -> club.getChildCount() > 0 && special.getChildCount() > 0);
    }

    @Test
    public void aPictureThatCannotBeReadIsReportedAndTheScreenStays() {
        TasksActivity tasks = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TasksActivity.class));
        TaskDetailsActivity details = openClubTask(tasks, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The first picture is a file path the app cannot open. The second is a content uri with
        // no stream registered for it. Both must fail in the same way.
        for (String picture : List.of("file:///storage/emulated/0/Download/gone.png", "content://cloud.example/document/7")) {
            details.findViewById(R.id.choose_pic_lyt).performClick();
            Intent chooser = shadowOf(details).getNextStartedActivityForResult().intent;
            // Reset each round, so the assertion sees only this round's toast and not the previous
            // one.
            ShadowToast.reset();
            shadowOf(details).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse(picture)));
            assertEquals("Image could not be read", ShadowToast.getTextOfLatestToast());
        }
        // After two failed picks, the chooser area stays visible and the screen stays open.
        assertEquals(View.VISIBLE, details.findViewById(R.id.choose_pic_lyt).getVisibility());
        assertFalse(details.isFinishing());
    }

    @Test
    public void pictureOfOneTaskIsNotSentForAnother() throws Exception {
        storedSession("stale-token");
        TasksActivity tasks = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TasksActivity.class));
        TaskDetailsActivity first = openClubTask(tasks, 0);
        pickPicture(first);
        // Finishing the first screen must not carry its picture over to the next details screen.
        first.finish();

        TaskDetailsActivity second = openClubTask(tasks, 1);
        second.findViewById(R.id.updtae_task_btn).performClick();
        // The second screen got no picture, so pressing update only asks for one.
        assertEquals("please select Image", ShadowToast.getTextOfLatestToast());
        // A hidden progress bar shows that no upload was started.
        assertEquals(View.GONE, second.findViewById(R.id.progressBar_circle).getVisibility());
    }

    @Test
    public void uploadTheServerRefusesKeepsTheScreenOpenWithItsMessage() throws Exception {
        storedSession("expired-token");
        TasksActivity tasks = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TasksActivity.class));
        TaskDetailsActivity details = openClubTask(tasks, 0);
        pickPicture(details);
        details.findViewById(R.id.updtae_task_btn).performClick();
        // The progress bar hiding marks the end of the refused request; only then are the toast
        // and the screen state checked.
        AppHost.waitFor(() -> details.findViewById(R.id.progressBar_circle).getVisibility() == View.GONE);
        assertEquals("Session expired, please sign in again", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
    }

    private static void storedSession(String token) {
        // Stores a session with the given token before an activity starts, so requests made from
        // then on carry it.
        new UserPrefs(RuntimeEnvironment.getApplication())
                .saveLoginResponse(new LoginResponse("success", "", token, "9000001099", "tasks-stale@example.com"));
    }

    private static TaskDetailsActivity openClubTask(Activity host, int row) {
        RecyclerView club = host.findViewById(R.id.club_tasks_rv);
        // Waits until the row exists; for example, row 1 needs at least two children.
        AppHost.waitFor(() -> club.getChildCount() > row);
        club.getChildAt(row).performClick();
        return AppHost.next(host);
    }

    /**
     * Taps "Choose picture" with the storage permission granted and answers the content picker with a picture whose
     * provider names a file path the app can't read, as a gallery does under scoped storage.
     */
    private static void pickPicture(TaskDetailsActivity details) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        details.findViewById(R.id.choose_pic_lyt).performClick();
        // The chooser is started for a result; the actual picker intent is wrapped inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(details).getNextStartedActivityForResult().intent;
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // nanoTime gives a fresh document id on each call, so two picks never share a uri, a
        // registered stream or a cursor.
        Uri picture = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + System.nanoTime());
        shadowOf(details.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(PNG));
        // Answers the query the app makes for the file path: only the DATA column exists, at index
        // 0, and every other column gives -1.
        shadowOf(details.getContentResolver()).setCursor(picture, new BaseCursor() {
            @Override
            public int getColumnIndex(String column) {
                return MediaStore.MediaColumns.DATA.equals(column) ? 0 : -1;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                // Built from the decoded last segment of the uri. For example, the document
                // "image%3A42" gives the path /storage/emulated/0/DCIM/Camera/image:42.png.
                return "/storage/emulated/0/DCIM/Camera/" + picture.getLastPathSegment() + ".png";
            }

            @Override
            public void close() {
            }
        });
        // Delivers the chosen uri as if the user had picked it in the chooser.
        shadowOf(details).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
    }

    private static Task task(String taskId) throws Exception {
        // A synchronous call to the same API the app uses, so the check sees what the server
        // stored rather than what the screen shows.
        for (Data data : NetworkModule.INSTANCE.getApiService().getTasks("https://api.example/api/v1/task/getAll").execute().body().getData()) {
            for (Task task : data.getTasks()) {
                if (task.getTaskId().equals(taskId)) {
                    return task;
                }
            }
        }
        // Reaching this line means no group holds the id, and the test fails with that id in the
        // message.
        throw new AssertionError("no task " + taskId);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows currently laid out as children are read, not every item in the adapter.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.task_title)).getText().toString());
        }
        return titles;
    }
}
