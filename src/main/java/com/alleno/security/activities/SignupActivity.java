/*
 * Runs the sign-up screen: it collects email, mobile and password, validates them locally, then
 * asks the server in two steps whether each identifier is free before opening AddProfileActivity.
 * A tap on the next button goes to validateAndSubmit. Only if every field passes and the device is
 * connected does the email check run, and the mobile check is started only from the email check's
 * success branch. The entered values live in static fields, so other screens can read them through
 * Companion after this activity has finished. Views and helpers are resolved lazily on first use.
 */
package com.alleno.security.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.android.material.textfield.TextInputEditText;
import com.alleno.security.R;
import com.alleno.security.helpers.ActivityHelpersKt;
import com.alleno.security.helpers.TextFieldUtilsKt;
import com.alleno.security.helpers.ValidationUtilsKt;
import com.alleno.security.models.Email;
import com.alleno.security.models.Mobile;
import com.alleno.security.models.ResponseBody;
import com.alleno.security.newActivites.FirstActivity;
import com.alleno.security.services.NetworkModule;
import com.alleno.security.utils.ConnectivityChecker;
import com.alleno.security.utils.DialogHelper;

public final class SignupActivity extends SignupActivityBase {
   /**
    * Static entry point other classes use to read the last values entered here.
    */
   public static final SignupActivity.Companion Companion = new SignupActivity.Companion();
   /**
    * Each view delegate runs findViewById on its first access and caches the result. Kotlin's lazy
    * caches a null too, so the first access must come after setContentView.
    */
   private final kotlin.Lazy nextButton$delegate;
   private final kotlin.Lazy emailEditText$delegate;
   private final kotlin.Lazy mobileEditText$delegate;
   private final kotlin.Lazy passwordEditText$delegate;
   private final kotlin.Lazy progressBar$delegate;
   private final kotlin.Lazy networkUtil$delegate;
   private final kotlin.Lazy dialogHelper$delegate;

   /**
    * Static, so the values outlive this activity and are shared by every instance. They stay empty
    * strings until the first tap on next in this process. They are written on every tap, even when
    * validation then fails.
    */
   private static String email = "";
   private static String mobile = "";
   private static String password = "";

   public SignupActivity() {
      // The constructor only creates the delegates; no lookup happens yet, because the window has
      // no content at construction time.
      this.nextButton$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Button>() {
         @Override
         public Button invoke() {
            return (Button) SignupActivity.this.findViewById(R.id.nextBtn);
         }
      });
      this.emailEditText$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<TextInputEditText>() {
         @Override
         public TextInputEditText invoke() {
            return (TextInputEditText) SignupActivity.this.findViewById(R.id.email_id);
         }
      });
      this.mobileEditText$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<TextInputEditText>() {
         @Override
         public TextInputEditText invoke() {
            return (TextInputEditText) SignupActivity.this.findViewById(R.id.mobile_number);
         }
      });
      this.passwordEditText$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<TextInputEditText>() {
         @Override
         public TextInputEditText invoke() {
            return (TextInputEditText) SignupActivity.this.findViewById(R.id.password);
         }
      });
      this.progressBar$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<ProgressBar>() {
         @Override
         public ProgressBar invoke() {
            return (ProgressBar) SignupActivity.this.findViewById(R.id.progressBarSignup);
         }
      });
      // ConnectivityChecker and DialogHelper are built on first use with this activity as their
      // context.
      this.networkUtil$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<ConnectivityChecker>() {
         @Override
         public ConnectivityChecker invoke() {
            return new ConnectivityChecker(SignupActivity.this);
         }
      });
      this.dialogHelper$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<DialogHelper>() {
         @Override
         public DialogHelper invoke() {
            return new DialogHelper(SignupActivity.this);
         }
      });
   }

   public static final String emailValue() {
      return email;
   }

   public static final String mobileValue() {
      return mobile;
   }

   public static final String passwordValue() {
      return password;
   }

   /**
    * Static bridges let the anonymous listener and Retrofit callback classes reach this activity's
    * private members.
    */
   public static final void handleNext(SignupActivity activity) {
      activity.validateAndSubmit();
   }

   public static final void startMobileCheck(SignupActivity activity) {
      activity.checkMobileAvailability();
   }

   public static final TextInputEditText emailEditTextOf(SignupActivity activity) {
      return activity.getEmailEditText();
   }

   public static final TextInputEditText mobileEditTextOf(SignupActivity activity) {
      return activity.getMobileEditText();
   }

   public static final ProgressBar progressBarOf(SignupActivity activity) {
      return activity.getProgressBar();
   }

   /**
    * Public, void, with a single View parameter, which is the shape a layout's onClick attribute
    * needs. Finishing removes this screen from the back stack.
    */
   public final void goBack(View view) {
      Intent intent = new Intent(this.getApplicationContext(), FirstActivity.class);
      this.startActivity(intent);
      this.finish();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Must come before setupListeners, because the first lazy lookup of the next button happens
      // there.
      this.setContentView(R.layout.activity_signup);
      this.setupListeners();
   }

   private final void setupListeners() {
      this.getNextButton().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            SignupActivity.handleNext(SignupActivity.this);
         }
      });
   }

   /**
    * The checks run in a fixed order: email required, email format, mobile required, mobile
    * format, password required, password format. Only the first failure gets an error. For
    * example, a valid email with an empty mobile marks only the mobile field; the password is not
    * checked.
    */
   private final void validateAndSubmit() {
      String errorText;
      TextInputEditText editText = this.getEmailEditText();
      // The static fields take the trimmed text before any validation, so they always hold the
      // latest input.
      email = TextFieldUtilsKt.getTrimmedInputText(editText);
      editText = this.getMobileEditText();
      mobile = TextFieldUtilsKt.getTrimmedInputText(editText);
      editText = this.getPasswordEditText();
      password = TextFieldUtilsKt.getTrimmedInputText(editText);
      // Old errors are cleared first, so a field fixed since the last tap does not keep its
      // earlier message.
      TextFieldUtilsKt.removeError(this.getEmailEditText());
      TextFieldUtilsKt.removeError(this.getMobileEditText());
      TextFieldUtilsKt.removeError(this.getPasswordEditText());
      View focusView = null;
      if (TextUtils.isEmpty(email)) {
         editText = this.getEmailEditText();
         errorText = this.getString(R.string.error_field_required);
         editText.setError(errorText);
         focusView = this.getEmailEditText();
      } else if (!ValidationUtilsKt.isValidEmail(email)) {
         editText = this.getEmailEditText();
         errorText = this.getString(R.string.error_invalid_email);
         editText.setError(errorText);
         focusView = this.getEmailEditText();
      } else if (TextUtils.isEmpty(mobile)) {
         editText = this.getMobileEditText();
         errorText = this.getString(R.string.error_field_required);
         editText.setError(errorText);
         focusView = this.getMobileEditText();
      } else if (!ValidationUtilsKt.isValidMobile(mobile)) {
         editText = this.getMobileEditText();
         errorText = this.getString(R.string.error_inavalid_mobile);
         editText.setError(errorText);
         focusView = this.getMobileEditText();
      } else if (TextUtils.isEmpty(password)) {
         editText = this.getPasswordEditText();
         errorText = this.getString(R.string.error_field_required);
         editText.setError(errorText);
         focusView = this.getPasswordEditText();
      } else if (!ValidationUtilsKt.isValidPassword(password, password)) {
         editText = this.getPasswordEditText();
         errorText = this.getString(R.string.error_invalid_password);
         editText.setError(errorText);
         focusView = this.getPasswordEditText();
      }

      // Focus the first invalid field; submit only when every field is valid.
      if (focusView != null) {
         focusView.requestFocus();
      } else if (this.getNetworkUtil().isConnected()) {
         this.checkEmailAvailability();
      } else {
         this.getDialogHelper().showCustomAlertDialog();
      }
   }

   /**
    * First server step. The progress bar is shown while waiting, and both callbacks hide it
    * again.
    */
   private final void checkEmailAvailability() {
      ProgressBar progressBar = this.getProgressBar();
      progressBar.setVisibility(View.VISIBLE);
      // The request is asynchronous. Retrofit on Android delivers these callbacks on the main
      // thread, which is why they update views directly.
      NetworkModule.INSTANCE.getApiService().checkEmail(new Email(email)).enqueue(new retrofit2.Callback<ResponseBody>() {
         @Override
         public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
            ProgressBar progressBar = SignupActivity.progressBarOf(SignupActivity.this);
            progressBar.setVisibility(View.GONE);
            if (response.isSuccessful()) {
               ResponseBody body = response.body();
               // The status is compared case-sensitively with "success". A null body or a null
               // status counts as a failure, so a 2xx reply without a body is shown as the
               // email-taken error.
               if (kotlin.text.StringsKt.equals(body != null ? body.getStatus() : null, "success", false)) {
                  // Chaining from here means the mobile check only starts once the server has
                  // accepted the email.
                  SignupActivity.startMobileCheck(SignupActivity.this);
                  return;
               }

               TextInputEditText editText = SignupActivity.emailEditTextOf(SignupActivity.this);
               editText.setError("Email already exist");
               SignupActivity.emailEditTextOf(SignupActivity.this).requestFocus();
            } else {
               ResponseBody body = response.body();
               if (body != null) {
                  ActivityHelpersKt.showShortToast(SignupActivity.this, String.valueOf(body.getMessage()));
               }
            }

         }

         @Override
         public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {
            // A transport or conversion failure shows a toast only if the throwable carries a
            // message, but the progress bar is hidden either way.
            String message = throwable.getMessage();
            if (message != null) {
               ActivityHelpersKt.showShortToast(SignupActivity.this, message);
            }

            ProgressBar progressBar = SignupActivity.progressBarOf(SignupActivity.this);
            progressBar.setVisibility(View.GONE);
         }
      });
   }

   /**
    * Mirrors the email step. On success it opens AddProfileActivity and finishes, so Back does not
    * return here, and the static values stay readable by the next screen.
    */
   private final void checkMobileAvailability() {
      ProgressBar progressBar = this.getProgressBar();
      progressBar.setVisibility(View.VISIBLE);
      NetworkModule.INSTANCE.getApiService().checkMobile(new Mobile(mobile)).enqueue(new retrofit2.Callback<ResponseBody>() {
         @Override
         public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
            ProgressBar progressBar = SignupActivity.progressBarOf(SignupActivity.this);
            progressBar.setVisibility(View.GONE);
            if (response.isSuccessful()) {
               ResponseBody body = response.body();
               if (kotlin.text.StringsKt.equals(body != null ? body.getStatus() : null, "success", false)) {
                  // The Intent carries no extras; the next screen can reach the entered values
                  // only through the static fields.
                  Intent intent = new Intent(SignupActivity.this.getApplicationContext(), AddProfileActivity.class);
                  SignupActivity.this.startActivity(intent);
                  SignupActivity.this.finish();
                  return;
               }

               TextInputEditText editText = SignupActivity.mobileEditTextOf(SignupActivity.this);
               editText.setError("Mobile already exist");
               SignupActivity.mobileEditTextOf(SignupActivity.this).requestFocus();
            } else {
               ResponseBody body = response.body();
               if (body != null) {
                  ActivityHelpersKt.showShortToast(SignupActivity.this, String.valueOf(body.getMessage()));
               }
            }

         }

         @Override
         public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {
            String message = throwable.getMessage();
            if (message != null) {
               ActivityHelpersKt.showShortToast(SignupActivity.this, message);
            }

            ProgressBar progressBar = SignupActivity.progressBarOf(SignupActivity.this);
            progressBar.setVisibility(View.GONE);
         }
      });
   }

   /**
    * Every getter forces its lazy delegate, so only the first call pays for the lookup.
    */
   private final Button getNextButton() {
      return (Button)this.nextButton$delegate.getValue();
   }

   private final TextInputEditText getEmailEditText() {
      return (TextInputEditText)this.emailEditText$delegate.getValue();
   }

   private final TextInputEditText getMobileEditText() {
      return (TextInputEditText)this.mobileEditText$delegate.getValue();
   }

   private final TextInputEditText getPasswordEditText() {
      return (TextInputEditText)this.passwordEditText$delegate.getValue();
   }

   private final ProgressBar getProgressBar() {
      return (ProgressBar)this.progressBar$delegate.getValue();
   }

   private final ConnectivityChecker getNetworkUtil() {
      return (ConnectivityChecker)this.networkUtil$delegate.getValue();
   }

   private final DialogHelper getDialogHelper() {
      return (DialogHelper)this.dialogHelper$delegate.getValue();
   }

   /**
    * Instance methods that read the static fields, so they return whatever the most recent tap on
    * next stored.
    */
   public static final class Companion {
      public final String getEmail() {
         return SignupActivity.emailValue();
      }

      private Companion() {
      }

      public final String getMobile() {
         return SignupActivity.mobileValue();
      }

      public final String getPassword() {
         return SignupActivity.passwordValue();
      }

      // The owner of the contacts AddFamilyActivity sends outside the family screens, before
      // sign-in: the mobile just signed up with.
      public final String getFamilyId() {
         // Returns the same value as getMobile, so any change to how mobile is stored also changes
         // this id.
         return SignupActivity.mobileValue();
      }
   }
}
