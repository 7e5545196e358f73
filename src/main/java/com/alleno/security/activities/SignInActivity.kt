/*
 * Sign-in screen: it goes straight to the home screen when a token is already saved, stores the
 * Firebase messaging token when it arrives, and checks email and password before posting them with
 * that device token. The login reply decides the next step: a message containing "verify" opens
 * the OTP screen, a "success" status saves the response and fetches the user profile, and the
 * reply message is shown as a toast. A separate dialog asks for a mobile number and passes it to
 * the forgot-password helper. UserPrefs is the shared state: it is read for the saved token and
 * device token and written when sign-in succeeds.
 */
package com.alleno.security.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.firebase.messaging.FirebaseMessaging
import com.alleno.security.R
import com.alleno.security.helpers.forgotPassword
import com.alleno.security.helpers.getTrimmedInputText
import com.alleno.security.helpers.isValidEmail
import com.alleno.security.helpers.isValidMobile
import com.alleno.security.helpers.isValidPassword
import com.alleno.security.helpers.removeError
import com.alleno.security.helpers.showShortToast
import com.alleno.security.helpers.getUserProfile
import com.alleno.security.models.LoginPostParams
import com.alleno.security.models.LoginResponse
import com.alleno.security.models.Mobile
import com.alleno.security.services.NetworkModule
import com.alleno.security.utils.ConnectivityChecker
import com.alleno.security.utils.DialogHelper
import com.alleno.security.utils.UserPrefs
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignInActivity : SignInActivityBase(R.layout.activity_signin) {
    val binding by viewBinding(SignInBindingFactory())
    private val connectivityChecker by lazy {
        ConnectivityChecker(this)
    }
    /**
     * Lateinit, so it must be assigned before onCreate reads isTokenEmpty, or that access throws.
     */
    lateinit var prefManager: UserPrefs
    /**
     * Assigned in onCreate from the binding; performLogin shows it and both of its callbacks hide
     * it.
     */
    lateinit var progressBar: ProgressBar
    private val dialogManager by lazy {
        DialogHelper(this)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressBar = binding.progressBarSignin
        // The finish() inside goToHome does not end onCreate, so the listener setup below still
        // runs for a user who is already signed in.
        if (!prefManager.isTokenEmpty) goToHome()
        // The token arrives asynchronously; until this listener fires, prefManager.deviceToken
        // keeps any earlier value, and that is what attemptSignIn sends.
        FirebaseMessaging
            .getInstance()
            .token
            .addOnSuccessListener {
                prefManager.deviceToken = it
            }
        binding.signinButton.setOnClickListener {
            attemptSignIn()
        }
        binding.forgotPassword.setOnClickListener {
            showMobileInputDialog()
        }
        binding.dont.setOnClickListener {
            goToSignup()
        }
    }

    fun goToSignup() {
        startActivity(Intent(this, SignupActivity::class.java))
        finish()
    }

    /**
     * Checks run in order and stop at the first failure, so only one field shows an error at a
     * time: for example, an empty email together with a bad password flags only the email.
     */
    fun attemptSignIn() {
        // Clears errors left by a previous attempt, so a field that is now valid no longer shows
        // one.
        removeError(binding.emailET)
        removeError(binding.passwordET)
        val email = binding.emailET.getTrimmedInputText()
        val password = binding.passwordET.getTrimmedInputText()
        var cancel = false
        var focusView: View? = null
        if (TextUtils.isEmpty(email)) {
            binding.emailET.error = getString(R.string.error_field_required)
            focusView = binding.emailET
            cancel = true
        } else if (!email.isValidEmail()) {
            binding.emailET.error = getString(R.string.error_invalid_email)
            focusView = binding.emailET
            cancel = true
        } else if (TextUtils.isEmpty(password)) {
            binding.passwordET.error = getString(R.string.error_field_required)
            focusView = binding.passwordET
            cancel = true
        } else if (!password.isValidPassword(password)) {
            binding.passwordET.error = getString(R.string.error_invalid_password)
            focusView = binding.passwordET
            cancel = true
        }
        // cancel is only ever set together with focusView, so the !! never meets null here; with
        // valid input and no connection, an alert appears instead of a request.
        if (cancel) focusView!!.requestFocus() else if (!connectivityChecker.isConnected()) {
            dialogManager.showCustomAlertDialog()
        } else {
            val deviceToken =
                prefManager.deviceToken

            performLogin(
                LoginPostParams(
                    email,
                    password,
                    deviceToken
                )
            )
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, so only Cancel or a valid number closes it; inside
     * the OK handler, the local cancel flag shadows the Cancel view of the same name.
     */
    fun showMobileInputDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        val view = LayoutInflater.from(this).inflate(R.layout.user_input_dialog, null)
        dialogBuilder.setView(view)
        dialogBuilder.setCancelable(false)
        val et = view.findViewById<EditText>(R.id.userInputDialog)
        val ok = view.findViewById<TextView>(R.id.okay)
        val cancel = view.findViewById<TextView>(R.id.cancel)
        val inputDialog = dialogBuilder.create()
        inputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        inputDialog.show()
        ok.setOnClickListener {
            et.removeError()
            val mobile = et.text.toString().trim()

            var cancel = false
            var focusView: View? = null
            if (TextUtils.isEmpty(mobile)) {
                et.error = getString(R.string.error_field_required)
                focusView = et
                cancel = true
            } else if (!mobile.isValidMobile()) {
                et.error = getString(R.string.error_inavalid_mobile)
                this.showShortToast("inavalid Mobile number")
                focusView = et
                cancel = true
            }
            // Invalid input leaves the dialog open with the error on the field; valid input
            // dismisses it before the forgot-password request starts.
            if (cancel) focusView?.requestFocus() else {
                inputDialog.dismiss()
                forgotPassword(this, Mobile(mobile))
            }
        }
        cancel.setOnClickListener(DismissDialogClickListener(inputDialog))
    }

    private fun storeLoginResponse(response: LoginResponse) {
        prefManager.saveLoginResponse(response)
    }

    private fun goToHome() {
        startActivity(
            Intent(
                this,
                HomeActivity::class.java
            )
        )
        finish()
    }

    /**
     * Called right after storeLoginResponse, so it reads the mobile number from prefs after the
     * login response has been saved, then asks getUserProfile for that user.
     */
    private fun saveMobileNumber() {
        val mobile = Mobile(
            prefManager.mobile
        )
        getUserProfile(this, mobile, prefManager)
    }

    private fun performLogin(params: LoginPostParams) {
        progressBar.visibility = View.VISIBLE
        // Retrofit delivers these callbacks on the main thread, so they can update views directly.
        NetworkModule.apiService.login(params).enqueue(object : Callback<LoginResponse> {
            override fun onResponse(
                call: Call<LoginResponse>,
                responseBody: Response<LoginResponse>
            ) {
                val response = responseBody.body()
                progressBar.visibility = View.GONE
                val msg: String?
                if (responseBody.isSuccessful) {
                    // the account still has to be confirmed with an OTP
                    if (response?.message?.contains("verify") == true) {
                        val intent = Intent(applicationContext, Otp::class.java)
                        intent.putExtra("verify", "true")
                        intent.putExtra("Mobile", response.Mobile)
                        startActivity(intent)
                    }
                    // This check is independent of the verify check, so a reply can open the OTP
                    // screen and also be saved if its status is success.
                    if (response?.status == "success") {
                        storeLoginResponse(response)
                        saveMobileNumber()
                    }
                    // A missing body or message ends the callback without a toast.
                    msg = response?.message ?: return
                } else {
                    if (response == null) return
                    msg = response.message
                    if (msg == null) return
                }
                this@SignInActivity.showShortToast(msg)
            }

            // Network and conversion failures arrive here; the progress bar is hidden and the
            // throwable's message is shown.
            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                progressBar.visibility = View.GONE
                t.printStackTrace()
                Toast.makeText(
                    this@SignInActivity,
                    t.message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }
}
