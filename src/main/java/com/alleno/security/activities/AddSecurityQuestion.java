/*
 * Collects a profile picture and a security question with its answer, checks them, and posts them
 * to the API; on success it stores a flag in UserPrefs and closes. Tapping the picture leads
 * through a storage permission check to an image picker. The picked file comes back in
 * onActivityResult and is kept as a Base64 string in encodedImage. The Next button reads that
 * string together with the spinner and text fields, and sends the request through
 * uploadSecurityQuestion. Every view field is a lazy findViewById lookup, so no getter may run
 * before setContentView in onCreate.
 */
package com.alleno.security.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.alleno.security.R;
import com.alleno.security.helpers.ActivityHelpersKt;
import com.alleno.security.helpers.TextFieldUtilsKt;
import com.alleno.security.models.ResponseBody;
import com.alleno.security.models.addSecurityQuestionParams;
import com.alleno.security.services.NetworkModule;
import com.alleno.security.utils.ConnectivityChecker;
import com.alleno.security.utils.DialogHelper;
import com.alleno.security.utils.UriPathResolver;
import com.alleno.security.utils.UserPrefs;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddSecurityQuestion extends AddSecurityQuestionBase implements AdapterView.OnItemSelectedListener {
  /**
   * Refreshed from the spinner on every Next click, before validation reads it.
   */
  public String selectedQuestion;
  public ArrayList<String> questions;
  public UserPrefs prefManager;
  /**
   * Matched against the request code in onActivityResult, so results from other launches are
   * ignored.
   */
  private final int pickImageRequestCode;
  /**
   * Matched in onRequestPermissionsResult to tell this permission request apart from others.
   */
  private final int storagePermissionRequestCode;
  /**
   * Each lazy view runs findViewById only on its first getValue and caches the result, so a getter
   * called before the layout is set would cache null.
   */
  private final Lazy<CardView> groupOneCard;
  private final Lazy<CardView> groupTwoCard;
  private final Lazy<CardView> childOneCard;
  private final Lazy<CardView> childTwoCard;
  private final Lazy<ImageView> indicatorOne;
  private final Lazy<ImageView> indicatorTwo;
  private final Lazy<Button> nextButton;
  private final Lazy<Spinner> questionSpinner;
  private final Lazy<EditText> otherInput;
  private final Lazy<EditText> answerInput;
  private final Lazy<AppCompatImageView> profileImage;
  private final Lazy<AppCompatImageView> infoIcon;
  private final Lazy<ProgressBar> progressBar;
  private final Lazy<ConnectivityChecker> connectivityChecker;
  private final Lazy<DialogHelper> dialogHelper;
  /**
   * Empty until a picture is picked and encoded; validation treats length 0 as no picture chosen.
   */
  private String encodedImage;

  public AddSecurityQuestion() {
    super();
    this.pickImageRequestCode = 1;
    this.storagePermissionRequestCode = 101;
    this.groupOneCard = LazyKt.lazy(() -> (CardView) findViewById(R.id.sq_group_one));
    this.groupTwoCard = LazyKt.lazy(() -> (CardView) findViewById(R.id.sq_group_two));
    this.childOneCard = LazyKt.lazy(() -> (CardView) findViewById(R.id.sq_child_one));
    this.childTwoCard = LazyKt.lazy(() -> (CardView) findViewById(R.id.sq_child_two));
    this.indicatorOne = LazyKt.lazy(() -> (ImageView) findViewById(R.id.img_view_1));
    this.indicatorTwo = LazyKt.lazy(() -> (ImageView) findViewById(R.id.img_view_2));
    this.nextButton = LazyKt.lazy(() -> (Button) findViewById(R.id.nextBtn));
    this.questionSpinner = LazyKt.lazy(() -> (Spinner) findViewById(R.id.sq_question));
    this.otherInput = LazyKt.lazy(() -> (EditText) findViewById(R.id.sq_other));
    this.answerInput = LazyKt.lazy(() -> (EditText) findViewById(R.id.sq_answer));
    this.profileImage = LazyKt.lazy(() -> (AppCompatImageView) findViewById(R.id.profile_img));
    this.infoIcon = LazyKt.lazy(() -> (AppCompatImageView) findViewById(R.id.info_icon));
    this.progressBar = LazyKt.lazy(() -> (ProgressBar) findViewById(R.id.progressBarContacts));
    this.connectivityChecker = LazyKt.lazy(() -> new ConnectivityChecker(this));
    this.dialogHelper = LazyKt.lazy(() -> new DialogHelper(this));
    this.encodedImage = "";
  }

  /**
   * Shows the progress bar and enqueues the call asynchronously; both callbacks hide the bar
   * again, whatever the outcome.
   */
  private void uploadSecurityQuestion(addSecurityQuestionParams params) {
    ProgressBar bar = this.getProgressBar();
    bar.setVisibility(View.VISIBLE);
    NetworkModule.INSTANCE.getApiService().addSecurityQuestion(params).enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responseBody) {
        ProgressBar progress = AddSecurityQuestion.this.getProgressBar();
        progress.setVisibility(View.GONE);
        ResponseBody body;
        String message;
        if (responseBody.isSuccessful()) {
          body = responseBody.body();
          // Only a parsed body whose status is exactly "success" counts; a null body or any other
          // status falls to the message branch.
          if ("success".equals(body != null ? body.getStatus() : null)) {
            // The flag is written before finish so the added question is recorded in the
            // preferences when the screen closes.
            AddSecurityQuestion.this.getPrefManager().setSqAdded(true);
            AddSecurityQuestion.this.finish();
          } else {
            if (body != null) {
              message = body.getMessage();
              if (message != null) {
                ActivityHelpersKt.showShortToast(AddSecurityQuestion.this, message);
              }
            }
          }
        } else {
          // If a body with a message was parsed it is shown; otherwise the HTTP status message of
          // the response is shown.
          body = responseBody.body();
          if (body != null) {
            message = body.getMessage();
            if (message != null) {
              ActivityHelpersKt.showLongToast(AddSecurityQuestion.this, message);
            }
          } else {
            ActivityHelpersKt.showLongToast(AddSecurityQuestion.this, responseBody.message());
          }
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Called for transport failures such as no connection or a timeout; a toast appears only
        // when the Throwable carries a message.
        ProgressBar progress = AddSecurityQuestion.this.getProgressBar();
        progress.setVisibility(View.GONE);
        String message = t.getMessage();
        if (message != null) {
          ActivityHelpersKt.showShortToast(AddSecurityQuestion.this, message);
        }
      }
    });
  }

  /**
   * The image picker opens at once when the permission is already granted; otherwise the picker
   * waits for onRequestPermissionsResult with code 101.
   */
  private void requestStoragePermission() {
    if (Build.VERSION.SDK_INT >= 23) {
      if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, this.storagePermissionRequestCode);
      } else {
        this.openImagePicker();
      }
    } else {
      // No runtime permission is needed before API 23
      this.openImagePicker();
    }
  }

  // position 0 toggles the first section, any other value forces it open; the second section is always collapsed
  private void updateFirstGroup(int position) {
    CardView childOne = this.getChildOneCard();
    // 0 is View.VISIBLE and 8 is View.GONE; for example, tapping the header while the section is
    // open sets 8, so a tap toggles while a forced call always shows it.
    int visibility = 0;
    if (position == 0 && this.getChildOneCard().getVisibility() == View.VISIBLE) {
      visibility = 8;
    }
    childOne.setVisibility(visibility);

    ImageView indicator = this.getIndicatorOne();
    if (position == 0) {
      // Rotation 90 marks an open section and 0 a closed one, so a toggle flips between the two
      // values.
      indicator.setRotation(this.getIndicatorOne().getRotation() == 90.0F ? 0.0F : 90.0F);
    } else {
      indicator.setRotation(90.0F);
    }

    // Collapsing the other section keeps at most one section open at a time.
    CardView childTwo = this.getChildTwoCard();
    childTwo.setVisibility(8);
    this.getIndicatorTwo().setRotation(0.0F);
  }

  // position 0 toggles the second section, any other value forces it open; the first section is always collapsed
  private void updateSecondGroup(int position) {
    CardView childOne = this.getChildOneCard();
    childOne.setVisibility(8);
    this.getIndicatorOne().setRotation(0.0F);

    CardView childTwo = this.getChildTwoCard();
    if (position == 0) {
      // Same toggle as the first section: visible becomes GONE, anything else becomes VISIBLE.
      childTwo.setVisibility(this.getChildTwoCard().getVisibility() != View.VISIBLE ? 0 : 8);
    } else {
      childTwo.setVisibility(0);
    }

    ImageView indicator = this.getIndicatorTwo();
    if (position == 0) {
      indicator.setRotation(this.getIndicatorTwo().getRotation() != 90.0F ? 90.0F : 0.0F);
    } else {
      indicator.setRotation(90.0F);
    }
  }

  private CardView getChildOneCard() {
    return this.childOneCard.getValue();
  }

  private CardView getChildTwoCard() {
    return this.childTwoCard.getValue();
  }

  private DialogHelper getDialogHelper() {
    return this.dialogHelper.getValue();
  }

  private CardView getGroupOneCard() {
    return this.groupOneCard.getValue();
  }

  private CardView getGroupTwoCard() {
    return this.groupTwoCard.getValue();
  }

  private AppCompatImageView getInfoIcon() {
    return this.infoIcon.getValue();
  }

  private ImageView getIndicatorOne() {
    return this.indicatorOne.getValue();
  }

  private ImageView getIndicatorTwo() {
    return this.indicatorTwo.getValue();
  }

  private EditText getAnswerInput() {
    return this.answerInput.getValue();
  }

  private ConnectivityChecker getConnectivityChecker() {
    return this.connectivityChecker.getValue();
  }

  private EditText getOtherInput() {
    return this.otherInput.getValue();
  }

  private ProgressBar getProgressBar() {
    return this.progressBar.getValue();
  }

  private Spinner getQuestionSpinner() {
    return this.questionSpinner.getValue();
  }

  private Button getNextButton() {
    return this.nextButton.getValue();
  }

  private AppCompatImageView getProfileImage() {
    return this.profileImage.getValue();
  }

  /**
   * Must run after setContentView, because each getter here resolves its view on first use.
   */
  private void bindClickListeners() {
    this.getInfoIcon().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        AddSecurityQuestion.this.getDialogHelper().showInfoDialog();
      }
    });
    this.getProfileImage().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        AddSecurityQuestion.this.requestStoragePermission();
      }
    });
    this.getGroupOneCard().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        AddSecurityQuestion.this.updateFirstGroup(0);
      }
    });
    this.getGroupTwoCard().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        AddSecurityQuestion.this.updateSecondGroup(0);
      }
    });
    this.getNextButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // Errors from the previous attempt are cleared first so that only the current failure
        // shows.
        TextFieldUtilsKt.removeError(AddSecurityQuestion.this.getAnswerInput());
        TextFieldUtilsKt.removeError(AddSecurityQuestion.this.getOtherInput());
        String answer = TextFieldUtilsKt.getTrimmedText(AddSecurityQuestion.this.getAnswerInput());
        AddSecurityQuestion activity = AddSecurityQuestion.this;
        Spinner spinner = activity.getQuestionSpinner();
        // Assumes the spinner has a selected item; with the five-entry adapter from onCreate one
        // is always selected.
        activity.setSelectedQuestion(spinner.getSelectedItem().toString());
        String other = TextFieldUtilsKt.getTrimmedText(AddSecurityQuestion.this.getOtherInput());

        // cancelId tells which section holds the invalid field: 1 = picture, 2 = question/answer
        boolean cancel = false;
        View focusView;
        int cancelId;
        // Checks run in a fixed order and stop at the first failure; with no picture and an empty
        // answer, only the picture toast appears and cancelId is 1.
        if (AddSecurityQuestion.this.getEncodedImage().length() == 0) {
          ActivityHelpersKt.showShortToast(AddSecurityQuestion.this, "please select Your Picture");
          focusView = AddSecurityQuestion.this.getProfileImage();
          cancelId = 1;
          cancel = true;
        } else if (AddSecurityQuestion.this.getSelectedQuestion().length() == 0) {
          ActivityHelpersKt.showShortToast(AddSecurityQuestion.this, "please select Your Question");
          focusView = AddSecurityQuestion.this.getQuestionSpinner();
          cancelId = 2;
          cancel = true;
        } else if ("Other".equals(AddSecurityQuestion.this.getSelectedQuestion()) && other.length() == 0) {
          focusView = AddSecurityQuestion.this.getOtherInput();
          cancelId = 2;
          cancel = true;
        } else if (answer.length() != 0) {
          focusView = null;
          cancelId = 0;
        } else {
          EditText answerInput = AddSecurityQuestion.this.getAnswerInput();
          answerInput.setError(AddSecurityQuestion.this.getString(R.string.error_field_required));
          focusView = AddSecurityQuestion.this.getAnswerInput();
          cancelId = 2;
          cancel = true;
        }

        // Passing a non-zero position to the update methods forces the failing section open, so
        // the focused field is on screen.
        if (cancel) {
          if (cancelId != 1) {
            if (cancelId == 2) {
              AddSecurityQuestion.this.updateSecondGroup(1);
            }
          } else {
            AddSecurityQuestion.this.updateFirstGroup(1);
          }

          if (focusView != null) {
            focusView.requestFocus();
          }
        } else if (AddSecurityQuestion.this.getConnectivityChecker().isConnected()) {
          List<JsonObject> array = new ArrayList<>();
          JsonObject item = new JsonObject();
          // With "Other" the typed text replaces the literal word as the question sent.
          item.addProperty("question", !"Other".equals(AddSecurityQuestion.this.getSelectedQuestion()) ? AddSecurityQuestion.this.getSelectedQuestion() : other);
          item.addProperty("answer", answer);
          array.add(item);
          AddSecurityQuestion target = AddSecurityQuestion.this;
          // The request carries the mobile number from preferences, the Base64 picture and a list
          // holding this single question and answer.
          target.uploadSecurityQuestion(new addSecurityQuestionParams(target.getPrefManager().getMobile(), AddSecurityQuestion.this.getEncodedImage(), array));
        } else {
          AddSecurityQuestion.this.getDialogHelper().showCustomAlertDialog();
        }
      }
    });
  }

  /**
   * Opens a chooser for any image type; the result returns through onActivityResult with
   * pickImageRequestCode.
   */
  private void openImagePicker() {
    Intent intent = new Intent("android.intent.action.GET_CONTENT");
    intent.setType("image/*");
    intent.addFlags(1);
    intent.setAction("android.intent.action.GET_CONTENT");
    this.startActivityForResult(Intent.createChooser(intent, "Select image"), this.pickImageRequestCode);
  }

  public final String getSelectedQuestion() {
    return this.selectedQuestion;
  }

  public final UserPrefs getPrefManager() {
    return this.prefManager;
  }

  public final String getEncodedImage() {
    return this.encodedImage;
  }

  public final void setSelectedQuestion(String question) {
    this.selectedQuestion = question;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Ignores other request codes, non-OK results and empty data, so a cancelled picker leaves
    // encodedImage unchanged.
    if (requestCode == this.pickImageRequestCode && resultCode == -1 && data != null) {
      try {
        Uri selectedImageUri = data.getData();
        Context baseContext = this.getBaseContext();
        String path;
        if (baseContext != null) {
          UriPathResolver.Companion resolver = UriPathResolver.Companion;
          // Turns the returned URI into a file path; requireNonNull throws on a null URI, which
          // the catch below reports.
          path = resolver.getPath(baseContext, Objects.requireNonNull(selectedImageUri));
        } else {
          path = null;
        }

        // If the path cannot be resolved, requireNonNull throws. The catch below reports it, and
        // encodedImage keeps its previous value.
        File file = new File(Objects.requireNonNull(path));
        if (!file.exists()) {
          ActivityHelpersKt.showLongToast(this, "file not exists");
        } else {
          // size in KB
          if (Math.round((double) file.length()) / 1024 < 5000) {
            AppCompatImageView image = this.getProfileImage();
            if (image != null) {
              image.setImageURI(selectedImageUri);
            }

            // The whole file is read into memory and Base64-encoded, and the text is kept for the
            // upload request.
            byte[] b = Base64.encode(FileUtils.readFileToByteArray(file), 1);
            this.encodedImage = new String(b, StandardCharsets.UTF_8);
          } else {
            ActivityHelpersKt.showShortToast(this, "image too big\n max size 5mb only!");
          }
        }
      } catch (Exception e) {
        // Any failure while resolving, reading or encoding appears as a toast with the exception
        // message.
        ActivityHelpersKt.showLongToast(this, "img:exception::" + e.getMessage());
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before bindClickListeners, since the lazy getters it calls resolve
    // views from it.
    this.setContentView(R.layout.activity_add_security_question);
    this.bindClickListeners();
    // The list order sets the spinner positions, and onItemSelected indexes this same list, so the
    // two must stay in step.
    this.questions = new ArrayList<>();
    this.questions.add("Your first crush?");
    this.questions.add("Person you hate the most?");
    this.questions.add("When was your first kiss?");
    this.questions.add("Favourite comedian?");
    this.questions.add("Other");
    Spinner spinner = this.getQuestionSpinner();
    spinner.setOnItemSelectedListener(this);
    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, this.questions);
    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(dataAdapter);
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    EditText input;
    int visibility;
    // Shows the custom question field only for "Other" and hides it with GONE for every other
    // entry.
    if ("Other".equals(this.questions.get(position))) {
      input = this.getOtherInput();
      visibility = 0;
    } else {
      input = this.getOtherInput();
      visibility = 8;
    }

    input.setVisibility(visibility);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // An empty grantResults array means the request was cancelled and is ignored; index 0 belongs
    // to the single permission requested.
    if (requestCode == this.storagePermissionRequestCode && grantResults.length != 0) {
      // 0 is PackageManager.PERMISSION_GRANTED; a denial leaves the picker closed and shows a
      // toast.
      if (grantResults[0] == 0) {
        this.openImagePicker();
      } else {
        ActivityHelpersKt.showShortToast(this, "This Permission is required");
      }
    }
  }
}
