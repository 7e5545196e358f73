/*
 * Checks, for users whose stored gender is "Female", whether the stored mobile number is already
 * verified; if not, it collects an Aadhaar number and a photo in a dialog and uploads them.
 * onCreate chooses the branch, and checkMobileStatus either moves on to ComingSoonActivity or
 * calls showUploadDialog, which binds the dialog's views into fields. Picking a photo runs
 * requestStoragePermission, then openImagePicker, then onActivityResult, which stores the photo as
 * Base64 text in encodedImage. Submitting runs validateAndSubmit and then submitAadhaar. On
 * success that call swaps cardView1 for cardView2, whose Continue button opens ComingSoonActivity.
 * The lateinit dialog views exist only after showUploadDialog has run.
 */
package com.alleno.security.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.alleno.security.R
import com.alleno.security.helpers.removeError
import com.alleno.security.helpers.showShortToast
import com.alleno.security.models.AadhaarDetails
import com.alleno.security.models.Mobile
import com.alleno.security.models.ResponseBody
import com.alleno.security.newActivites.ComingSoonActivity
import com.alleno.security.services.NetworkModule
import com.alleno.security.utils.ConnectivityChecker
import com.alleno.security.utils.DialogHelper
import com.alleno.security.utils.UriPathResolver
import com.alleno.security.utils.UserPrefs
import dagger.hilt.android.AndroidEntryPoint
import de.hdodenhof.circleimageview.CircleImageView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class AadhaarRequiredMessage : AadhaarRequiredMessageBase() {

    companion object {
        /**
         * Matched in onActivityResult to recognise the image picker's result.
         */
        private const val PICK_IMAGE_REQUEST = 1
    }

    /**
     * Kept as a field so the button listeners can dismiss the dialog after showUploadDialog
     * returns.
     */
    private var dialog: AlertDialog? = null

    @Inject
    lateinit var prefManager: UserPrefs

    private var profileImage: CircleImageView? = null
    private var aadhaarNumberInput: TextInputEditText? = null
    /**
     * Null until a picture has been read. validateAndSubmit refuses to submit while it is null or
     * empty.
     */
    private var encodedImage: String? = null
    /**
     * These lateinit views are assigned only in showUploadDialog, so reading them before that
     * dialog exists throws UninitializedPropertyAccessException.
     */
    private lateinit var progressBar: ProgressBar
    private lateinit var cardView1: CardView
    private lateinit var cardView2: CardView
    private lateinit var btnContinue: Button
    /**
     * Matched in onRequestPermissionsResult to continue to the picker.
     */
    private val storagePermissionRequestCode = 101
    private val dialogHelper by lazy { DialogHelper(this@AadhaarRequiredMessage) }
    private val connectivityChecker by lazy { ConnectivityChecker(this@AadhaarRequiredMessage) }
    /**
     * The lazy lookup runs on first access, which must come after setContentView in onCreate. An
     * earlier access would cache null for good.
     */
    val genderMessageView: TextView? by lazy { findViewById<TextView>(R.id.gender_msg) }
    val progressBarView: ProgressBar? by lazy { findViewById<ProgressBar>(R.id.progressBarApp) }
    val requiredMessageView: TextView? by lazy { findViewById<TextView>(R.id.required_msg) }

    private fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If the permission is already granted, the picker opens at once; otherwise the
                // request's answer arrives in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        storagePermissionRequestCode
                    )
                } else {
                    openImagePicker()
                }
        }
    }

    private fun checkMobileStatus() {
        val mobile = Mobile(phone = prefManager.mobile)
        NetworkModule.apiService.authenticUser(mobile)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // The spinner is hidden on every response. A non-2xx response does nothing
                    // more.
                    progressBarView?.visibility = View.GONE
                    if (response.isSuccessful) {
                        val body = response.body()
                        // The comparison is case-sensitive, so "Success" or a null body counts as
                        // not verified and opens the upload dialog.
                        if (body?.status.equals("success", ignoreCase = false)) {
                            openComingSoon()
                        } else {
                            showUploadDialog()
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    progressBarView?.visibility = View.GONE
                    t.message?.let { showShortToast(this@AadhaarRequiredMessage, it) }
                }
            })
    }

    private fun showUploadDialog() {
        // The root is null because the AlertDialog supplies the parent for the inflated view.
        val view = LayoutInflater.from(this).inflate(R.layout.adhar_upload_dialog, null)

        val builder = AlertDialog.Builder(this)
        builder.setView(view)

        val submitButton = view.findViewById<TextView>(R.id.okay)
        val cancelButton = view.findViewById<TextView>(R.id.cancel)
        // Stored in fields so onActivityResult, validateAndSubmit and submitAadhaar can reach
        // these views after this method returns.
        profileImage = view.findViewById(R.id.profile_image)
        aadhaarNumberInput = view.findViewById(R.id.aadhaar_number)
        progressBar = view.findViewById(R.id.progressBar)
        cardView1 = view.findViewById(R.id.cardView1)
        cardView2 = view.findViewById(R.id.cardView2)
        btnContinue = view.findViewById(R.id.continueBtn)

        val updateProfileButton = view.findViewById<CircleImageView>(R.id.updateProfile)
        updateProfileButton?.setOnClickListener {
            requestStoragePermission()
        }

        dialog = builder.create()
        dialog?.show()
        // Back presses and outside taps do not close the dialog, so only Cancel or Continue can
        // leave it.
        dialog?.setCancelable(false)
        submitButton.setOnClickListener {
            validateAndSubmit()
        }
        cancelButton.setOnClickListener {
            dialog?.dismiss()
            // After Cancel, the user stays on this screen and the required message explains why.
            requiredMessageView?.visibility = View.VISIBLE
        }
        btnContinue.setOnClickListener {
            dialog?.dismiss()
            openComingSoon()
        }
    }

    private fun openComingSoon() {
        startActivity(Intent(baseContext, ComingSoonActivity::class.java))
        // Finishing removes this screen from the back stack, so pressing back from
        // ComingSoonActivity does not return here.
        finish()
    }

    private fun openImagePicker() {
        // Picking is allowed only while connected; otherwise the helper's alert dialog is shown.
        if (connectivityChecker.isConnected()) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.action = Intent.ACTION_GET_CONTENT
            // The chooser's result comes back to onActivityResult under PICK_IMAGE_REQUEST.
            startActivityForResult(Intent.createChooser(intent, "Select image"), PICK_IMAGE_REQUEST)
        } else {
            dialogHelper.showCustomAlertDialog()
        }
    }

    private fun submitAadhaar() {
        progressBar.visibility = View.VISIBLE
        val mobile = prefManager.mobile
        val aadhaarNumber = aadhaarNumberInput?.text.toString()
        NetworkModule.apiService.authenticUserDetails(
            AadhaarDetails(
                mobile,
                aadhaarNumber,
                encodedImage
            )
        )
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Hidden before the outcome is checked, so it clears on success, error and
                    // failure alike.
                    progressBar.visibility = View.GONE
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body?.status.equals("success", ignoreCase = false)) {
                            // Success hides the form card and shows the confirmation card that
                            // holds the Continue button.
                            cardView1.visibility = View.GONE
                            cardView2.visibility = View.VISIBLE
                        } else {
                            response.body()?.message?.let { showShortToast(this@AadhaarRequiredMessage, it) }
                        }
                    } else if (response.code() == 502) {
                        showShortToast(this@AadhaarRequiredMessage, "Service is not Available, try again")
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    progressBar.visibility = View.GONE
                    t.message?.let { showShortToast(this@AadhaarRequiredMessage, it) }
                }
            })
    }

    private fun validateAndSubmit() {
        // Clears any earlier error so a stale message does not stay after the input is corrected.
        aadhaarNumberInput?.let { removeError(it) }
        val aadhaar_number = aadhaarNumberInput?.text.toString().trim()

        var cancel = false
        var focusView: View? = null

        // The checks stop at the first failure: photo, then empty number, then length. For
        // example, "1234 5678 9012" trims to 14 characters and is rejected, while "123456789012"
        // passes.
        if (encodedImage.isNullOrEmpty()) {
            profileImage?.borderColor = Color.parseColor("#ff4848")
            showShortToast(this, "please select profile pic")
            cancel = true
            focusView = profileImage
        } else if (TextUtils.isEmpty(aadhaar_number)) {
            aadhaarNumberInput?.error = getString(R.string.error_field_required)
            cancel = true
            focusView = aadhaarNumberInput
        } else if (aadhaar_number.length != 12) {
            aadhaarNumberInput?.error = "Invalid aadharNumber"
            cancel = true
            focusView = aadhaarNumberInput
        }
        // Focus moves to the first field that failed, so the user sees which input to correct.
        if (cancel) {
            //error on the field
            focusView?.requestFocus()
        } else {
            submitAadhaar()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Other request codes, cancelled picks and a null result intent are ignored.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && intent != null) {
            try {
                val mImageUri = intent.data
                // Turns the picked Uri into a file-system path so File can measure and read it.
                val fileUri = mImageUri?.let { UriPathResolver.getPath(this, it) }

                // A null resolved path makes File throw. The catch below tells the user, and
                // nothing is stored.
                val imageFilePath = File(fileUri)
                if (!imageFilePath.exists()) {
                    showShortToast(this, "could not read the image")
                } else {
                    // Converts bytes to KB by integer division. For example, 3,145,728 bytes gives
                    // 3072 and is accepted, and 6,291,456 bytes gives 6144 and is rejected by the
                    // 5000 limit.
                    val imageFileSize =
                        Math.round(imageFilePath.length().toFloat()) / 1024
                    if (imageFileSize < 5000) {
                        profileImage?.setImageURI(mImageUri)
                        // With only NO_PADDING set, trailing '=' characters are dropped, but
                        // Android still wraps the output with line breaks.
                        val imageByte = Base64.encode(
                            org.apache.commons.io.FileUtils.readFileToByteArray(
                                imageFilePath
                            ), Base64.NO_PADDING
                        )
                        // Base64 output is ASCII, so decoding it with the default charset keeps
                        // the text unchanged.
                        encodedImage = String(imageByte)
                    } else {
                        showShortToast(this, "image too big\n max size 5mb only!")
                    }
                }
            } catch (e: Exception) {
                // Any read failure lands here, and encodedImage keeps whatever image was chosen
                // before.
                e.printStackTrace()
                Log.e("Image:Select:Exp::", e.toString())
                showShortToast(this, "could not read the image")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_aadhaar_required_message)
        // The match is case-sensitive; any value other than exactly "Female" shows the gender
        // message instead.
        if (prefManager.gender.equals("Female")) {
            // Stays visible until a checkMobileStatus callback hides it.
            progressBarView?.visibility = View.VISIBLE
            checkMobileStatus()
        } else {
            requiredMessageView?.visibility = View.GONE
            genderMessageView?.visibility = View.VISIBLE
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // An empty result array, as when the request is interrupted, is ignored and opens nothing.
        if (requestCode == storagePermissionRequestCode && grantResults.isNotEmpty()) {
            //If permission is granted
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker()
            } else {
                showShortToast(this, "This Permission is required")
            }
        }
    }
}
