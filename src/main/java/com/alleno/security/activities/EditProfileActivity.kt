/*
 * Lets the user held in UserPrefs edit their first name, last name, date of birth and profile
 * picture, and sends the changes through NetworkModule.apiService. onCreate inflates the layout,
 * fills the fields from prefs, then wires the clicks. The picture view asks for storage permission
 * and then opens an image picker. The date field and its icon open an age-limited date picker, and
 * submit checks connectivity before validating. A newly picked image is kept as Base64 text until
 * submit, and a successful reply is written back to prefs before the screen closes.
 */
package com.alleno.security.activities

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.alleno.security.R
import com.alleno.security.helpers.getTrimmedInputText
import com.alleno.security.helpers.loadImageWithGlide
import com.alleno.security.helpers.removeError
import com.alleno.security.helpers.showLongToast
import com.alleno.security.helpers.showShortToast
import com.alleno.security.models.ResponseBody
import com.alleno.security.models.UpdateProfile
import com.alleno.security.services.NetworkModule
import com.alleno.security.utils.ConnectivityChecker
import com.alleno.security.utils.DialogHelper
import com.alleno.security.utils.UriPathResolver
import com.alleno.security.utils.UserPrefs
import de.hdodenhof.circleimageview.CircleImageView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.util.Calendar

class EditProfileActivity : EditProfileActivityBase() {

    private val firstNameField: TextInputEditText by lazy {
        findViewById(R.id.first_name)
    }
    private val lastNameField: TextInputEditText by lazy {
        findViewById(R.id.last_name)
    }
    private val dobField: TextView by lazy {
        findViewById(R.id.dob)
    }
    private val calendarIconButton: ImageButton by lazy {
        findViewById(R.id.calender_icon)
    }

    /**
     * Declared nullable, and every use goes through ?. calls, so a layout without this view just
     * skips showing or hiding progress.
     */
    private val progressBarView: ProgressBar? by lazy {
        findViewById<ProgressBar>(R.id.progressBar)
    }

    private val editProfileImageView: CircleImageView? by lazy {
        findViewById<CircleImageView>(R.id.updateProfile)
    }

    private val profileImageView: CircleImageView by lazy {
        findViewById(R.id.profile_image)
    }

    private val submitButton: Button by lazy {
        findViewById(R.id.submit)
    }

    private val networkChecker: ConnectivityChecker by lazy {
        ConnectivityChecker(this)
    }

    private val errorDialog: DialogHelper by lazy {
        DialogHelper(this)
    }

    /**
     * Cutoff date for the minimum age. It is recomputed each time the picker opens and read back
     * by the picker's listener, and the month is 0-based as in Calendar.
     */
    private var cutoffYear: Int = 0
    private var cutoffMonth: Int = 0
    private var cutoffDay: Int = 0
    /**
     * Base64 text of a newly picked image. It stays empty until onActivityResult accepts a file,
     * and validation treats empty as no new picture.
     */
    private var imageBase64: String = ""

    lateinit var prefManager: UserPrefs
    /**
     * setContentView must come before loadProfileData and setupListeners, because the lazy view
     * fields call findViewById on first use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        loadProfileData()
        setupListeners()

    }

    /**
     * If READ_EXTERNAL_STORAGE is already granted, the chooser opens at once. Otherwise the user
     * is asked, and onRequestPermissionsResult opens the chooser once the permission is granted.
     * The whole check runs only from API level M.
     */
    private fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    PERMISSION_REQUEST_STORAGE)
            } else {
                openImageChooser()
            }

        }
    }
    private fun setupListeners() {
        editProfileImageView?.setOnClickListener {
            requestStoragePermission()
        }
        calendarIconButton.setOnClickListener {
            showDatePicker()
        }
        dobField.setOnClickListener {
            showDatePicker()
        }
        submitButton.setOnClickListener {
            // With no connection only the alert dialog appears, and no validation runs.
            if (networkChecker.isConnected()) validateAndSubmit()
            else errorDialog.showCustomAlertDialog()
        }
    }

    /**
     * Sends the stored mobile number with the new values. profilePicData is empty when no new
     * picture was picked. The progress bar that validateAndSubmit shows is hidden again in both
     * callbacks.
     */
    private fun submitProfileUpdate(firstName: String, lastName: String, dob: String, profilePicData: String) {
        val call = NetworkModule.apiService.updateProfile( UpdateProfile(
            prefManager.mobile,
            profilePicData,
            firstName,
            lastName,
            dob,
            null,
            null
        ))
        call.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                t.printStackTrace()
                progressBarView?.visibility = View.GONE
                errorDialog.showCustomAlertDialog()
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                progressBarView?.visibility = View.GONE
                val resp = response.body()
                when {
                    // equals on a nullable String is false when resp or its status is null, so a
                    // missing body falls through to the branches below.
                    resp?.status.equals("success") -> {
                        //save user data to device
                        prefManager.picture = resp?.data?.userProfilePicture
                        prefManager.firstName=resp?.data?.fname
                        prefManager.lastName=resp?.data?.lname
                        prefManager.dob=resp?.data?.dob
                        this@EditProfileActivity.showShortToast("profile updated Successfully ")
                        // finish runs only after the returned profile fields have been written to
                        // prefs.
                        this@EditProfileActivity.finish()
                    }
                    // Retrofit fills body() only for successful responses; an error status shows
                    // its own failure message.
                    response.code() == 200  -> {
                        resp?.message?.let {
                            this@EditProfileActivity.showLongToast(
                                it
                            )
                        }
                    }

                    else -> {
                        // Reached for any status other than 200 that lacks a success body. The
                        // fallback text is used when no message is available.
                        this@EditProfileActivity.showLongToast(resp?.message ?: "profile update failed")
                    }
                }
            }
        })
    }
     private fun showDatePicker() {

        // Calendar is based on the past so this makes sure user is at least 18
        val cal = Calendar.getInstance()
        // Example: if today is day 15 of month index 5, the cutoff is the current year minus 18,
        // month index 5, day 15. The picker also opens on that date.
        cutoffYear = cal.get(Calendar.YEAR) - MIN_AGE
        cutoffMonth = cal.get(Calendar.MONTH)
        cutoffDay = cal.get(Calendar.DAY_OF_MONTH)
        // cal is moved 40 years back only after the cutoff fields have been read, so it serves
        // just as the picker's earliest date.
        cal.add(Calendar.YEAR, -40)
        val dialog = DatePickerDialog(this,
            OnDateSetListener { _, year, month, day ->
                if (year >= cutoffYear) {
                    if (year != cutoffYear || month >= cutoffMonth) {
                        if (year != cutoffYear || month != cutoffMonth || day > cutoffDay) {
                            showShortToast("Must be 18 years old");
                            return@OnDateSetListener
                        }
                    }
                }
                // Calendar months are 0-based, so day 3 of month index 0 in year Y is shown as
                // 3-1-Y.
                val data = "$day-${month+1}-$year"
                dobField.text = data
            }, cutoffYear, cutoffMonth, cutoffDay)
        dialog.datePicker.minDate = cal.timeInMillis
        // The upper bound is today, so later cutoff-breaking dates stay selectable and are caught
        // only by the listener above.
        dialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
        dialog.show()
    }

    private fun openImageChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.action = Intent.ACTION_GET_CONTENT
        // The picked image comes back in onActivityResult under REQUEST_PICK_IMAGE.
        startActivityForResult(Intent.createChooser(intent, "Select image"), REQUEST_PICK_IMAGE)
    }

    // method to fill users previously already filled information to the input fields
    /*As it is about edit profile, it will load the last saved user info to the fields so that he can
     make any changes accordingly*/
    private fun loadProfileData() {
        // The prefill comes only from UserPrefs. No network call is made here.
        loadImageWithGlide(profileImageView, prefManager.picture)
        firstNameField.setText(prefManager.firstName)
        lastNameField.setText(prefManager.lastName)
        dobField.text = prefManager.dob

    }

    //this is form validation
    private fun validateAndSubmit() {
        //it needs to remove all the previous error if exists in this case!
        firstNameField.removeError()
        lastNameField.removeError()
        dobField.removeError()

        //getting input from user
        val firstName = firstNameField.getTrimmedInputText()
        val lastName = lastNameField.getTrimmedInputText()
        val dob = dobField.text.toString().trim()

        //form validations
        val focusView: View? = when {
            //first Name
            TextUtils.isEmpty(firstName) -> {
                firstNameField.error = getString(R.string.error_field_required);
                firstNameField
            }
            //last Name
            TextUtils.isEmpty(lastName) -> {
                lastNameField.error = getString(R.string.error_field_required);
                lastNameField
            }
            //Date of birth
            dob.isEmpty() -> {
                dobField.error = getString(R.string.error_field_required);
                dobField
            }
            //profile picture
            prefManager.picture.isEmpty() && imageBase64.isEmpty() -> {
                Log.e("check:profilePic::","check::${prefManager.picture}")
                profileImageView.borderColor=getColor(R.color.colorPrimary)
               showShortToast("Please select profile pic!")
                profileImageView
            }

            else -> {
                profileImageView.borderColor=getColor(R.color.white)
                null
            }
        }
        //there is some error
        focusView?.requestFocus() ?: kotlin.run {
            //there is no error
            //show progress which it will be dismissed later at onFailure/onResponse
            progressBarView?.visibility = View.VISIBLE
            //calling Webservice
            submitProfileUpdate(firstName, lastName,dob, imageBase64)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
             if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK   && data != null) {
                try {

                    val imageUri = data.data
                    // The content URI is resolved to a file path so its bytes can be read. A null
                    // URI or path throws inside the try and ends in the could-not-read toast.
                    var filePath = baseContext?.let { UriPathResolver.getPath(it, imageUri!!) }
                    var imageFile = File(filePath!!)
                    if (!imageFile.exists()) {
                        showShortToast("file not exists")
                        return
                    }

                    // Size in KB by integer division. 5,200,000 bytes gives 5078 and is rejected,
                    // while 4,000,000 bytes gives 3906 and is accepted.
                    val file_size = Math.round(imageFile.length().toFloat()) / 1024
                    if (file_size < 5000) {
                            profileImageView.setImageURI(imageUri)
                            // The preview is set from the URI, but the string sent on submit is
                            // encoded from the file's bytes. A failed pick leaves any earlier
                            // imageBase64 in place.
                            val base64: ByteArray = Base64.encode(imageFile.readBytes(), Base64.NO_PADDING)
                            imageBase64= String(base64)
                    }else{
                        showShortToast("image too big\n max size 5mb only!")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showShortToast("image could not be read")
                }
            }

    }


     override fun onRequestPermissionsResult(requestCode: Int,
                                             permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            PERMISSION_REQUEST_STORAGE ->
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        openImageChooser()
                    } else {
                        showShortToast("This Permission is required")
                    }
                }else{
                    showShortToast("To add profile Image this permisson needed")
                }
        }
    }
    /**
     * The request codes match the permission and picker results back to their calls, and MIN_AGE
     * sets the date picker's cutoff year.
     */
    companion object {
        private const val REQUEST_PICK_IMAGE = 1
        private const val PERMISSION_REQUEST_STORAGE = 101
        /*Minimum allowed age*/
        private const val MIN_AGE = 18
    }
}
