/*
 * Drives one-time-code verification for three flows: signup, login and password reset. onCreate
 * reads the launching extras to pick the flow and the mobile number, then starts a two-minute
 * countdown that keeps the resend button disabled. A 6-character PIN enables submit, which sends
 * the code to the verify endpoint. On success the flow decides what happens next: signup uploads
 * the profile image and returns to sign-in, and password reset opens a dialog whose request
 * returns to sign-in. All network calls are asynchronous, and their callbacks update views on this
 * activity.
 */
package com.alleno.security.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.chaos.view.PinView
import com.alleno.security.R
import com.alleno.security.helpers.isValidPassword
import com.alleno.security.helpers.showShortToast
import com.alleno.security.helpers.updateProfileImage
import com.alleno.security.models.Mobile
import com.alleno.security.models.ResponseBody
import com.alleno.security.models.UpdatePassword
import com.alleno.security.models.VerifyOtpData
import com.alleno.security.services.NetworkModule
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Otp : OtpActivityBase() {

    lateinit var timerText:TextView
    lateinit var submitButton:Button
    lateinit var progressBar:ProgressBar
    private var timer: CountDownTimer? = null
    private lateinit var pinView: PinView
    /**
     * Assigned only when the PIN reaches 6 characters, and submit is clickable only then, so
     * submitOtp never reads it unset through the button.
     */
    private lateinit var otp: String
    /**
     * Stays null if no branch in onCreate assigns it, and every request is then skipped silently.
     */
    private var mobile:String? = null
    /**
     * Holds "login", "forgotPassword" or "signup" and is passed to verifyOtp to choose the
     * post-verification step.
     */
    private lateinit var verifyFrom:String

    lateinit var resendOtpButton:Button
    fun getResendButton():Button {
        return resendOtpButton;
    }

    /**
     * The views must be looked up before startResendTimer runs, because the timer and its
     * callbacks use resendOtpButton and timerText.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.verify_otp)
        timerText = findViewById<TextView>(R.id.timer)
        submitButton = findViewById<Button>(R.id.submit)
        resendOtpButton = findViewById<Button>(R.id.resend)
        progressBar = findViewById<ProgressBar>(R.id.progressBarOtp)
        pinView = findViewById<PinView>(R.id.firstPinView)

        startResendTimer()

        // Toggles submit on every edit, so deleting a digit disables it again; clearing the PIN in
        // resendOTP disables it the same way.
        pinView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if(s.length==6){
                otp = s.toString()
                submitButton.setAlpha(1f)
                submitButton.setClickable(true)
            }
            else {
                submitButton.setAlpha(0.5f)
                submitButton.setClickable(false)
            }
            }
            override fun afterTextChanged(s: Editable) {}
        })

        // Extras present means login or reset; no extras means signup, where the number comes from
        // SignupActivity.
        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            val verify = bundle.getString("verify")
            if(verify == "true"){
                verifyFrom = "login"
                mobile = bundle.getString("Mobile")
                // The login flow requests a fresh code right away, which restarts the countdown
                // that onCreate already began.
                resendOTP(null)
            }
            else if(verify!!.contains("trueFromForgot"))
            {
                verifyFrom = "forgotPassword"
                mobile = bundle.getString("Mobile")
            }
        }
        else{
            verifyFrom = "signup"
            mobile = SignupActivity.mobileValue()
        }

        // Submit starts dimmed and unclickable until the watcher sees 6 characters.
        submitButton.setAlpha(0.5f)
        submitButton.setOnClickListener {
            submitOtp()
        }
        submitButton.setClickable(false)
    }

    /**
     * Cancelling stops onTick and onFinish from touching views after the activity is gone.
     */
    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * Does nothing when mobile is null; otherwise it builds the request from mobile and the last
     * 6-character PIN.
     */
    fun submitOtp() {
        mobile?.let { VerifyOtpData(it,otp) }?.let{ verifyOtp(it,verifyFrom) }
    }

    /**
     * Restarts the countdown and clears the PIN before the request, so the button stays locked
     * while the call is in flight.
     */
    fun resendOTP(view: View?) {
        startResendTimer()
        pinView.setText(null)
        // The safe calls skip both the request and enqueue when mobile is null.
        mobile?.let { Mobile(it) }?.let {
            NetworkModule.apiService.resendOtp(
                it
            )
        }?.enqueue(object :
            Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>,  response: Response<ResponseBody>) {
                // Only a successful HTTP response reaches the status check; other codes produce no
                // message.
                if (response.isSuccessful) {
                    if (response.body()?.status.equals("success")) {
                        showShortToast(this@Otp,"OTP sent successfully")
                    } else {
                        response.body()?.message?.let { showShortToast(this@Otp, it) }
                        // A non-"success" status stops the countdown and re-enables resend at once
                        // instead of making the user wait out two minutes.
                        timerText.text = "OTP sending failed"
                        timer!!.cancel()
                        getResendButton().setAlpha(1f)
                        getResendButton().setClickable(true)
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                t.message?.let { showShortToast(this@Otp, it) }
            }
        })
    }


    @SuppressLint("SetTextI18n")
    private fun startResendTimer() {
        resendOtpButton.setAlpha(0.5f)
        resendOtpButton.setClickable(false)
        timer?.cancel()
        // Counts 120,000 ms with a 1,000 ms tick. For example, 95,400 ms left gives time 95, minut
        // 1 and second 35, shown as "Timeout  01 : 35". The literal "0" prefix fits because
        // minutes never exceed 2.
        timer = object : CountDownTimer((120 * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val time: Int = (millisUntilFinished / 1000).toInt()
                val minut = time / 60;
                val second = time - minut * 60;
                timerText.text = "Timeout  0$minut : %02d".format(second)
            }
            // Only when the full countdown ends does resend become usable and the prompt change.
            override fun onFinish() {
                timerText.text = "Didn't receive OTP?"
                getResendButton().setAlpha(1f)
                getResendButton().setClickable(true)
            }
        }
        timer!!.start()
    }

    /**
     * Only a "success" status continues. Signup uploads the image, reset opens the password
     * dialog, and login just shows a toast and stays here.
     */
    private fun verifyOtp(data: VerifyOtpData, from: String) {
        NetworkModule.apiService.verifyOtp(data)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        if (response.body()?.status.equals("success")) {
                            showShortToast(this@Otp, "Otp Verificcation ${response.body()?.status}")
                            if(from == "signup") {
                                showShortToast(this@Otp, "Registration ${response.body()?.status}")
                                // Uses the image and mobile number held by AddProfileActivity and
                                // SignupActivity rather than this activity's mobile field.
                                updateProfileImage(this@Otp, AddProfileActivity.profileImageBase64, SignupActivity.mobileValue())
                                goToSignIn()
                            } else if(from == "forgotPassword"){
                                showPasswordDialog()
                            } else {
                                    showShortToast(this@Otp, "Otp Verification ${response.body()?.status}");
                            }
                        } else {
                            response.body()?.message?.let { showShortToast(this@Otp, it) }
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    t.message?.let { showShortToast(this@Otp, it) }
                }
            })
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. Its cancel button dismisses it and
     * goes to SignInActivity, and its ok button validates the input and submits it.
     */
    private  fun showPasswordDialog() {
            val dialogView: View = LayoutInflater.from(this).inflate(R.layout.update_password_dialog, null)
            val dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setCancelable(false)
            dialogBuilder.setView(dialogView)
            val passwd1 = dialogView.findViewById<EditText>(R.id.passwd1)
            val passwd2 = dialogView.findViewById<EditText>(R.id.passwd2)
            val ok = dialogView.findViewById<TextView>(R.id.okay)
            val cancel = dialogView.findViewById<TextView>(R.id.cancel)
            val alertDialog = dialogBuilder.create()

                alertDialog.show()
                alertDialog.setCancelable(false)
                cancel.setOnClickListener {
                    alertDialog.dismiss()
                    val intent = Intent(this,SignInActivity::class.java);
                    startActivity(intent)
                    finish()
                }
                // The checks run in order and stop at the first failure, which gets the error text
                // and focus. Order: pw1 empty, pw1 invalid, pw2 empty, pw2 invalid, then mismatch.
                // The dialog closes only when all pass.
                ok.setOnClickListener {
                    val pw1 = passwd1.text.toString().trim()
                    val pw2 = passwd2.text.toString().trim()
                    // Shadows the outer cancel view inside this listener; here it only flags a
                    // validation failure.
                    var cancel = false
                    var focusView: View? = null
                    if (pw1.isNullOrEmpty()) {
                        passwd1.error = getString(R.string.error_field_required)
                        focusView = passwd1
                        cancel = true
                    } else if (!isValidPassword(pw1, pw1)) {
                        passwd1.error = getString(R.string.error_invalid_password)
                        focusView = passwd1
                        cancel = true
                    } else if (pw2.isNullOrEmpty()) {
                        passwd2.error = getString(R.string.error_field_required)
                        focusView = passwd2
                        cancel = true
                    } else if (!isValidPassword(pw2, pw2)) {
                        passwd2.error = getString(R.string.error_invalid_password)
                        focusView = passwd2
                        cancel = true
                    } else if (pw1 != pw2) {
                        passwd2.error = "passwords mismatch"
                        focusView = passwd2
                        cancel = true
                    } else if (pw2 != pw1) {
                        passwd1.error = "passwords mismatch"
                        focusView = passwd1
                        cancel = true
                    }
                    if (cancel) {
                        focusView?.requestFocus()
                    } else {
                        alertDialog.dismiss()
                        // The spinner stays visible until updatePassword's callback hides it on
                        // either response or failure.
                        progressBar.visibility = View.VISIBLE
                        mobile?.let { it1 -> updatePassword(it1, pw1) }
                    }
            }
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, an existing SignInActivity in the task has the activities
     * above it cleared, and finish removes this screen too.
     */
    private fun goToSignInAfterReset()
    {
        val intent = Intent(this,SignInActivity::class.java);
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }
    /**
     * The spinner is hidden first in both callbacks, so it never stays visible after the call
     * ends. Only a "success" status leaves this screen.
     */
    private fun updatePassword(mobile:String,passwd:String) {
        NetworkModule.apiService.updatePassword(UpdatePassword(mobile,passwd))
            .enqueue(object :Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    progressBar.visibility = View.GONE
                    if (response.isSuccessful) {
                        if (response.body()?.status.equals("success")) {
                            showShortToast(this@Otp,"Password Updated Successfully")
                            goToSignInAfterReset()
                        } else {
                            response.body()?.message?.let { showShortToast(this@Otp, it) }
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    progressBar.visibility = View.GONE
                    t.message?.let { showShortToast(this@Otp, it) }
                }
            })
    }

    /**
     * Used after signup verification; it clears back to sign-in the same way as the reset path.
     */
    private fun goToSignIn()
    {
        val intent = Intent(this,SignInActivity::class.java);
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

}
