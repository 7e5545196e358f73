/*
 * Drives the trusted-contacts form, AddFamilyActivity, under Robolectric: rows are typed with
 * fill, submit is pressed, and the result is checked against what the backend returns for the
 * account through stored. Accounts come from SignedIn.home, or from FamilyMapTest.familyMap when
 * contacts must already exist. The backend is read only after the form is finishing, so its list
 * reflects the finished submit. fill and submitError use the same field ids, so one row can be
 * set, submitted and its error read back in two calls.
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.alleno.security.activities.AddFamilyActivity;
import com.alleno.security.activities.HomeActivity;
import com.alleno.security.models.GetContactsResponse;
import com.alleno.security.models.Mobile;
import com.alleno.security.newActivites.FamilySafetyScoreActivity;
import com.alleno.security.services.NetworkModule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J13: trusted contacts, added from the family map's no-contacts dialog and edited from its edit button. */
@RunWith(RobolectricTestRunner.class)
public class FamilyContactsTest {

    @Before
    public void host() {
        AppHost.start();
    }

    @Test
    public void contactsAddedFromTheFamilyMapAreStoredAndLeadHome() throws Exception {
        SignedIn.home("contacts-add@example.com", "9200000001", "Female");
        // The "from" extra "familySafetyScore" is the same value the family map's no-contacts
        // dialog passes, as FamilyMapTest checks, so the form opens here as it would from that
        // dialog.
        AddFamilyActivity form = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AddFamilyActivity.class)
                .putExtra("from", "familySafetyScore"));
        fill(form, R.id.fname_one, R.id.relation_one, R.id.fphone_one, "Ravi", "Brother", "9200000002");
        // add_more is pressed before the second row's fields are filled, the same order a user
        // follows.
        form.findViewById(R.id.add_more).performClick();
        fill(form, R.id.fname_two, R.id.relation_two, R.id.fphone_two, "Mina", "Mother", "9200000003");
        form.findViewById(R.id.submit).performClick();

        // Reading the backend before the form is finishing could see the list before the submit
        // has landed.
        AppHost.waitFor(() -> form.isFinishing());
        // stored keeps the backend's order, so this also checks that the rows are kept in the
        // order they were entered.
        assertEquals(List.of("Ravi/Brother/9200000002", "Mina/Mother/9200000003"), stored("9200000001"));
        assertTrue(form.getSharedPreferences("user_prefs", 0).getBoolean("familyAdded", false));
        assertEquals(HomeActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editingLoadsEveryStoredContactAndSendsThemAllBack() throws Exception {
        // The three mobiles after the account's own come back as rows of the edit form; the
        // assertions expect each to be named "Ravi " plus its number, with relation Brother.
        FamilySafetyScoreActivity map = FamilyMapTest.familyMap("contacts-edit@example.com", "9200000011",
                "9200000012", "9200000013", "9200000014");
        map.findViewById(R.id.editContacts).performClick();
        AddFamilyActivity form = AppHost.next(map);
        EditText thirdName = form.findViewById(R.id.fname_three);
        // The rows are filled after the form opens, so the test waits until the third name is
        // non-empty before reading it.
        AppHost.waitFor(() -> thirdName.length() > 0);
        assertEquals("Ravi 9200000014", thirdName.getText().toString());

        thirdName.setText("Ravi Kumar");
        form.findViewById(R.id.submit).performClick();
        AppHost.waitFor(() -> form.isFinishing());
        // Only the third name was changed, yet all three contacts must be in the backend
        // afterwards, in their original order.
        assertEquals(List.of("Ravi 9200000012/Brother/9200000012", "Ravi 9200000013/Brother/9200000013",
                "Ravi Kumar/Brother/9200000014"), stored("9200000011"));
    }

    @Test
    public void aMissingNameABadNumberARepeatedNumberOrNoConnectionStopsTheSubmitAndNothingIsSent() throws Exception {
        SignedIn.home("contacts-checks@example.com", "9200000021", "Female");
        AddFamilyActivity form = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AddFamilyActivity.class)
                .putExtra("from", "familySafetyScore"));
        // Each check reuses row one: fill sets it, then submitError presses submit and returns
        // that field's error text, or null.
        fill(form, R.id.fname_one, R.id.relation_one, R.id.fphone_one, "", "Brother", "9200000022");
        assertEquals("This field is required", submitError(form, R.id.fname_one));

        // "1200000022" has ten digits and is still refused, so the check is more than a length
        // test.
        fill(form, R.id.fname_one, R.id.relation_one, R.id.fphone_one, "Ravi", "Brother", "1200000022");
        assertEquals("Enter a valid 10-digit mobile number", submitError(form, R.id.fphone_one));

        fill(form, R.id.fname_one, R.id.relation_one, R.id.fphone_one, "Ravi", "Brother", "9200000022");
        form.findViewById(R.id.add_more).performClick();
        fill(form, R.id.fname_two, R.id.relation_two, R.id.fphone_two, "Mina", "Mother", "9200000022");
        // The repeated number is flagged only on the second row's phone; the first row's phone
        // must stay without an error.
        assertEquals("This number is already added", submitError(form, R.id.fphone_two));
        assertNull(((EditText) form.findViewById(R.id.fphone_one)).getError());

        ((EditText) form.findViewById(R.id.fphone_two)).setText("9200000023");
        // A null active network makes the form's connectivity check find no connection.
        shadowOf((ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        form.findViewById(R.id.submit).performClick();
        // The no-connection dialog is recognised by its ok button. The progress bar staying gone
        // shows that no request was started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        assertEquals(View.GONE, form.findViewById(R.id.progressBarContacts).getVisibility());

        assertFalse(form.isFinishing());
        // Every submit in this test was stopped, so the account still holds no contacts.
        assertEquals(List.of(), stored("9200000021"));
    }

    /**
     * values holds name, relation and phone in that order; fewer than three values throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void fill(Activity form, int name, int relation, int phone, String... values) {
        ((EditText) form.findViewById(name)).setText(values[0]);
        ((EditText) form.findViewById(relation)).setText(values[1]);
        ((EditText) form.findViewById(phone)).setText(values[2]);
    }

    /**
     * Returns null when the field has no error, so callers can assertNull on it. getError returns
     * a CharSequence, so it is turned into a String for assertEquals.
     */
    private static String submitError(Activity form, int field) {
        form.findViewById(R.id.submit).performClick();
        CharSequence error = ((EditText) form.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /** The contacts the backend holds for that account, as name/relation/mobile. */
    private static List<String> stored(String mobile) throws Exception {
        List<String> contacts = new ArrayList<>();
        // Calls the app's own API service synchronously through execute(). A null body or null
        // data list would throw a NullPointerException here.
        for (GetContactsResponse.FamilyContacts c : NetworkModule.INSTANCE.getApiService()
                .getTrustedContacts(new Mobile(mobile)).execute().body().getData()) {
            contacts.add(c.getName() + "/" + c.getRelation() + "/" + c.getMobile());
        }
        return contacts;
    }
}
