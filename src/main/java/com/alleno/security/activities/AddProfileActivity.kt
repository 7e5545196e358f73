/*
 * Collects the second sign-up step (first and last name, date of birth, gender, an optional
 * Aadhaar number and a profile picture) and posts it together with the email, mobile and password
 * read from SignupActivity. Tapping the profile view runs a storage permission check and then a
 * system image chooser. The chosen file comes back in onActivityResult and is kept as a Base64
 * string in the companion object. The next button checks the fields in a fixed order and calls
 * signUp only when every check passes and the device is online. The server reply then sends the
 * user on to Otp or back to SignupActivity.
 */
package com.alleno.security.activities

import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.alleno.security.R
import com.alleno.security.helpers.getTrimmedInputText
import com.alleno.security.helpers.removeError
import com.alleno.security.helpers.showLongToast
import com.alleno.security.helpers.showShortToast
import com.alleno.security.models.ResponseBody
import com.alleno.security.models.UserSignupBodyParams
import com.alleno.security.services.NetworkModule
import com.alleno.security.utils.ConnectivityChecker
import com.alleno.security.utils.DialogHelper
import com.alleno.security.utils.UriPathResolver
import de.hdodenhof.circleimageview.CircleImageView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.util.Calendar

class AddProfileActivity : AddProfileActivityBase() {
    private val nextButton by lazy {
        findViewById<Button>(R.id.next)
    }

    private val maleRadio by lazy {
        findViewById<RadioButton>(R.id.gender_male)
    }

    private val femaleRadio by lazy {
        findViewById<RadioButton>(R.id.gender_female)
    }

    private val dobText by lazy {
        findViewById<TextView>(R.id.dob)
    }

    private val calendarIcon by lazy {
        findViewById<ImageButton>(R.id.calender_icon)
    }

    private val adharEditText by lazy {
        findViewById<TextInputEditText>(R.id.adhar_number)
    }

    private val firstNameEditText by lazy {
        findViewById<TextInputEditText>(R.id.first_name)
    }

    private val lastNameEditText by lazy {
        findViewById<TextInputEditText>(R.id.last_name)
    }

    private val updateProfileView by lazy {
        findViewById<CircleImageView>(R.id.updateProfile)
    }

    private val profileImageView by lazy {
        findViewById<CircleImageView>(R.id.profile_image)
    }

    private var genderState = 0 // 0 = male selected, 1 = female selected
    private val connectionChecker by lazy {
        ConnectivityChecker(this)
    }

    private val noInternetDialog by lazy {
        DialogHelper(this)
    }

    private var defaultYear = 0
    private var defaultMonth = 0
    private var defaultDay = 0

    /**
     * These values are written on each tap of the next button and read by buildSignupParams. The
     * lateinit ones throw UninitializedPropertyAccessException if they are read before the first
     * tap assigns them.
     */
    companion object {
        private const val REQUEST_PICK_IMAGE = 1
        private const val REQUEST_STORAGE_PERMISSION = 101
        lateinit var firstName: String
        lateinit var lastName: String
        lateinit var dateOfBirth: String
        lateinit var gender: String
        var adharNumber: String = ""
        private const val MIN_AGE = 18
        var profileImageBase64: String = ""
    }

    /**
     * Below API 23, permissions are granted at install, so the chooser opens at once. Otherwise a
     * missing grant is requested, and the chooser opens later from onRequestPermissionsResult.
     */
    private fun checkStoragePermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    this@AddProfileActivity,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                )
                !=
                PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this@AddProfileActivity, arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    , REQUEST_STORAGE_PERMISSION
                )
            } else {
                pickImage()
            }
        } else {
            pickImage()
        }
    }
    /**
     * Restyles only when female is the current choice, so repeated taps on male change nothing.
     */
    private fun selectMale() {
        if (genderState == 1) {
            maleRadio.background = resources.getDrawable(R.drawable.genderenable)
            maleRadio.setTextColor(Color.parseColor("#ffffff"))
            femaleRadio.background = resources.getDrawable(R.drawable.roundwhite)
            femaleRadio.setTextColor(Color.parseColor("#000000"))
            genderState = 0
        }
    }

    /**
     * The name, dob and gender fields must already be set by the next-button handler. Both
     * password and pin take SignupActivity.passwordValue().
     */
    private fun buildSignupParams():UserSignupBodyParams{
        return UserSignupBodyParams(
            email = SignupActivity.emailValue(),
            mobile = SignupActivity.mobileValue(),
            first_name = firstName,
            last_name = lastName,
            dob =dateOfBirth ,
            gender = gender,
            password = SignupActivity.passwordValue(),
            pin = SignupActivity.passwordValue(),
            sponsor = "SafeHeaven"
        )
    }
    private fun setupListeners(){
        updateProfileView?.setOnClickListener {
            checkStoragePermission()
        }

        nextButton.setOnClickListener {
            firstNameEditText.removeError()
            lastNameEditText.removeError()
            dobText.removeError()
            adharEditText.removeError()
            firstName = firstNameEditText.getTrimmedInputText()
            lastName = lastNameEditText.getTrimmedInputText()
            dateOfBirth = dobText.text.toString().trim()
            adharNumber = adharEditText.getTrimmedInputText()
            // The first failing check wins, so at most one field is flagged per tap. The else
            // branch resets the image border colour that a missing picture sets.
            val view: View? = when {
                TextUtils.isEmpty(firstName) -> {
                    firstNameEditText.error = getString(R.string.error_field_required)
                    firstNameEditText
                }
                TextUtils.isEmpty(lastName) -> {
                    lastNameEditText.error = getString(R.string.error_field_required)
                    lastNameEditText
                }
                dateOfBirth.isEmpty() -> {
                    dobText.error = getString(R.string.error_field_required)
                    dobText
                }
                profileImageBase64.isEmpty() -> {
                    profileImageView.borderColor = getColor(R.color.colorPrimary)
                    showShortToast(this, "Please select profile pic!")
                    profileImageView
                }
                // An empty number passes because the field is optional. Any other length than 12
                // fails; for example, "12345" has length 5 and is flagged.
                !TextUtils.isEmpty(adharNumber) && (adharNumber.length > 12 || adharNumber.length < 12) -> {
                    adharEditText.error = "Please Enter valid aadhar number"
                    adharEditText
                }
                else -> {
                    profileImageView.borderColor = getColor(R.color.white)
                    null
                }
            }

            // With no failing field, view is null, so the safe call yields null and sign-up goes
            // ahead. A failing field gives a non-null Boolean from requestFocus, which blocks the
            // request.
            if (view?.requestFocus() == null) {
                // Gender is read from the radio button's checked state, not from genderState.
                gender = if (maleRadio.isChecked) "Male" else "Female"
                if (connectionChecker.isConnected()) {
                    signUp(buildSignupParams())
                } else {
                    noInternetDialog.showCustomAlertDialog()
                }
            }
        }

        calendarIcon.setOnClickListener { showDatePicker() }

        dobText.setOnClickListener {
            showDatePicker()
        }

        maleRadio.setOnClickListener {
            selectMale()
        }

        femaleRadio.setOnClickListener {
            selectFemale()
        }
    }

    /**
     * Opens on the date exactly MIN_AGE years before today and lets any day from the lower bound
     * up to today be picked. The listener, not the picker bounds, enforces the age rule.
     */
    private fun showDatePicker() {
        val minDate = Calendar.getInstance()
        // Calendar months are zero-based, so month 1 here is February.
        minDate.set(1947, 1, 1)//min date Year
        val calenderCurrent = Calendar.getInstance()
        defaultYear = calenderCurrent.get(Calendar.YEAR) - MIN_AGE
        defaultMonth = calenderCurrent.get(Calendar.MONTH)
        defaultDay = calenderCurrent.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(this,
            DatePickerDialog.OnDateSetListener { _, year: Int, month: Int, dayOfMonth: Int ->
                Log.i("years", "$year $defaultYear" + "m" + "$month $defaultMonth" + "d" + "$dayOfMonth $defaultDay")
                // Rejects any date after the default (Y, M, D). Year Y, month M, day D+1 makes all
                // three parts true and shows the toast. Day D fails dayOfMonth > defaultDay and is
                // accepted, and any year below Y fails the first part and is accepted.
                if ((year >= defaultYear && (year != defaultYear || month >= defaultMonth) && (year != defaultYear || month != defaultMonth || dayOfMonth > defaultDay))) {
                    showShortToast(this, "Must be 18 years old")
                } else {
                    // The picker's month is zero-based, so day 5, month index 0, year Y is shown
                    // as "5-1-Y". The next button reads this text back as dateOfBirth.
                    dobText.text = "$dayOfMonth" + "-" + "${month + 1}" + "-" + "$year"
                }
            }, defaultYear, defaultMonth, defaultDay
        )
        datePickerDialog.datePicker.minDate = minDate.timeInMillis
        val currentTimestamp = Calendar.getInstance()
        datePickerDialog.datePicker.maxDate = (currentTimestamp.timeInMillis)
        datePickerDialog.show()
    }

    private fun pickImage() {
        var intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.setType("image/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.action = Intent.ACTION_GET_CONTENT
        // The result comes back in onActivityResult under REQUEST_PICK_IMAGE.
        startActivityForResult(Intent.createChooser(intent, "Select image"),REQUEST_PICK_IMAGE)
    }

    /**
     * Runs the request asynchronously, and Retrofit delivers the callbacks on Android's main
     * thread, so the toasts and activity starts below happen there.
     */
    private fun signUp(params: UserSignupBodyParams) {
        val call = NetworkModule.apiService.signUp(params)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (response.isSuccessful){
                    val responseBody = response.body()
                    // The nullable equals gives false when the body or status is null, so those
                    // cases take the failure branch.
                    if (responseBody?.status.equals("success")) {
                        showShortToast(this@AddProfileActivity,"OTP sent successfully")
                        val intent = Intent(applicationContext, Otp::class.java)
                        startActivity(intent)
                    }
                    else {
                        // Sign-up failed
                        val message = responseBody?.message
                        if (message != null) {
                            showShortToast(this@AddProfileActivity,message)
                        }
                        val i = Intent(baseContext, SignupActivity::class.java)
                        startActivity(i)
                    }
                    // Reached on both server outcomes, so this screen closes whether the user
                    // moves to Otp or back to SignupActivity.
                    finish()
                } else {
                    // A non-2xx HTTP reply keeps the user here with the HTTP reason phrase shown.
                    showShortToast(this@AddProfileActivity, response.message())
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                val message = t.message
                if (message != null) {
                    showShortToast(this@AddProfileActivity,message)
                }
            }
        })
    }

    /**
     * Takes a View so it fits the signature of an XML onClick handler. It starts SignupActivity
     * without finishing this activity.
     */
    fun goBack(view: View) {
        val i = Intent(applicationContext, SignupActivity::class.java)
        startActivity(i)
    }

    fun selectFemale() {
        if (genderState == 0) {
            femaleRadio.background = resources.getDrawable(R.drawable.genderenable)
            femaleRadio.setTextColor(Color.parseColor("#ffffff"))
            maleRadio.background = resources.getDrawable(R.drawable.roundwhite)
            maleRadio.setTextColor(Color.parseColor("#000000"))
            genderState = 1
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick, or one that returns no data, is ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                val uri = data.data
                // If the resolver finds no path, filePath!! throws, and the catch below reports
                // that as a toast.
                val filePath = baseContext?.let { UriPathResolver.getPath(it, uri!!) }
                val file = File(filePath!!)
                if (file.exists()) {
                    val imgBase64 = file.readBytes()
                    // The string stored here is what the profileImageBase64 check in the
                    // next-button handler looks at. It is decoded straight back only to show a
                    // preview.
                    val base64 = Base64.encode(imgBase64, Base64.NO_PADDING)
                    profileImageBase64 = String(base64)
                    //convert base64 string to bitmap
                    val decodedBytes: ByteArray = Base64.decode(profileImageBase64, Base64.DEFAULT)
                    val decodedBitmap: Bitmap =
                        BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                    //set bitmap to imageview
                    profileImageView.setImageBitmap(decodedBitmap)
                } else {
                    showLongToast(this, "file not exists")
                    return
                }
            } catch (e: Exception) {
                showLongToast(this, "img:exception::" + e.message)
                e.printStackTrace()
            }
        }
    }

    /**
     * The lazy view properties call findViewById on first use, so setupListeners must run after
     * setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_profile)
        setupListeners()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first grant result is read, since the request asks for a single permission.
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (grantResults.isNotEmpty()) {
                // if we are here means requestCode = REQUEST_STORAGE_PERMISSION
                val getAccess =
                    grantResults[0] == PackageManager.PERMISSION_GRANTED

                if (getAccess) {
                    // if user grant access
                    pickImage()
                } else {
                    showShortToast(this, "This Permission is required")
                }
            } else {
                // no result was returned, so tell the user the permission is needed
                showShortToast(this, "To add profile Image this permisson needed")
            }
        }
    }
}
