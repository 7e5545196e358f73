/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, which ApiServiceProvider turns
 * into a client through the shared Retrofit built in RetrofitProvider. Relative paths such as
 * "login" resolve against that Retrofit's base URL, the user API root. Most methods send a model
 * object as a JSON body through the Gson converter and return a Call that does nothing until it is
 * executed or enqueued. The @GET methods take a whole URL from the caller instead of a fixed path,
 * and notifyTrustedContacts is the one suspending method.
 */
package com.alleno.security.services;

import com.alleno.security.models.AadhaarDetails;
import com.alleno.security.models.AddTrustedContacts;
import com.alleno.security.models.BaseResponse;
import com.alleno.security.models.Email;
import com.alleno.security.models.FamilySafetyScoreResponse;
import com.alleno.security.models.FullAuditParams;
import com.alleno.security.models.GetArticlesResponse;
import com.alleno.security.models.GetContactsResponse;
import com.alleno.security.models.GetProductsResponse;
import com.alleno.security.models.GetProfileResponse;
import com.alleno.security.models.GetSHListResponse;
import com.alleno.security.models.GetSafetyScoreParams;
import com.alleno.security.models.GetTasks;
import com.alleno.security.models.LoginPostParams;
import com.alleno.security.models.LoginResponse;
import com.alleno.security.models.Mobile;
import com.alleno.security.models.NotifyTrustedContacts;
import com.alleno.security.models.ResponseBody;
import com.alleno.security.models.UpdatePassword;
import com.alleno.security.models.UpdateProfile;
import com.alleno.security.models.UploadTaskImages;
import com.alleno.security.models.UserLogoutData;
import com.alleno.security.models.UserSignupBodyParams;
import com.alleno.security.models.VerifyOtpData;
import com.alleno.security.models.addSecurityQuestionParams;
import com.alleno.security.network.Result;

import kotlin.coroutines.Continuation;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {


    /**
     * Returns the typed FamilySafetyScoreResponse rather than the shared ResponseBody that most
     * POSTs here use.
     */
    @POST("familySafetyScore")
    public Call<FamilySafetyScoreResponse> familySafetyScore(@Body Mobile params);

    @POST("authenticUser")
    public Call<ResponseBody> authenticUser(@Body Mobile mobile_no);

    @POST("verifyOTP")
    public Call<ResponseBody> verifyOtp(@Body VerifyOtpData otpData);

    @POST("addProfile")
    public Call<ResponseBody> updateProfile(@Body UpdateProfile addProfileParams);

    @POST("checkEmailAvailability")
    public Call<ResponseBody> checkEmail(@Body Email email);

    @POST("checkMobileAvailability")
    public Call<ResponseBody> checkMobile(@Body Mobile email);

    @POST("authenticUserDetails")
    public Call<ResponseBody> authenticUserDetails(@Body AadhaarDetails adhar);

    @POST("forgotPassword")
    public Call<ResponseBody> forgotPassword(@Body Mobile mobile_no);

    @POST("updatePassword")
    public Call<ResponseBody> updatePassword(@Body UpdatePassword params);

    @POST("resendOTP")
    public Call<ResponseBody> resendOtp(@Body Mobile mobileParam);

  /**
   * A Kotlin suspend signature as seen from Java: the caller passes a Continuation, and the Object
   * returned is either the result or the coroutine suspension marker. Success and error bodies
   * both arrive as BaseResponse inside Result, which depends on the ResultCallAdapterFactory that
   * RetrofitProvider registers.
   */
  @POST("notifyTrustedContacts")
    public Object notifyTrustedContacts(@Body NotifyTrustedContacts params, Continuation<? super Result<BaseResponse, BaseResponse>> continuation);

    /**
     * An absolute URL, so Retrofit ignores the user base URL and posts to the task API path
     * instead.
     */
    @POST("https://backend.example/api/v1/task/uploadImages")
    public Call<ResponseBody> uploadTaskImages(@Body UploadTaskImages data);

    @POST("fullAudit")
    public Call<ResponseBody> fullAudit(@Body FullAuditParams data);

    /**
     * Posts to auditPost, yet takes the same GetSafetyScoreParams body as getSafetyScore.
     */
    @POST("auditPost")
    public Call<ResponseBody> submitAuditRating(@Body GetSafetyScoreParams data);

    @POST("safetyScore")
    public Call<ResponseBody> getSafetyScore(@Body GetSafetyScoreParams data);

    @POST("logout")
    public Call<ResponseBody> logoutUser(@Body UserLogoutData logoutData);

   @GET
    public Call<GetProductsResponse> getProducts(@Url String url);

    @POST("getProfile")
    public Call<GetProfileResponse> getProfile(@Body Mobile mobileParam);

    @POST("getTrustedContacts")
    public Call<GetContactsResponse> getTrustedContacts(@Body Mobile mobileParam);

    @POST("securityCheckQue")
    public Call<ResponseBody> addSecurityQuestion(@Body addSecurityQuestionParams params);

    @POST("trustedContacts")
    public Call<ResponseBody> trustedContacts(@Body AddTrustedContacts contacts);

    @GET
    public Call<GetSHListResponse> getSHList(@Url String url);

    @POST("signup")
    public Call<ResponseBody> signUp(@Body UserSignupBodyParams params);

    @GET
    public Call<GetTasks> getTasks(@Url String url);

    @POST("login")
    public Call<LoginResponse> login(@Body LoginPostParams params);

    @GET
    public Call<GetArticlesResponse> getArticles(@Url String url);

}
