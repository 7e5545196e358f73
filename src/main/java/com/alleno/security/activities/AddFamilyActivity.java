/*
 * Collects up to five family contacts, each a name, relation and mobile number, in collapsible
 * groups, can pre-fill them from the server, and posts them as one list. onCreate reads the "from"
 * intent extra into fromScreen. That value decides whether saved contacts are loaded, which owner
 * identifier is sent, and where the screen goes after a successful save. The add-more button and
 * the loaded contact count both set visibleGroupCount, and the submit listener uses it to choose
 * the submit method that validates and sends exactly that many groups. Views are looked up lazily
 * through the finder classes the first time they are used.
 */
package com.alleno.security.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import com.alleno.security.R;
import com.alleno.security.helpers.ActivityHelpersKt;
import com.alleno.security.models.AddTrustedContacts;
import com.alleno.security.models.GetContactsResponse;
import com.alleno.security.models.Mobile;
import com.alleno.security.models.ResponseBody;
import com.alleno.security.services.NetworkModule;
import com.alleno.security.utils.ConnectivityChecker;
import com.alleno.security.utils.DialogHelper;
import com.alleno.security.utils.UserPrefs;

import java.util.ArrayList;

import com.beust.klaxon.JsonObjectKt;
import com.beust.klaxon.JsonObject;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.alleno.security.helpers.TextFieldUtilsKt.getTrimmedText;
import static com.alleno.security.helpers.TextFieldUtilsKt.removeError;
import static com.alleno.security.helpers.ValidationUtilsKt.isValidMobile;

/**
 * Activity for adding family members/trusted contacts
 */
public final class AddFamilyActivity extends AddFamilyActivityBase {
    /**
     * Supplies the user's mobile number for loading and sending contacts, and stores the
     * family-added flag. It is not assigned in this class, so it must already hold an instance
     * before onCreate loads contacts or any submit runs.
     */
    public UserPrefs prefManager;

    /**
     * Holds the "from" intent extra and stays null when the extra is absent. Every test on it uses
     * StringsKt.equals with ignoreCase false, which returns false for a null receiver, so a null
     * value takes the sign-up branch everywhere it is checked.
     */
    private String fromScreen;

    /**
     * Each delegate wraps a finder whose invoke calls findViewById the first time getValue runs,
     * and the result is then cached for the activity's life. No view getter may run before
     * setContentView in onCreate, or a null lookup would be cached and never retried.
     */
    private final Lazy headingOne$delegate = LazyKt.lazy(new HeadingOneFinder());
    private final Lazy headingTwo$delegate = LazyKt.lazy(new HeadingTwoFinder());
    private final Lazy headingThree$delegate = LazyKt.lazy(new HeadingThreeFinder());
    private final Lazy headingFour$delegate = LazyKt.lazy(new HeadingFourFinder());
    private final Lazy headingFive$delegate = LazyKt.lazy(new HeadingFiveFinder());
    /**
     * Reveals the next group heading on each tap. fillContacts also shows or hides it to match how
     * many contacts were loaded.
     */
    private final Lazy addMoreButton$delegate = LazyKt.lazy(new AddMoreFinder());
    /**
     * Member cards are the collapsible bodies that hold each group's fields. Only the
     * toggle*Section methods change their visibility, and each such call leaves at most one card
     * open.
     */
    private final Lazy memberCardOne$delegate = LazyKt.lazy(new MemberCardOneFinder());
    private final Lazy memberCardTwo$delegate = LazyKt.lazy(new MemberCardTwoFinder());
    private final Lazy memberCardThree$delegate = LazyKt.lazy(new MemberCardThreeFinder());
    private final Lazy memberCardFour$delegate = LazyKt.lazy(new MemberCardFourFinder());
    private final Lazy memberCardFive$delegate = LazyKt.lazy(new MemberCardFiveFinder());
    /**
     * The indicators sit next to the headings and are rotated to 90 degrees for the open group and
     * to 0 for the others, which mirrors the cards' state.
     */
    private final Lazy listIndicatorOne$delegate = LazyKt.lazy(new ListIndicatorOneFinder());
    private final Lazy listIndicatorTwo$delegate = LazyKt.lazy(new ListIndicatorTwoFinder());
    private final Lazy listIndicatorThree$delegate = LazyKt.lazy(new ListIndicatorThreeFinder());
    private final Lazy listIndicatorFour$delegate = LazyKt.lazy(new ListIndicatorFourFinder());
    private final Lazy listIndicatorFive$delegate = LazyKt.lazy(new ListIndicatorFiveFinder());
    /**
     * The five name fields are matched by position with the relation and phone fields below. Group
     * n's name, relation and phone always travel together into the nth JSON object.
     */
    private final Lazy nameOne$delegate = LazyKt.lazy(new NameOneFinder());
    private final Lazy nameTwo$delegate = LazyKt.lazy(new NameTwoFinder());
    private final Lazy nameThree$delegate = LazyKt.lazy(new NameThreeFinder());
    private final Lazy nameFour$delegate = LazyKt.lazy(new NameFourFinder());
    private final Lazy nameFive$delegate = LazyKt.lazy(new NameFiveFinder());
    private final Lazy relationOne$delegate = LazyKt.lazy(new RelationOneFinder());
    private final Lazy relationTwo$delegate = LazyKt.lazy(new RelationTwoFinder());
    private final Lazy relationThree$delegate = LazyKt.lazy(new RelationThreeFinder());
    private final Lazy relationFour$delegate = LazyKt.lazy(new RelationFourFinder());
    private final Lazy relationFive$delegate = LazyKt.lazy(new RelationFiveFinder());
    /**
     * The phone fields are checked with isValidMobile and, from group two on, against the numbers
     * in earlier groups, so a saved list never repeats a number.
     */
    private final Lazy phoneOne$delegate = LazyKt.lazy(new PhoneOneFinder());
    private final Lazy phoneTwo$delegate = LazyKt.lazy(new PhoneTwoFinder());
    private final Lazy phoneThree$delegate = LazyKt.lazy(new PhoneThreeFinder());
    private final Lazy phoneFour$delegate = LazyKt.lazy(new PhoneFourFinder());
    private final Lazy phoneFive$delegate = LazyKt.lazy(new PhoneFiveFinder());
    private final Lazy submitButton$delegate = LazyKt.lazy(new SubmitFinder());
    private final Lazy skipButton$delegate = LazyKt.lazy(new SkipFinder());
    /**
     * One progress bar is shared by the load and the send requests. Each request's callbacks hide
     * it on both success and failure.
     */
    private final Lazy progressBarContacts$delegate = LazyKt.lazy(new ProgressBarFinder());

    // Number of family member groups currently shown
    private int visibleGroupCount = 1;

    /**
     * Heading one is tapped to expand or collapse member card one. fillContacts and the add-more
     * button make headings two to five visible as groups are added.
     */
    private final CardView getHeadingOne() {
        return (CardView) headingOne$delegate.getValue();
    }

    private final CardView getHeadingTwo() {
        return (CardView) headingTwo$delegate.getValue();
    }

    private final CardView getHeadingThree() {
        return (CardView) headingThree$delegate.getValue();
    }

    private final CardView getHeadingFour() {
        return (CardView) headingFour$delegate.getValue();
    }

    private final CardView getHeadingFive() {
        return (CardView) headingFive$delegate.getValue();
    }

    /**
     * Shared by the add-more listener and fillContacts. Both hide it once five groups are shown.
     */
    private final Button getAddMoreButton() {
        return (Button) addMoreButton$delegate.getValue();
    }

    /**
     * Returned as CardView, callers store these in FrameLayout variables, which works because
     * CardView extends FrameLayout.
     */
    private final CardView getMemberCardOne() {
        return (CardView) memberCardOne$delegate.getValue();
    }

    private final CardView getMemberCardTwo() {
        return (CardView) memberCardTwo$delegate.getValue();
    }

    private final CardView getMemberCardThree() {
        return (CardView) memberCardThree$delegate.getValue();
    }

    private final CardView getMemberCardFour() {
        return (CardView) memberCardFour$delegate.getValue();
    }

    private final CardView getMemberCardFive() {
        return (CardView) memberCardFive$delegate.getValue();
    }

    /**
     * The indicator rotation is read back by the toggle methods. The current angle, not a separate
     * flag, decides which way a tap flips it.
     */
    private final ImageView getListIndicatorOne() {
        return (ImageView) listIndicatorOne$delegate.getValue();
    }

    private final ImageView getListIndicatorTwo() {
        return (ImageView) listIndicatorTwo$delegate.getValue();
    }

    private final ImageView getListIndicatorThree() {
        return (ImageView) listIndicatorThree$delegate.getValue();
    }

    private final ImageView getListIndicatorFour() {
        return (ImageView) listIndicatorFour$delegate.getValue();
    }

    private final ImageView getListIndicatorFive() {
        return (ImageView) listIndicatorFive$delegate.getValue();
    }

    /**
     * Read through getTrimmedText in the submit methods and written by fillContacts from the
     * server's name value.
     */
    private final EditText getNameOne() {
        return (EditText) nameOne$delegate.getValue();
    }

    private final EditText getNameTwo() {
        return (EditText) nameTwo$delegate.getValue();
    }

    private final EditText getNameThree() {
        return (EditText) nameThree$delegate.getValue();
    }

    private final EditText getNameFour() {
        return (EditText) nameFour$delegate.getValue();
    }

    private final EditText getNameFive() {
        return (EditText) nameFive$delegate.getValue();
    }

    /**
     * Relation fields get the same required-field check as names, and that check runs after the
     * name check of the same group.
     */
    private final EditText getRelationOne() {
        return (EditText) relationOne$delegate.getValue();
    }

    private final EditText getRelationTwo() {
        return (EditText) relationTwo$delegate.getValue();
    }

    private final EditText getRelationThree() {
        return (EditText) relationThree$delegate.getValue();
    }

    private final EditText getRelationFour() {
        return (EditText) relationFour$delegate.getValue();
    }

    private final EditText getRelationFive() {
        return (EditText) relationFive$delegate.getValue();
    }

    /**
     * Phone values are kept as String rather than CharSequence so they can be compared with equals
     * for the duplicate-number checks.
     */
    private final EditText getPhoneOne() {
        return (EditText) phoneOne$delegate.getValue();
    }

    private final EditText getPhoneTwo() {
        return (EditText) phoneTwo$delegate.getValue();
    }

    private final EditText getPhoneThree() {
        return (EditText) phoneThree$delegate.getValue();
    }

    private final EditText getPhoneFour() {
        return (EditText) phoneFour$delegate.getValue();
    }

    private final EditText getPhoneFive() {
        return (EditText) phoneFive$delegate.getValue();
    }

    /**
     * Its listener navigates only for the safety-score entries.
     */
    private final Button getSkipButton() {
        return (Button) skipButton$delegate.getValue();
    }

    private final Button getSubmitButton() {
        return (Button) submitButton$delegate.getValue();
    }

    /**
     * Made visible before a request starts and set to GONE in every callback path, or hidden at
     * once when the device is offline.
     */
    private final ProgressBar getProgressBar() {
        return (ProgressBar) progressBarContacts$delegate.getValue();
    }

    /**
     * The checker is built with this activity as its context, and only when a submit that has
     * passed validation first asks for it.
     */
    private final Lazy networkChecker$delegate = LazyKt.lazy(new NetworkCheckerFactory());

    /**
     * The dialog helper is created only the first time a submit finds no connection, then reused
     * for later offline attempts.
     */
    private final Lazy noInternetDialog$delegate = LazyKt.lazy(new DialogFactory());

    private final ConnectivityChecker getNetworkChecker() {
        return (ConnectivityChecker) networkChecker$delegate.getValue();
    }

    private final DialogHelper getNoInternetDialog() {
        return (DialogHelper) noInternetDialog$delegate.getValue();
    }

    /**
     * Public accessor used inside the sendContacts callback to set the family-added flag.
     */
    public final UserPrefs getPrefManager() {
        return prefManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: setContentView must run before any lazy view getter, and fromScreen
        // must be set before loadContacts and the click listeners read it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family);

        // Get the screen from where the activity is called
        if (getIntent().hasExtra("from")) {
            // Only replaces the default null when the extra is present.
            fromScreen = getIntent().getStringExtra("from");
        }

        // If activity is called from familySafetyScoreEdit, load contacts
        if (StringsKt.equals(fromScreen, "familySafetyScoreEdit", false)) {
            // The comparison is case-sensitive. Only the edit entry loads saved contacts; the
            // plain "familySafetyScore" entry and the sign-up entry start with empty fields.
            loadContacts();
        }

        // Set click listeners for views
        bindClickListeners();
    }

    /**
     * Requests the saved contacts for the mobile number held in prefManager and fills the form
     * asynchronously. Retrofit's enqueue delivers these callbacks on the Android main thread, so
     * they may touch views directly.
     */
    private void loadContacts() {
        // Show progress bar
        getProgressBar().setVisibility(View.VISIBLE);

        // Get contacts from server
        NetworkModule.INSTANCE.getApiService().getTrustedContacts(new Mobile(prefManager.getMobile())).enqueue(
                new Callback<GetContactsResponse>() {
                    @Override
                    public void onResponse(Call<GetContactsResponse> call, Response<GetContactsResponse> responseBody) {
                        // Hide progress bar
                        getProgressBar().setVisibility(View.GONE);

                        // On a 2xx reply with a null body, only the progress bar is hidden and the
                        // form stays empty.
                        if (responseBody.isSuccessful()) {
                            GetContactsResponse mResponse = responseBody.body();
                            if (mResponse != null) {
                                // The status must be exactly "success", compared case-sensitively.
                                // Any other status, including null, shows the server message
                                // instead of filling the form.
                                if (StringsKt.equals(mResponse.getStatus(), "success", false)) {
                                    // Fill contacts in the views
                                    fillContacts(mResponse.getData());
                                } else {
                                    // Show error message
                                    String message = mResponse.getMessage();
                                    // When the message is null, no toast appears and the user sees
                                    // only the progress bar disappear.
                                    if (message != null) {
                                        ActivityHelpersKt.showShortToast(AddFamilyActivity.this, message);
                                    }
                                }
                            }
                        } else {
                            // Show error message
                            ActivityHelpersKt.showShortToast(AddFamilyActivity.this, responseBody.message());
                        }
                    }

                    // Called for transport or conversion failures. The form is left as it was, so
                    // the user can still enter contacts by hand.
                    @Override
                    public void onFailure(Call<GetContactsResponse> call, Throwable t) {
                        // Hide progress bar
                        getProgressBar().setVisibility(View.GONE);
                        // Show error message
                        String message = t.getMessage();
                        if (message != null) {
                            ActivityHelpersKt.showShortToast(AddFamilyActivity.this, message);
                        }
                    }
                });
    }

    // Fill contacts in the views
    private void fillContacts(ArrayList<GetContactsResponse.FamilyContacts> data) {
        // size is null only when data is null, and in that case no branch matches and nothing
        // changes.
        Integer size = data != null ? data.size() : null;
        // Submit validates and sends as many groups as are shown, so the loaded ones all count.
        if (size != null && size >= 1 && size <= 5) visibleGroupCount = size;

        // Each branch fills groups one to size in list order and reveals headings two to size. A
        // size of 0 or above 5 matches no branch and leaves every view and visibleGroupCount
        // unchanged. For example, 3 contacts give visibleGroupCount 3, show headings two and
        // three, and show add-more, so two more groups can still be added.
        if (size != null && size == 1) {
            GetContactsResponse.FamilyContacts firstContact = data.get(0);
            getNameOne().setText(firstContact.getName());
            getPhoneOne().setText(firstContact.getMobile());
            getRelationOne().setText(firstContact.getRelation());
            // Called with 0, so card one's visibility is flipped rather than forced open, and
            // cards two to five are collapsed along with their indicators.
            toggleFirstSection(0);
        } else if (size != null && size == 2) {
            // The heading is a CardView stored as FrameLayout, its superclass.
            FrameLayout group2 = getHeadingTwo();
            group2.setVisibility(View.VISIBLE);
            // With two loaded groups the button stays available. The next tap finds
            // visibleGroupCount at 2 and reveals heading three.
            Button mButton = getAddMoreButton();
            mButton.setVisibility(View.VISIBLE);

            GetContactsResponse.FamilyContacts firstContact = data.get(0);
            getNameOne().setText(firstContact.getName());
            getPhoneOne().setText(firstContact.getMobile());
            getRelationOne().setText(firstContact.getRelation());
            toggleFirstSection(0);

            // The second contact goes into group two, whose card stays collapsed until its heading
            // is tapped.
            GetContactsResponse.FamilyContacts secondContact = data.get(1);
            getNameTwo().setText(secondContact.getName());
            getPhoneTwo().setText(secondContact.getMobile());
            getRelationTwo().setText(secondContact.getRelation());
        } else if (size != null && size == 3) {
            // For three contacts, headings two and three are revealed, leaving four and five for
            // add-more.
            FrameLayout group2 = getHeadingTwo();
            group2.setVisibility(View.VISIBLE);
            FrameLayout group3 = getHeadingThree();
            group3.setVisibility(View.VISIBLE);

            GetContactsResponse.FamilyContacts firstContact = data.get(0);
            getNameOne().setText(firstContact.getName());
            getPhoneOne().setText(firstContact.getMobile());
            getRelationOne().setText(firstContact.getRelation());
            // Only group one is expanded after loading, whatever the number of contacts.
            toggleFirstSection(0);

            GetContactsResponse.FamilyContacts secondContact = data.get(1);
            getNameTwo().setText(secondContact.getName());
            getPhoneTwo().setText(secondContact.getMobile());
            getRelationTwo().setText(secondContact.getRelation());

            GetContactsResponse.FamilyContacts thirdContact = data.get(2);
            getNameThree().setText(thirdContact.getName());
            getPhoneThree().setText(thirdContact.getMobile());
            getRelationThree().setText(thirdContact.getRelation());

            // Show "Add Member" button
            getAddMoreButton().setVisibility(View.VISIBLE);
        } else if (size != null && size == 4) {
            // For four contacts, headings two to four are revealed, and one more group can be
            // added.
            FrameLayout group2 = getHeadingTwo();
            group2.setVisibility(View.VISIBLE);
            FrameLayout group3 = getHeadingThree();
            group3.setVisibility(View.VISIBLE);
            FrameLayout group4 = getHeadingFour();
            group4.setVisibility(View.VISIBLE);

            GetContactsResponse.FamilyContacts firstContact = data.get(0);
            getNameOne().setText(firstContact.getName());
            getPhoneOne().setText(firstContact.getMobile());
            getRelationOne().setText(firstContact.getRelation());
            toggleFirstSection(0);

            GetContactsResponse.FamilyContacts secondContact = data.get(1);
            getNameTwo().setText(secondContact.getName());
            getPhoneTwo().setText(secondContact.getMobile());
            getRelationTwo().setText(secondContact.getRelation());

            GetContactsResponse.FamilyContacts thirdContact = data.get(2);
            getNameThree().setText(thirdContact.getName());
            getPhoneThree().setText(thirdContact.getMobile());
            getRelationThree().setText(thirdContact.getRelation());

            GetContactsResponse.FamilyContacts fourthContact = data.get(3);
            getNameFour().setText(fourthContact.getName());
            getPhoneFour().setText(fourthContact.getMobile());
            getRelationFour().setText(fourthContact.getRelation());

            // Show "Add Member" button
            getAddMoreButton().setVisibility(View.VISIBLE);
        } else if (size != null && size == 5) {
            // For five contacts, every heading is revealed. That is the cap, so add-more is hidden
            // at the end of this branch.
            FrameLayout group2 = getHeadingTwo();
            group2.setVisibility(View.VISIBLE);
            FrameLayout group3 = getHeadingThree();
            group3.setVisibility(View.VISIBLE);
            FrameLayout group4 = getHeadingFour();
            group4.setVisibility(View.VISIBLE);
            FrameLayout group5 = getHeadingFive();
            group5.setVisibility(View.VISIBLE);

            GetContactsResponse.FamilyContacts firstContact = data.get(0);
            getNameOne().setText(firstContact.getName());
            getPhoneOne().setText(firstContact.getMobile());
            getRelationOne().setText(firstContact.getRelation());
            toggleFirstSection(0);

            GetContactsResponse.FamilyContacts secondContact = data.get(1);
            getNameTwo().setText(secondContact.getName());
            getPhoneTwo().setText(secondContact.getMobile());
            getRelationTwo().setText(secondContact.getRelation());

            GetContactsResponse.FamilyContacts thirdContact = data.get(2);
            getNameThree().setText(thirdContact.getName());
            getPhoneThree().setText(thirdContact.getMobile());
            getRelationThree().setText(thirdContact.getRelation());

            GetContactsResponse.FamilyContacts fourthContact = data.get(3);
            getNameFour().setText(fourthContact.getName());
            getPhoneFour().setText(fourthContact.getMobile());
            getRelationFour().setText(fourthContact.getRelation());

            // The fifth contact is index 4, the last one the size check allows.
            GetContactsResponse.FamilyContacts fifthContact = data.get(4);
            getNameFive().setText(fifthContact.getName());
            getPhoneFive().setText(fifthContact.getMobile());
            getRelationFive().setText(fifthContact.getRelation());

            // Hide "Add Member" button
            getAddMoreButton().setVisibility(View.GONE);
        }
    }

    /**
     * Removes the error marks from all fifteen fields, including fields in hidden groups. The
     * submit listener calls it first, so after a failed attempt only the first failing field of
     * that attempt shows an error.
     */
    private void clearFields() {
        removeError(getNameFive());
        removeError(getNameFour());
        removeError(getNameThree());
        removeError(getNameTwo());
        removeError(getNameOne());
        removeError(getRelationFive());
        removeError(getRelationFour());
        removeError(getRelationThree());
        removeError(getRelationTwo());
        removeError(getRelationOne());
        removeError(getPhoneFive());
        removeError(getPhoneFour());
        removeError(getPhoneThree());
        removeError(getPhoneTwo());
        removeError(getPhoneOne());
    }

    /**
     * Validates group one in the order name, relation, phone and stops at the first failure. On
     * failure it opens group one and focuses the field; otherwise it builds a one-item list and
     * sends it if the device is online.
     */
    private void submitOneContact() {
        CharSequence fNameOne = getTrimmedText(getNameOne());
        CharSequence relationOne = getTrimmedText(getRelationOne());
        String phoneOne = getTrimmedText(getPhoneOne());

        // group is the field to focus, and groupOne is the 1-based number of the failing group, or
        // 0 when nothing failed.
        EditText group = null;
        int groupOne = 0;
        boolean cancelSubmit = false;

        // An empty trimmed value fails. Only the first failing check sets an error, because the
        // checks form one else-if chain.
        if (fNameOne.length() == 0) {
            group = getNameOne();
            groupOne = 1;
            getNameOne().setError(getString(R.string.error_field_required));
            cancelSubmit = true;
        } else if (relationOne.length() == 0) {
            getRelationOne().setError(getString(R.string.error_field_required));
            group = getRelationOne();
            groupOne = 1;
            cancelSubmit = true;
        } else if (phoneOne.length() == 0 || !isValidMobile(phoneOne)) {
            group = getPhoneOne();
            getPhoneOne().setError(getString(R.string.error_inavalid_mobile));
            groupOne = 1;
            cancelSubmit = true;
        }

        if (cancelSubmit) {
            // toggleFirstSection(1) forces card one open with its indicator at 90. Passing 0 would
            // instead flip it and could close the card holding the error.
            if (groupOne == 1) toggleFirstSection(1);
            // Focus moves after the card is opened, so the focused field is on screen.
            if (group != null) group.requestFocus();
        } else {
            // The progress bar is shown before the connectivity check and hidden again on the
            // offline branch.
            getProgressBar().setVisibility(View.VISIBLE);
            ArrayList<JsonObject> mList = new ArrayList<>();
            // Each contact becomes a Klaxon JsonObject with the keys name, relation and mobile,
            // built from an empty map and filled with put.
            JsonObject firstObj = JsonObjectKt.JsonObject(kotlin.collections.MapsKt.emptyMap());
            firstObj.put("name", fNameOne);
            firstObj.put("relation", relationOne);
            firstObj.put("mobile", phoneOne);
            mList.add(firstObj);

            // Owner identifier: the safety-score entries send the user's mobile from prefManager,
            // and every other entry, including a null fromScreen, sends the family id held by
            // SignupActivity.Companion.
            if (getNetworkChecker().isConnected()) {
                if (StringsKt.equals(fromScreen, "familySafetyScore", false) || StringsKt.equals(fromScreen, "familySafetyScoreEdit", false)) {
                    sendContacts(new AddTrustedContacts(prefManager.getMobile(), mList));
                } else {
                    sendContacts(new AddTrustedContacts(SignupActivity.Companion.getFamilyId(), mList));
                }
            } else {
                // When offline, no request is made and the typed values stay in the fields for a
                // later attempt.
                getProgressBar().setVisibility(View.GONE);
                getNoInternetDialog().showCustomAlertDialog();
            }
        }
    }

    /**
     * Same flow as submitOneContact over two groups, plus a duplicate check: once group two's
     * phone passes isValidMobile, it must differ from group one's phone as an exact string.
     */
    private void submitTwoContacts() {
        CharSequence fNameOne = getTrimmedText(getNameOne());
        CharSequence relationOne = getTrimmedText(getRelationOne());
        String phoneOne = getTrimmedText(getPhoneOne());
        CharSequence fNameTwo = getTrimmedText(getNameTwo());
        CharSequence relationTwo = getTrimmedText(getRelationTwo());
        String phoneTwo = getTrimmedText(getPhoneTwo());

        EditText group = null;
        int groupOne = 0;
        boolean cancelSubmit = false;


        // All of group one is checked before any of group two, so errors are reported group by
        // group in screen order.
        if (fNameOne.length() == 0) {
            group = getNameOne();
            groupOne = 1;
            getNameOne().setError(getString(R.string.error_field_required));
            cancelSubmit = true;
        } else if (relationOne.length() == 0) {
            getRelationOne().setError(getString(R.string.error_field_required));
            group = getRelationOne();
            groupOne = 1;
            cancelSubmit = true;
        } else if (phoneOne.length() == 0 || !isValidMobile(phoneOne)) {
            group = getPhoneOne();
            getPhoneOne().setError(getString(R.string.error_inavalid_mobile));
            groupOne = 1;
            cancelSubmit = true;
        } else if (fNameTwo.length() == 0) {
            group = getNameTwo();
            groupOne = 2;
            getNameTwo().setError(getString(R.string.error_field_required));
            cancelSubmit = true;
        } else if (relationTwo.length() == 0) {
            getRelationTwo().setError(getString(R.string.error_field_required));
            group = getRelationTwo();
            groupOne = 2;
            cancelSubmit = true;
        } else if (phoneTwo.length() == 0 || !isValidMobile(phoneTwo)) {
            group = getPhoneTwo();
            getPhoneTwo().setError(getString(R.string.error_inavalid_mobile));
            groupOne = 2;
            cancelSubmit = true;
        } else if (phoneTwo.equals(phoneOne)) {
            group = getPhoneTwo();
            getPhoneTwo().setError(getString(R.string.error_mobile_taken));
            groupOne = 2;
            cancelSubmit = true;
        }

        if (cancelSubmit) {
            // Only the failing group is opened, and the toggle collapses all the others.
            if (groupOne == 1) toggleFirstSection(1);
            else if (groupOne == 2) toggleSecondSection(1);

            if (group != null) group.requestFocus();
        } else {
            getProgressBar().setVisibility(View.VISIBLE);

            // List order matches group order, so the server receives group one first.
            ArrayList<JsonObject> mList = new ArrayList<>();

            JsonObject firstObj = JsonObjectKt.JsonObject(kotlin.collections.MapsKt.emptyMap());
            firstObj.put("name", fNameOne);
            firstObj.put("relation", relationOne);
            firstObj.put("mobile", phoneOne);
            mList.add(firstObj);

            JsonObject secondObj = JsonObjectKt.JsonObject(kotlin.collections.MapsKt.emptyMap());
            secondObj.put("name", fNameTwo);
            secondObj.put("relation", relationTwo);
            secondObj.put("mobile", phoneTwo);
            mList.add(secondObj);

            if (getNetworkChecker().isConnected()) {
                if (StringsKt.equals(fromScreen, "familySafetyScore", false) || StringsKt.equals(fromScreen, "familySafetyScoreEdit", false)) {
                    sendContacts(new AddTrustedContacts(prefManager.getMobile(), mList));
                } else {
                    sendContacts(new AddTrustedContacts(SignupActivity.Companion.getFamilyId(), mList));
                }
            } else {
                getProgressBar().setVisibility(View.GONE);
                getNoInternetDialog().showCustomAlertDialog();
            }
        }

    }

    /**
     * Extends the two-group flow to three. Group three's phone is compared with both earlier
     * phones, and because checks run group by group, a repeated number is always flagged on the
     * later group.
     */
    private void submitThreeContacts() {
        CharSequence fNameOne = getTrimmedText(getNameOne());
        CharSequence relationOne = getTrimmedText(getRelationOne());
        String phoneOne = getTrimmedText(getPhoneOne());
        CharSequence fNameTwo = getTrimmedText(getNameTwo());
        CharSequence relationTwo = getTrimmedText(getRelationTwo());
        String phoneTwo = getTrimmedText(getPhoneTwo());
        CharSequence fNameThree = getTrimmedText(getNameThree());
        CharSequence relationThree = getTrimmedText(getRelationThree());
        String phoneThree = getTrimmedText(getPhoneThree());

        EditText group = null;
        int groupOne = 0;
        boolean cancelSubmit = false;


        if (fNameOne.length() == 0) {
            group = getNameOne();
            groupOne = 1;
            getNameOne().setError(getString(R.string.error_field_required));
            cancelSubmit = true;
        } else if (relationOne.length() == 0) {
            getRelationOne().setError(getString(R.string.error_field_required));
            group = getRelationOne();
            groupOne = 1;
            cancelSubmit = true;
        } else if (phoneOne.length() == 0 || !isValidMobile(phoneOne)) {
            group = getPhoneOne();
            getPhoneOne().setError(getString(R.string.error_inavalid_mobile));
            groupOne = 1;
            cancelSubmit = true;
        } else if (fNameTwo.length() == 0) {
            group = getNameTwo();
            groupOne = 2;
            getNameTwo().setError(getString(R.string.error_field_required));
            cancelSubmit = true;
        } else if (relationTwo.length() == 0) {
            getRelationTwo().setError(getString(R.string.error_field_required));
            group = getRelationTwo();
            groupOne = 2;
            cancelSubmit = true;
        } else if (phoneTwo.length() == 0 || !isValidMobile(phoneTwo)) {
            group = getPhoneTwo();
            getPhoneTwo().setError(getString(R.string.error_inavalid_mobile));
            groupOne = 2;
            cancelSubmit = true;
        } else if (phoneTwo.equals(phoneOne)) {
            group = getPhoneTwo();
            getPhoneTwo().setError(getString(R.string.error_mobile_taken));
            groupOne = 2;
            cancelSubmit = true;
        } else if (fNameThree.length() == 0) {
            group = getNameThree();
            groupOne = 3;
            getNameThree().setError(getString(R.string.error_field_required));
            cancelSubmit = true;
        } else if (relationThree.length() == 0) {
            getRelationThree().setError(getString(R.string.error_field_required));
            group = getRelationThree();
            groupOne = 3;
            cancelSubmit = true;
        } else if (phoneThree.length() == 0 || !isValidMobile(phoneThree)) {
            group = getPhoneThree();
            getPhoneThree().setError(getString(R.string.error_inavalid_mobile));
            groupOne = 3;
            cancelSubmit = true;
        } else if (phoneThree.equals(phoneOne) || phoneThree.equals(phoneTwo)) {
            group = getPhoneThree();
            getPhoneThree().setError(getString(R.string.error_mobile_taken));
            groupOne = 3;
            cancelSubmit = true;
        }

        // groupOne picks which section to force open, and a value of 0 cannot reach this branch
        // because cancelSubmit is only set together with a group number.
        if (cancelSubmit) {
            if (groupOne == 1) toggleFirstSection(1);
            else if (groupOne == 2) toggleSecondSection(1);
            else if (groupOne == 3) toggleThirdSection(1);

            if (group != null) group.requestFocus();
        } else {
            getProgressBar().setVisibility(View.VISIBLE);

            // This list is sent only after all three groups pass, so a partial list is never
            // posted.
            ArrayList<JsonObject> mList = new ArrayList<>();

            JsonObject firstObj = JsonObjectKt.JsonObject(kotlin.collections.MapsKt.emptyMap());
            firstObj.put("name", fNameOne);
            firstObj.put("relation", relationOne);
            firstObj.put("mobile", phoneOne);
            mList.add(firstObj);

            JsonObject secondObj = JsonObjectKt.JsonObject(kotlin.collections.MapsKt.emptyMap());
            secondObj.put("name", fNameTwo);
            secondObj.put("relation", relationTwo);
            secondObj.put("mobile", phoneTwo);
            mList.add(secondObj);

            JsonObject thirdObj = JsonObjectKt.JsonObject(kotlin.collections.MapsKt.emptyMap());
            thirdObj.put("name", fNameThree);
            thirdObj.put("relation", relationThree);
            thirdObj.put("mobile", phoneThree);
            mList.add(thirdObj);

            if (getNetworkChecker().isConnected()) {
                if (StringsKt.equals(fromScreen, "familySafetyScore", false) || StringsKt.equals(fromScreen, "familySafetyScoreEdit", false)) {
                    sendContacts(new AddTrustedContacts(prefManager.getMobile(), mList));
                } else {
                    sendContacts(new AddTrustedContacts(SignupActivity.Companion.getFamilyId(), mList));
                }
            } else {
                getProgressBar().setVisibility(View.GONE);
                getNoInternetDialog().showCustomAlertDialog();
            }
        }
    }

    /**
     * Four-group version of the same validation chain. Each later phone is checked against every
     * earlier phone, so four accepted numbers are all distinct.
     */
    private void submitFourContacts() {
        CharSequence fNameOne = getTrimmedText(getNameOne());
        CharSequence relationOne = getTrimmedText(getRelationOne());
        String phoneOne = getTrimmedText(getPhoneOne());
        CharSequence fNameTwo = getTrimmedText(getNameTwo());
        CharSequence relationTwo = getTrimmedText(getRelationTwo());
        String phoneTwo = getTrimmedText(getPhoneTwo());
        CharSequence fNameThree = getTrimmedText(getNameThree());
        CharSequence relationThree = getTrimmedText(getRelationThree());
        String phoneThree = getTrimmedText(getPhoneThree());
        CharSequence fNameFour = getTrimmedText(getNameFour());
        CharSequence relationFour = getTrimmedText(getRelationFour());
        String phoneFour = getTrimmedText(getPhoneFour());

        EditText group = null;
        int groupOne = 0;
        boolean cancelSubmit = false;


        if (fNameOne.length() == 0) {
            group = getNameOne();
            groupOne = 1;
            getNameOne().setError(getString(R.string.error_field_required));
            cancelSubmit = true;
        } else if (relationOne.length() == 0) {
            getRelationOne().setError(getString(R.string.error_field_required));
            group = getRelationOne();
            groupOne = 1;
            cancelSubmit = true;
        } else if (phoneOne.length() == 0 || !isValidMobile(phoneOne)) {
            group = getPhoneOne();
            getPhoneOne().setError(getString(R.string.error_inavalid_mobile));
            groupOne = 1;
            cancelSubmit = true;
        } else if (fNameTwo.length() == 0) {
            group = getNameTwo();
            groupOne = 2;
            getNameTwo().setError(getString(R.string.error_field_required));
            cancelSubmit = true;
        } else if (relationTwo.length() == 0) {
            getRelationTwo().setError(getString(R.string.error_field_required));
            group = getRelationTwo();
            groupOne = 2;
            cancelSubmit = true;
        } else if (phoneTwo.length() == 0 || !isValidMobile(phoneTwo)) {
            group = getPhoneTwo();
            getPhoneTwo().setError(getString(R.string.error_inavalid_mobile));
            groupOne = 2;
            cancelSubmit = true;
        } else if (phoneTwo.equals(phoneOne)) {
            group = getPhoneTwo();
            getPhoneTwo().setError(getString(R.string.error_mobile_taken));
            groupOne = 2;
            cancelSubmit = true;
        } else if (fNameThree.length() == 0) {
            group = getNameThree();
            groupOne = 3;
            getNameThree().setError(getString(R.string.error_field_required));
            cancelSubmit = true;
        } else if (relationThree.length() == 0) {
            getRelationThree().setError(getString(R.string.error_field_required));
            group = getRelationThree();
            groupOne = 3;
            cancelSubmit = true;
        } else if (phoneThree.length() == 0 || !isValidMobile(phoneThree)) {
            group = getPhoneThree();
            getPhoneThree().setError(getString(R.string.error_inavalid_mobile));
            groupOne = 3;
            cancelSubmit = true;
        } else if (phoneThree.equals(phoneOne) || phoneThree.equals(phoneTwo)) {
            group = getPhoneThree();
            getPhoneThree().setError(getString(R.string.error_mobile_taken));
            groupOne = 3;
            cancelSubmit = true;
        } else if (fNameFour.length() == 0) {
            group = getNameFour();
            groupOne = 4;
            getNameFour().setError(getString(R.string.error_field_required));
            cancelSubmit = true;
        } else if (relationFour.length() == 0) {
            getRelationFour().setError(getString(R.string.error_field_required));
            group = getRelationFour();
            groupOne = 4;
            cancelSubmit = true;
        } else if (phoneFour.length() == 0 || !isValidMobile(phoneFour)) {
            group = getPhoneFour();
            getPhoneFour().setError(getString(R.string.error_inavalid_mobile));
            groupOne = 4;
            cancelSubmit = true;
        } else if (phoneFour.equals(phoneOne) || phoneFour.equals(phoneTwo) || phoneFour.equals(phoneThree)) {
            group = getPhoneFour();
            getPhoneFour().setError(getString(R.string.error_mobile_taken));
            groupOne = 4;
            cancelSubmit = true;
        }

        // The chain maps the failing group number to its toggle, each forced open with 1.
        if (cancelSubmit) {
            if (groupOne == 1) toggleFirstSection(1);
            else if (groupOne == 2) toggleSecondSection(1);
            else if (groupOne == 3) toggleThirdSection(1);
            else if (groupOne == 4) toggleFourthSection(1);

            if (group != null) group.requestFocus();
        } else {
            getProgressBar().setVisibility(View.VISIBLE);

            // Built in group order one to four and sent as one request.
            ArrayList<JsonObject> mList = new ArrayList<>();

            JsonObject firstObj = JsonObjectKt.JsonObject(kotlin.collections.MapsKt.emptyMap());
            firstObj.put("name", fNameOne);
            firstObj.put("relation", relationOne);
            firstObj.put("mobile", phoneOne);
            mList.add(firstObj);

            JsonObject secondObj = JsonObjectKt.JsonObject(kotlin.collections.MapsKt.emptyMap());
            secondObj.put("name", fNameTwo);
            secondObj.put("relation", relationTwo);
            secondObj.put("mobile", phoneTwo);
            mList.add(secondObj);

            JsonObject thirdObj = JsonObjectKt.JsonObject(kotlin.collections.MapsKt.emptyMap());
            thirdObj.put("name", fNameThree);
            thirdObj.put("relation", relationThree);
            thirdObj.put("mobile", phoneThree);
            mList.add(thirdObj);

            JsonObject fourthObj = JsonObjectKt.JsonObject(kotlin.collections.MapsKt.emptyMap());
            fourthObj.put("name", fNameFour);
            fourthObj.put("relation", relationFour);
            fourthObj.put("mobile", phoneFour);
            mList.add(fourthObj);

            if (getNetworkChecker().isConnected()) {
                if (StringsKt.equals(fromScreen, "familySafetyScore", false) || StringsKt.equals(fromScreen, "familySafetyScoreEdit", false)) {
                    sendContacts(new AddTrustedContacts(prefManager.getMobile(), mList));
                } else {
                    sendContacts(new AddTrustedContacts(SignupActivity.Companion.getFamilyId(), mList));
                }
            } else {
                getProgressBar().setVisibility(View.GONE);
                getNoInternetDialog().showCustomAlertDialog();
            }
        }
    }

    /**
     * Five-group version. Values are read field type by field type, but validation still runs
     * group by group from one to five, exactly as in the smaller methods.
     */
    private void submitFiveContacts() {
        CharSequence fNameOne = getTrimmedText(getNameOne());
        CharSequence fNameTwo = getTrimmedText(getNameTwo());
        CharSequence fNameThree = getTrimmedText(getNameThree());
        CharSequence fNameFour = getTrimmedText(getNameFour());
        CharSequence fNameFive = getTrimmedText(getNameFive());
        CharSequence fRelationOne = getTrimmedText(getRelationOne());
        CharSequence fRelationTwo = getTrimmedText(getRelationTwo());
        CharSequence fRelationThree = getTrimmedText(getRelationThree());
        CharSequence fRelationFour = getTrimmedText(getRelationFour());
        CharSequence fRelationFive = getTrimmedText(getRelationFive());
        String fPhoneOne = getTrimmedText(getPhoneOne());
        String fPhoneTwo = getTrimmedText(getPhoneTwo());
        String fPhoneThree = getTrimmedText(getPhoneThree());
        String fPhoneFour = getTrimmedText(getPhoneFour());
        String fPhoneFive = getTrimmedText(getPhoneFive());

        EditText group = null;
        int groupOne = 0;
        boolean cancelSubmit = false;

        // The first failing field among all fifteen stops validation, so at most one error mark is
        // set per attempt.
        if (fNameOne.length() == 0) {
            group = getNameOne();
            groupOne = 1;
            getNameOne().setError(getString(R.string.error_field_required));
            cancelSubmit = true;
        } else if (fRelationOne.length() == 0) {
            getRelationOne().setError(getString(R.string.error_field_required));
            group = getRelationOne();
            groupOne = 1;
            cancelSubmit = true;
        } else if (fPhoneOne.length() == 0 || !isValidMobile(fPhoneOne)) {
            group = getPhoneOne();
            getPhoneOne().setError(getString(R.string.error_inavalid_mobile));
            groupOne = 1;
            cancelSubmit = true;
        } else if (fNameTwo.length() == 0) {
            group = getNameTwo();
            groupOne = 2;
            getNameTwo().setError(getString(R.string.error_field_required));
            cancelSubmit = true;
        } else if (fRelationTwo.length() == 0) {
            getRelationTwo().setError(getString(R.string.error_field_required));
            group = getRelationTwo();
            groupOne = 2;
            cancelSubmit = true;
        } else if (fPhoneTwo.length() == 0 || !isValidMobile(fPhoneTwo)) {
            group = getPhoneTwo();
            getPhoneTwo().setError(getString(R.string.error_inavalid_mobile));
            groupOne = 2;
            cancelSubmit = true;
        } else if (fPhoneTwo.equals(fPhoneOne)) {
            group = getPhoneTwo();
            getPhoneTwo().setError(getString(R.string.error_mobile_taken));
            groupOne = 2;
            cancelSubmit = true;
        } else if (fNameThree.length() == 0) {
            group = getNameThree();
            groupOne = 3;
            getNameThree().setError(getString(R.string.error_field_required));
            cancelSubmit = true;
        } else if (fRelationThree.length() == 0) {
            getRelationThree().setError(getString(R.string.error_field_required));
            group = getRelationThree();
            groupOne = 3;
            cancelSubmit = true;
        } else if (fPhoneThree.length() == 0 || !isValidMobile(fPhoneThree)) {
            group = getPhoneThree();
            getPhoneThree().setError(getString(R.string.error_inavalid_mobile));
            groupOne = 3;
            cancelSubmit = true;
        } else if (fPhoneThree.equals(fPhoneOne) || fPhoneThree.equals(fPhoneTwo)) {
            group = getPhoneThree();
            getPhoneThree().setError(getString(R.string.error_mobile_taken));
            groupOne = 3;
            cancelSubmit = true;
        } else if (fNameFour.length() == 0) {
            group = getNameFour();
            groupOne = 4;
            getNameFour().setError(getString(R.string.error_field_required));
            cancelSubmit = true;
        } else if (fRelationFour.length() == 0) {
            getRelationFour().setError(getString(R.string.error_field_required));
            group = getRelationFour();
            groupOne = 4;
            cancelSubmit = true;
        } else if (fPhoneFour.length() == 0 || !isValidMobile(fPhoneFour)) {
            group = getPhoneFour();
            getPhoneFour().setError(getString(R.string.error_inavalid_mobile));
            groupOne = 4;
            cancelSubmit = true;
        } else if (fPhoneFour.equals(fPhoneOne) || fPhoneFour.equals(fPhoneTwo) || fPhoneFour.equals(fPhoneThree)) {
            group = getPhoneFour();
            getPhoneFour().setError(getString(R.string.error_mobile_taken));
            groupOne = 4;
            cancelSubmit = true;
        } else if (fNameFive.length() == 0) {
            group = getNameFive();
            groupOne = 5;
            getNameFive().setError(getString(R.string.error_field_required));
            cancelSubmit = true;
        } else if (fRelationFive.length() == 0) {
            getRelationFive().setError(getString(R.string.error_field_required));
            group = getRelationFive();
            groupOne = 5;
            cancelSubmit = true;
        } else if (fPhoneFive.length() == 0 || !isValidMobile(fPhoneFive)) {
            group = getPhoneFive();
            getPhoneFive().setError(getString(R.string.error_inavalid_mobile));
            groupOne = 5;
            cancelSubmit = true;
        } else if (fPhoneFive.equals(fPhoneOne) || fPhoneFive.equals(fPhoneTwo) || fPhoneFive.equals(fPhoneThree) || fPhoneFive.equals(fPhoneFour)) {
            group = getPhoneFive();
            getPhoneFive().setError(getString(R.string.error_mobile_taken));
            groupOne = 5;
            cancelSubmit = true;
        }

        // Up to five sections can be the target here, and each is forced open with 1 so the error
        // field is visible.
        if (cancelSubmit) {
            if (groupOne == 1) toggleFirstSection(1);
            else if (groupOne == 2) toggleSecondSection(1);
            else if (groupOne == 3) toggleThirdSection(1);
            else if (groupOne == 4) toggleFourthSection(1);
            else if (groupOne == 5) toggleFifthSection(1);
            if (group != null) group.requestFocus();
        } else {
            getProgressBar().setVisibility(View.VISIBLE);

            // Five objects, one per group, in screen order.
            ArrayList<JsonObject> mList = new ArrayList<>();

            JsonObject firstObj = JsonObjectKt.JsonObject(kotlin.collections.MapsKt.emptyMap());
            firstObj.put("name", fNameOne);
            firstObj.put("relation", fRelationOne);
            firstObj.put("mobile", fPhoneOne);
            mList.add(firstObj);

            JsonObject secondObj = JsonObjectKt.JsonObject(kotlin.collections.MapsKt.emptyMap());
            secondObj.put("name", fNameTwo);
            secondObj.put("relation", fRelationTwo);
            secondObj.put("mobile", fPhoneTwo);
            mList.add(secondObj);

            JsonObject thirdObj = JsonObjectKt.JsonObject(kotlin.collections.MapsKt.emptyMap());
            thirdObj.put("name", fNameThree);
            thirdObj.put("relation", fRelationThree);
            thirdObj.put("mobile", fPhoneThree);
            mList.add(thirdObj);

            JsonObject fourthObj = JsonObjectKt.JsonObject(kotlin.collections.MapsKt.emptyMap());
            fourthObj.put("name", fNameFour);
            fourthObj.put("relation", fRelationFour);
            fourthObj.put("mobile", fPhoneFour);
            mList.add(fourthObj);

            JsonObject fifthObj = JsonObjectKt.JsonObject(kotlin.collections.MapsKt.emptyMap());
            fifthObj.put("name", fNameFive);
            fifthObj.put("relation", fRelationFive);
            fifthObj.put("mobile", fPhoneFive);
            mList.add(fifthObj);

            // The same owner-identifier choice as in the other submit methods.
            if (getNetworkChecker().isConnected()) {
                if (StringsKt.equals(fromScreen, "familySafetyScore", false) || StringsKt.equals(fromScreen, "familySafetyScoreEdit", false)) {
                    sendContacts(new AddTrustedContacts(prefManager.getMobile(), mList));
                } else {
                    sendContacts(new AddTrustedContacts(SignupActivity.Companion.getFamilyId(), mList));
                }
            } else {
                getProgressBar().setVisibility(View.GONE);
                getNoInternetDialog().showCustomAlertDialog();
            }
        }
    }

    /**
     * Posts the AddTrustedContacts payload built by a submit method. Both callbacks hide the
     * progress bar that the submit method showed.
     */
    private void sendContacts(AddTrustedContacts object) {
        NetworkModule.INSTANCE.getApiService().trustedContacts(object).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responseBody) {
                // The bar is hidden before any branch, so every outcome below leaves it GONE.
                getProgressBar().setVisibility(View.GONE);
                // A successful reply still needs a non-null body whose status is "success" before
                // anything is saved or the screen changes.
                if (responseBody.isSuccessful()) {
                    ResponseBody mResponse = responseBody.body();
                    if (mResponse != null) {
                        // Case-sensitive match on "success".
                        if (StringsKt.equals(mResponse.getStatus(), "success", false)) {
                            String message = mResponse.getMessage();
                            if (message != null) {
                                ActivityHelpersKt.showShortToast(AddFamilyActivity.this, message);
                            }
                            // Set family added flag into preferences
                            getPrefManager().setFamilyAdded(true);
                            // The flag is saved before leaving. The same fromScreen test as in the
                            // submit methods sends the safety-score entries home and every other
                            // entry, a null fromScreen included, to sign-in.
                            if (StringsKt.equals(fromScreen, "familySafetyScore", false) || StringsKt.equals(fromScreen, "familySafetyScoreEdit", false)) {
                                // Navigate to home screen after successful contact addition
                                navigateToHome();
                            } else {
                                // Navigate to sign-in screen after successful contact addition
                                navigateToSignIn();
                            }
                        } else {
                            // A non-success status keeps the user on the form with their values,
                            // so they can correct them and submit again.
                            String message = mResponse.getMessage();
                            if (message != null) {
                                ActivityHelpersKt.showShortToast(AddFamilyActivity.this, message);
                            }
                        }
                    }
                } else if (responseBody.code() == 502) {
                    // Among unsuccessful replies, codes 502 and 500 have their own toast. Any
                    // other code shows the reply's status message.
                    ActivityHelpersKt.showShortToast(AddFamilyActivity.this, "Service is not Available, try again");
                } else if (responseBody.code() == 200) {
                    ResponseBody mResponse = responseBody.body();
                    if (mResponse != null) {
                        String message = mResponse.getMessage();
                        if (message != null) {
                            ActivityHelpersKt.showLongToast(AddFamilyActivity.this, message);
                        }
                    }
                } else if (responseBody.code() == 500) {
                    // Fixed text for a server-error status, in place of the reply's own message.
                    ActivityHelpersKt.showShortToast(AddFamilyActivity.this, "API Service is crashed");
                } else {
                    // Retrofit's message() is the HTTP status line's reason phrase, not a message
                    // from the reply body.
                    ActivityHelpersKt.showShortToast(AddFamilyActivity.this, responseBody.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a transport failure nothing is saved, and the screen and fields stay as they
                // were.
                getProgressBar().setVisibility(View.GONE);
                String message = t.getMessage();
                if (message != null) {
                    ActivityHelpersKt.showShortToast(AddFamilyActivity.this, message);
                }
            }
        });
    }

    /*If activity is called from familySafetyScore screen then once form is successfully submitted
    it navigates back to home screen, otherwise the user is sent to the sign-in screen.*/
    private void navigateToSignIn() {
        // finish removes this form from the back stack, so pressing back on the sign-in screen
        // does not return to it.
        startActivity(new Intent(this, SignInActivity.class));
        finish();
    }

    /**
     * Used after a successful save and by the skip button for the safety-score entries.
     */
    private void navigateToHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing here stops a back press from reopening a form whose contacts are already sent.
        finish();
    }

    /**
     * Accordion behaviour for group one. With hardSet 0 (heading tap or fillContacts), card one
     * and its indicator flip; any other value (a validation failure) forces them open. Cards two
     * to five always collapse and their indicators reset to 0. Example: card one GONE at rotation
     * 0, tap the heading, and it becomes VISIBLE at 90; tap again and it returns to GONE at 0.
     */
    private void toggleFirstSection(int hardSet) {
        FrameLayout child1 = getMemberCardOne();
        // Nested ternary: when hardSet is 0, VISIBLE becomes GONE and any other state becomes
        // VISIBLE; otherwise the result is VISIBLE.
        child1.setVisibility(hardSet == 0 ? child1.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE : View.VISIBLE);

        FrameLayout child2 = getMemberCardTwo();
        child2.setVisibility(View.GONE);

        FrameLayout child3 = getMemberCardThree();
        child3.setVisibility(View.GONE);

        FrameLayout child4 = getMemberCardFour();
        child4.setVisibility(View.GONE);

        FrameLayout child5 = getMemberCardFive();
        child5.setVisibility(View.GONE);

        ImageView indicatorImage1 = getListIndicatorOne();
        // The angle is compared exactly with 90f. Any other current angle, such as 0 or a value
        // set in the layout, becomes 90 on a flip.
        indicatorImage1.setRotation(hardSet == 0 ? indicatorImage1.getRotation() == 90f ? 0f : 90f : 90f);

        ImageView indicatorImage2 = getListIndicatorTwo();
        indicatorImage2.setRotation(0f);

        ImageView indicatorImage3 = getListIndicatorThree();
        indicatorImage3.setRotation(0f);

        ImageView indicatorImage4 = getListIndicatorFour();
        indicatorImage4.setRotation(0f);

        ImageView indicatorImage5 = getListIndicatorFive();
        indicatorImage5.setRotation(0f);
    }

    /**
     * Same accordion rule for group two: card two flips or is forced open, and every other card
     * collapses with its indicator reset to 0.
     */
    private void toggleSecondSection(int hardset) {
        FrameLayout child1 = getMemberCardOne();
        child1.setVisibility(View.GONE);

        FrameLayout child2 = getMemberCardTwo();
        // With hardset 1 this always opens card two, which the validation path depends on to show
        // the field it focuses.
        child2.setVisibility(hardset == 0 ? child2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE : View.VISIBLE);

        FrameLayout child3 = getMemberCardThree();
        child3.setVisibility(View.GONE);

        FrameLayout child4 = getMemberCardFour();
        child4.setVisibility(View.GONE);

        FrameLayout child5 = getMemberCardFive();
        child5.setVisibility(View.GONE);

        ImageView indicatorImage1 = getListIndicatorOne();
        indicatorImage1.setRotation(0f);

        ImageView indicatorImage2 = getListIndicatorTwo();
        // The indicator follows the card: both flip together when hardset is 0, so their states
        // stay in step as long as only these methods change them.
        indicatorImage2.setRotation(hardset == 0 ? indicatorImage2.getRotation() == 90f ? 0f : 90f : 90f);

        ImageView indicatorImage3 = getListIndicatorThree();
        indicatorImage3.setRotation(0f);

        ImageView indicatorImage4 = getListIndicatorFour();
        indicatorImage4.setRotation(0f);

        ImageView indicatorImage5 = getListIndicatorFive();
        indicatorImage5.setRotation(0f);
    }

    /**
     * Accordion rule for group three, called from its heading with 0 and from validation with 1.
     */
    private void toggleThirdSection(int hardset) {
        FrameLayout child1 = getMemberCardOne();
        child1.setVisibility(View.GONE);

        FrameLayout child2 = getMemberCardTwo();
        child2.setVisibility(View.GONE);

        FrameLayout child3 = getMemberCardThree();
        // A hidden card three is opened and an open one is closed on a heading tap.
        child3.setVisibility(hardset == 0 ? child3.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE : View.VISIBLE);

        FrameLayout child4 = getMemberCardFour();
        child4.setVisibility(View.GONE);

        FrameLayout child5 = getMemberCardFive();
        child5.setVisibility(View.GONE);

        ImageView indicatorImage1 = getListIndicatorOne();
        indicatorImage1.setRotation(0f);

        ImageView indicatorImage2 = getListIndicatorTwo();
        indicatorImage2.setRotation(0f);

        ImageView indicatorImage3 = getListIndicatorThree();
        indicatorImage3.setRotation(hardset == 0 ? indicatorImage3.getRotation() == 90f ? 0f : 90f : 90f);

        ImageView indicatorImage4 = getListIndicatorFour();
        indicatorImage4.setRotation(0f);

        ImageView indicatorImage5 = getListIndicatorFive();
        indicatorImage5.setRotation(0f);
    }

    /**
     * Accordion rule for group four. Like the others, it collapses every card except its own.
     */
    private void toggleFourthSection(int hardset) {
        FrameLayout child1 = getMemberCardOne();
        child1.setVisibility(View.GONE);

        FrameLayout child2 = getMemberCardTwo();
        child2.setVisibility(View.GONE);

        FrameLayout child3 = getMemberCardThree();
        child3.setVisibility(View.GONE);

        FrameLayout child4 = getMemberCardFour();
        // The forced-open value 1 comes only from submitFourContacts and submitFiveContacts.
        child4.setVisibility(hardset == 0 ? child4.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE : View.VISIBLE);

        FrameLayout child5 = getMemberCardFive();
        child5.setVisibility(View.GONE);

        ImageView indicatorImage1 = getListIndicatorOne();
        indicatorImage1.setRotation(0f);

        ImageView indicatorImage2 = getListIndicatorTwo();
        indicatorImage2.setRotation(0f);

        ImageView indicatorImage3 = getListIndicatorThree();
        indicatorImage3.setRotation(0f);

        ImageView indicatorImage4 = getListIndicatorFour();
        indicatorImage4.setRotation(hardset == 0 ? indicatorImage4.getRotation() == 90f ? 0f : 90f : 90f);

        ImageView indicatorImage5 = getListIndicatorFive();
        indicatorImage5.setRotation(0f);
    }

    /**
     * Accordion rule for group five, whose heading is reachable only after the fourth add-more tap
     * or a five-contact load.
     */
    private void toggleFifthSection(int hardset) {
        FrameLayout child1 = getMemberCardOne();
        child1.setVisibility(View.GONE);

        FrameLayout child2 = getMemberCardTwo();
        child2.setVisibility(View.GONE);

        FrameLayout child3 = getMemberCardThree();
        child3.setVisibility(View.GONE);

        FrameLayout child4 = getMemberCardFour();
        child4.setVisibility(View.GONE);

        FrameLayout child5 = getMemberCardFive();
        // With hardset 1, called only from submitFiveContacts, card five is always opened.
        child5.setVisibility(hardset == 0 ? child5.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE : View.VISIBLE);

        ImageView indicatorImage1 = getListIndicatorOne();
        indicatorImage1.setRotation(0f);

        ImageView indicatorImage2 = getListIndicatorTwo();
        indicatorImage2.setRotation(0f);

        ImageView indicatorImage3 = getListIndicatorThree();
        indicatorImage3.setRotation(0f);

        ImageView indicatorImage4 = getListIndicatorFour();
        indicatorImage4.setRotation(0f);

        ImageView indicatorImage5 = getListIndicatorFive();
        indicatorImage5.setRotation(hardset == 0 ? indicatorImage5.getRotation() == 90f ? 0f : 90f : 90f);
    }

    /**
     * Attaches all the click listeners. Every getter used here triggers its lazy lookup, so this
     * must run after setContentView.
     */
    private void bindClickListeners() {
        getSkipButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // On the safety-score entries skip goes home without saving anything. On any other
                // entry, a null fromScreen included, the tap has no effect.
                if (StringsKt.equals(AddFamilyActivity.this.fromScreen, "familySafetyScore", false) || StringsKt.equals(AddFamilyActivity.this.fromScreen, "familySafetyScoreEdit", false)) {
                    AddFamilyActivity.this.navigateToHome();
                }
            }
        });

        // Add-more only reveals headings; it does not open the new group's card, which opens when
        // its heading is tapped.
        getAddMoreButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // visibleGroupCount grows here by one per tap, from 1 (or the loaded count) up to 5. Each tap
                // reveals the next heading: at 1 it shows heading two, at 2 heading three, at 3
                // heading four. At 4 the fifth heading is shown and the button is hidden in the
                // same tap, so the count never passes 5. A tap at 5 only hides the button again.
                int count = AddFamilyActivity.this.visibleGroupCount;
                // A count outside 1 to 5 falls through to the return and changes nothing.
                if (count != 1) {
                    if (count != 2) {
                        if (count != 3) {
                            if (count != 4) {
                                if (count != 5) {
                                    return;
                                }
                            } else {
                                // At count 4, heading five is shown and the count becomes 5. The
                                // code then falls through to hide the button in the same tap.
                                FrameLayout group5 = AddFamilyActivity.this.getHeadingFive();
                                group5.setVisibility(View.VISIBLE);
                                AddFamilyActivity.this.visibleGroupCount++;
                            }
                            // Reached for a count of 4 after the increment, and for 5 directly. In
                            // both cases the button is hidden and the count stays at 5.
                            Button button = AddFamilyActivity.this.getAddMoreButton();
                            button.setVisibility(View.GONE);
                            return;
                        }
                        // At count 3, heading four is shown and the count becomes 4. The early
                        // return keeps the button visible for one more tap.
                        FrameLayout group4 = AddFamilyActivity.this.getHeadingFour();
                        group4.setVisibility(View.VISIBLE);
                        AddFamilyActivity.this.visibleGroupCount++;
                        return;
                    }
                    // At count 2, heading three is revealed and the count becomes 3.
                    FrameLayout group3 = AddFamilyActivity.this.getHeadingThree();
                    group3.setVisibility(View.VISIBLE);
                    AddFamilyActivity.this.visibleGroupCount++;
                } else {
                    // At count 1, heading two is revealed and the count becomes 2. This is the
                    // first tap on a fresh form.
                    FrameLayout group2 = AddFamilyActivity.this.getHeadingTwo();
                    group2.setVisibility(View.VISIBLE);
                    AddFamilyActivity.this.visibleGroupCount++;
                }
            }
        });

        // The heading listeners pass 0, so a tap flips its card instead of forcing it open.
        getHeadingOne().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AddFamilyActivity.this.toggleFirstSection(0);
            }
        });
        getHeadingTwo().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AddFamilyActivity.this.toggleSecondSection(0);
            }
        });
        getHeadingThree().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AddFamilyActivity.this.toggleThirdSection(0);
            }
        });
        getHeadingFour().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AddFamilyActivity.this.toggleFourthSection(0);
            }
        });

        getHeadingFive().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AddFamilyActivity.this.toggleFifthSection(0);
            }
        });

        // Errors are cleared first, then the submit method is chosen by visibleGroupCount. Only
        // shown groups are read, so fields in hidden groups are ignored. Example: a count of 3
        // calls submitThreeContacts, and groups four and five are never validated or sent.
        getSubmitButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AddFamilyActivity.this.clearFields();
                int count = AddFamilyActivity.this.visibleGroupCount;
                if (count != 1) {
                    if (count != 2) {
                        if (count != 3) {
                            if (count != 4) {
                                // For a count outside 1 to 5 the tap only clears the errors and
                                // sends nothing.
                                if (count == 5) {
                                    AddFamilyActivity.this.submitFiveContacts();
                                }
                            } else {
                                AddFamilyActivity.this.submitFourContacts();
                            }
                        } else {
                            AddFamilyActivity.this.submitThreeContacts();
                        }
                    } else {
                        AddFamilyActivity.this.submitTwoContacts();
                    }
                } else {
                    AddFamilyActivity.this.submitOneContact();
                }
            }
        });
    }

    // ----------------- Lazy delegates -----------------

    private final class HeadingOneFinder extends Lambda<CardView> implements Function0<CardView> {
        /**
         * super(0) gives the Kotlin Lambda base class an arity of zero, which matches the
         * no-argument Function0 it implements.
         */
        HeadingOneFinder() {
            super(0);
        }

        @Override
        public final CardView invoke() {
            // Runs once, on the first getHeadingOne call. The id must exist in
            // activity_add_family, or the cached value is null.
            return (CardView) findViewById(R.id.family_member_heading_one);
        }
    }

    /**
     * Lookup for heading two, which fillContacts and the first add-more tap make visible.
     */
    private final class HeadingTwoFinder extends Lambda<CardView> implements Function0<CardView> {
        HeadingTwoFinder() {
            super(0);
        }

        @Override
        public final CardView invoke() {
            return (CardView) findViewById(R.id.family_member_heading_two);
        }
    }

    /**
     * Lookup for heading three, shown at count 2 or by a load of three or more contacts.
     */
    private final class HeadingThreeFinder extends Lambda<CardView> implements Function0<CardView> {
        HeadingThreeFinder() {
            super(0);
        }

        @Override
        public final CardView invoke() {
            return (CardView) findViewById(R.id.family_member_heading_three);
        }
    }

    /**
     * Lookup for heading four, shown at count 3 or by a load of four or more contacts.
     */
    private final class HeadingFourFinder extends Lambda<CardView> implements Function0<CardView> {
        HeadingFourFinder() {
            super(0);
        }

        @Override
        public final CardView invoke() {
            return (CardView) findViewById(R.id.family_member_heading_four);
        }
    }

    /**
     * Lookup for heading five, shown only at count 4 or by a five-contact load.
     */
    private final class HeadingFiveFinder extends Lambda<CardView> implements Function0<CardView> {
        HeadingFiveFinder() {
            super(0);
        }

        @Override
        public final CardView invoke() {
            return (CardView) findViewById(R.id.family_member_heading_five);
        }
    }

    /**
     * Lookup for the add-more button, whose visibility fillContacts and its own listener set.
     */
    private final class AddMoreFinder extends Lambda<Button> implements Function0<Button> {
        AddMoreFinder() {
            super(0);
        }

        @Override
        public final Button invoke() {
            return (Button) findViewById(R.id.add_more);
        }
    }

    /**
     * Member card lookups: these are the views the toggle methods show and hide.
     */
    private final class MemberCardOneFinder extends Lambda<CardView> implements Function0<CardView> {
        MemberCardOneFinder() {
            super(0);
        }

        @Override
        public final CardView invoke() {
            return (CardView) findViewById(R.id.family_member_one);
        }
    }

    private final class MemberCardTwoFinder extends Lambda<CardView> implements Function0<CardView> {
        MemberCardTwoFinder() {
            super(0);
        }

        @Override
        public final CardView invoke() {
            return (CardView) findViewById(R.id.family_member_two);
        }
    }

    private final class MemberCardThreeFinder extends Lambda<CardView> implements Function0<CardView> {
        MemberCardThreeFinder() {
            super(0);
        }

        @Override
        public final CardView invoke() {
            return (CardView) findViewById(R.id.family_member_three);
        }
    }

    private final class MemberCardFourFinder extends Lambda<CardView> implements Function0<CardView> {
        MemberCardFourFinder() {
            super(0);
        }

        @Override
        public final CardView invoke() {
            return (CardView) findViewById(R.id.family_member_four);
        }
    }

    /**
     * Card five is only reachable once heading five has been revealed.
     */
    private final class MemberCardFiveFinder extends Lambda<CardView> implements Function0<CardView> {
        MemberCardFiveFinder() {
            super(0);
        }

        @Override
        public final CardView invoke() {
            return (CardView) findViewById(R.id.family_member_five);
        }
    }

    /**
     * Indicator lookups: their rotation is the only state the toggles read besides card
     * visibility.
     */
    private final class ListIndicatorOneFinder extends Lambda<ImageView> implements Function0<ImageView> {
        ListIndicatorOneFinder() {
            super(0);
        }

        @Override
        public final ImageView invoke() {
            return (ImageView) findViewById(R.id.img_view_1);
        }
    }

    private final class ListIndicatorTwoFinder extends Lambda<ImageView> implements Function0<ImageView> {
        ListIndicatorTwoFinder() {
            super(0);
        }

        @Override
        public final ImageView invoke() {
            return (ImageView) findViewById(R.id.img_view_2);
        }
    }

    private final class ListIndicatorThreeFinder extends Lambda<ImageView> implements Function0<ImageView> {
        ListIndicatorThreeFinder() {
            super(0);
        }

        @Override
        public final ImageView invoke() {
            return (ImageView) findViewById(R.id.img_view_3);
        }
    }

    private final class ListIndicatorFourFinder extends Lambda<ImageView> implements Function0<ImageView> {
        ListIndicatorFourFinder() {
            super(0);
        }

        @Override
        public final ImageView invoke() {
            return (ImageView) findViewById(R.id.img_view_4);
        }
    }

    private final class ListIndicatorFiveFinder extends Lambda<ImageView> implements Function0<ImageView> {
        ListIndicatorFiveFinder() {
            super(0);
        }

        @Override
        public final ImageView invoke() {
            return (ImageView) findViewById(R.id.img_view_5);
        }
    }

    /**
     * Name field lookups, read by the submit methods and written by fillContacts.
     */
    private final class NameOneFinder extends Lambda<EditText> implements Function0<EditText> {
        NameOneFinder() {
            super(0);
        }

        @Override
        public final EditText invoke() {
            return (EditText) findViewById(R.id.fname_one);
        }
    }

    private final class NameTwoFinder extends Lambda<EditText> implements Function0<EditText> {
        NameTwoFinder() {
            super(0);
        }

        @Override
        public final EditText invoke() {
            return (EditText) findViewById(R.id.fname_two);
        }
    }

    private final class NameThreeFinder extends Lambda<EditText> implements Function0<EditText> {
        NameThreeFinder() {
            super(0);
        }

        @Override
        public final EditText invoke() {
            return (EditText) findViewById(R.id.fname_three);
        }
    }

    private final class NameFourFinder extends Lambda<EditText> implements Function0<EditText> {
        NameFourFinder() {
            super(0);
        }

        @Override
        public final EditText invoke() {
            return (EditText) findViewById(R.id.fname_four);
        }
    }

    private final class NameFiveFinder extends Lambda<EditText> implements Function0<EditText> {
        NameFiveFinder() {
            super(0);
        }

        @Override
        public final EditText invoke() {
            return (EditText) findViewById(R.id.fname_five);
        }
    }

    /**
     * Relation field lookups, which share the required-field rule with the names.
     */
    private final class RelationOneFinder extends Lambda<EditText> implements Function0<EditText> {
        RelationOneFinder() {
            super(0);
        }

        @Override
        public final EditText invoke() {
            return (EditText) findViewById(R.id.relation_one);
        }
    }

    private final class RelationTwoFinder extends Lambda<EditText> implements Function0<EditText> {
        RelationTwoFinder() {
            super(0);
        }

        @Override
        public final EditText invoke() {
            return (EditText) findViewById(R.id.relation_two);
        }
    }

    private final class RelationThreeFinder extends Lambda<EditText> implements Function0<EditText> {
        RelationThreeFinder() {
            super(0);
        }

        @Override
        public final EditText invoke() {
            return (EditText) findViewById(R.id.relation_three);
        }
    }

    private final class RelationFourFinder extends Lambda<EditText> implements Function0<EditText> {
        RelationFourFinder() {
            super(0);
        }

        @Override
        public final EditText invoke() {
            return (EditText) findViewById(R.id.relation_four);
        }
    }

    private final class RelationFiveFinder extends Lambda<EditText> implements Function0<EditText> {
        RelationFiveFinder() {
            super(0);
        }

        @Override
        public final EditText invoke() {
            return (EditText) findViewById(R.id.relation_five);
        }
    }

    /**
     * Phone field lookups: their text must pass isValidMobile and be distinct across the groups
     * being sent.
     */
    private final class PhoneOneFinder extends Lambda<EditText> implements Function0<EditText> {
        PhoneOneFinder() {
            super(0);
        }

        @Override
        public final EditText invoke() {
            return (EditText) findViewById(R.id.fphone_one);
        }
    }

    private final class PhoneTwoFinder extends Lambda<EditText> implements Function0<EditText> {
        PhoneTwoFinder() {
            super(0);
        }

        @Override
        public final EditText invoke() {
            return (EditText) findViewById(R.id.fphone_two);
        }
    }

    private final class PhoneThreeFinder extends Lambda<EditText> implements Function0<EditText> {
        PhoneThreeFinder() {
            super(0);
        }

        @Override
        public final EditText invoke() {
            return (EditText) findViewById(R.id.fphone_three);
        }
    }

    private final class PhoneFourFinder extends Lambda<EditText> implements Function0<EditText> {
        PhoneFourFinder() {
            super(0);
        }

        @Override
        public final EditText invoke() {
            return (EditText) findViewById(R.id.fphone_four);
        }
    }

    private final class PhoneFiveFinder extends Lambda<EditText> implements Function0<EditText> {
        PhoneFiveFinder() {
            super(0);
        }

        @Override
        public final EditText invoke() {
            return (EditText) findViewById(R.id.fphone_five);
        }
    }

    /**
     * Submit button lookup. Its listener dispatches on visibleGroupCount.
     */
    private final class SubmitFinder extends Lambda<Button> implements Function0<Button> {
        SubmitFinder() {
            super(0);
        }

        @Override
        public final Button invoke() {
            return (Button) findViewById(R.id.submit);
        }
    }

    /**
     * Skip button lookup. Its listener only acts on the safety-score entries.
     */
    private final class SkipFinder extends Lambda<Button> implements Function0<Button> {
        SkipFinder() {
            super(0);
        }

        @Override
        public final Button invoke() {
            return (Button) findViewById(R.id.skip);
        }
    }

    /**
     * Progress bar lookup, shared by the load and send requests.
     */
    private final class ProgressBarFinder extends Lambda<ProgressBar> implements Function0<ProgressBar> {
        ProgressBarFinder() {
            super(0);
        }

        @Override
        public final ProgressBar invoke() {
            return (ProgressBar) findViewById(R.id.progressBarContacts);
        }
    }

    /**
     * Creates the ConnectivityChecker with this activity as context. Because getNetworkChecker is
     * only called after validation passes, no checker exists until a form is complete.
     */
    private final class NetworkCheckerFactory extends Lambda<ConnectivityChecker> implements Function0<ConnectivityChecker> {
        NetworkCheckerFactory() {
            super(0);
        }

        @Override
        public final ConnectivityChecker invoke() {
            return new ConnectivityChecker(AddFamilyActivity.this);
        }
    }

    /**
     * Creates the DialogHelper with this activity as context the first time a validated submit
     * finds the device offline; the same helper is reused afterwards.
     */
    private final class DialogFactory extends Lambda<DialogHelper> implements Function0<DialogHelper> {
        DialogFactory() {
            super(0);
        }

        @Override
        public final DialogHelper invoke() {
            return new DialogHelper(AddFamilyActivity.this);
        }
    }
}
