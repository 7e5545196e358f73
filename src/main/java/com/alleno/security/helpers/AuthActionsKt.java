/*
 * Runs two asynchronous account calls and sends the user to the next screen based on the server's
 * reply. The forgot-password request opens the OTP screen on a "success" status, passing a flag
 * and the mobile number as extras; otherwise it returns to sign-in. The profile request stores the
 * returned profile through UserPrefs before opening the home screen. Messages are reported as
 * toasts through ActivityHelpersKt.
 */
package com.alleno.security.helpers;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.alleno.security.activities.HomeActivity;
import com.alleno.security.activities.Otp;
import com.alleno.security.activities.SignInActivity;
import com.alleno.security.models.GetProfileResponse;
import com.alleno.security.models.Mobile;
import com.alleno.security.models.ResponseBody;
import com.alleno.security.services.NetworkModule;
import com.alleno.security.utils.UserPrefs;

import retrofit2.Response;

public final class AuthActionsKt {
    public static final void forgotPassword(Activity activity, Mobile mobile) {
        NetworkModule.INSTANCE.getApiService().forgotPassword(mobile).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                // Nothing is shown unless response.isSuccessful() holds. Only a "success" status leads on to
                // the OTP screen.
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if ("success".equals(body != null ? body.getStatus() : null)) {
                        ActivityHelpersKt.showShortToast(activity, "OTP sent successfully");
                        Intent intent = new Intent(activity, Otp.class);
                        // Extras passed to the OTP screen: "verify" holds "trueFromForgot", and
                        // "Mobile" holds the number taken from the request.
                        intent.putExtra("verify", "trueFromForgot");
                        intent.putExtra("Mobile", mobile.getMobile());
                        activity.startActivity(intent);
                    } else {
                        // A non-success status, or a null body, shows the body's message if there
                        // is one, then sends the user back to sign-in.
                        String message = body != null ? body.getMessage() : null;
                        if (message != null) {
                            ActivityHelpersKt.showShortToast(activity, message);
                        }
                        Intent intent = new Intent(activity, SignInActivity.class);
                        // CLEAR_TOP makes an existing SignInActivity in the task be reused, with
                        // the activities above it removed; finish() also closes the current
                        // activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {
                // The failure is shown only when the exception carries a non-null message.
                String message = throwable.getMessage();
                if (message != null) {
                    ActivityHelpersKt.showShortToast(activity, message);
                }
            }
        });
    }

    public static final void getUserProfile(Activity activity, Mobile mobile, UserPrefs prefManager) {
        NetworkModule.INSTANCE.getApiService().getProfile(mobile).enqueue(new retrofit2.Callback<GetProfileResponse>() {
            @Override
            public void onFailure(retrofit2.Call<GetProfileResponse> call, Throwable throwable) {
                throwable.printStackTrace();
                // The stack trace is logged and the failure message is shown as a short toast.
                Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(retrofit2.Call<GetProfileResponse> call, Response<GetProfileResponse> response) {
                GetProfileResponse body = response.body();
                // Both response.isSuccessful() and a "success" status are needed. Otherwise the body's
                // message, if any, is shown as a long toast.
                if (response.isSuccessful() && "success".equals(body != null ? body.getStatus() : null)) {
                    // Opens the home screen once the profile has been stored
                    if (prefManager.saveProfileData(body.getData())) {
                        // HomeActivity is started from the application context with
                        // FLAG_ACTIVITY_NEW_TASK. If saveProfileData returns false, nothing is
                        // opened and no message is shown.
                        Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                    return;
                }
                // This point is reached on an unsuccessful HTTP response or a non-success status;
                // a null body shows nothing.
                if (body != null) {
                    String message = body.getMessage();
                    if (message != null) {
                        ActivityHelpersKt.showLongToast(activity, message);
                    }
                }
            }
        });
    }
}
