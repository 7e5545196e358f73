/*
 * Runs a ten-question location audit: each row of a RecyclerView holds a RatingBar, and each
 * rating the user sets is written into a Gson JsonObject under a key chosen by the row's position.
 * A comment, a time slot from the radio buttons and an optional gallery or camera image go along
 * with the ratings. The image is stored as Base64 text in AppStateFlows. On submit, every unrated
 * key is filled with 0, the current address and time slot are added, and everything is posted
 * through NetworkModule.apiService.fullAudit. Only a reply whose status is "success" updates the
 * stored audit date, the audit credits and the shared audit count.
 */
package com.alleno.security.newActivites

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.JsonObject
import com.alleno.security.R
import com.alleno.security.adapters.AuditAdapter
import com.alleno.security.adapters.AuditItem
import com.alleno.security.adapters.RecyclerItemClickListener
import com.alleno.security.databinding.ActivityFullAduitBinding
import com.alleno.security.helpers.getTrimmedText
import com.alleno.security.helpers.showShortToast
import com.alleno.security.models.FullAuditParams
import com.alleno.security.models.ResponseBody
import com.alleno.security.repository.LocationRepository
import com.alleno.security.services.NetworkModule
import com.alleno.security.utils.AppStateFlows
import com.alleno.security.utils.ConnectivityChecker
import com.alleno.security.utils.DialogHelper
import com.alleno.security.utils.MapHelper
import com.alleno.security.utils.UriPathResolver
import com.alleno.security.utils.UserPrefs
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FullAduitActivity : BaseAuditActivity(R.layout.activity_full_aduit) {

    lateinit var recyclerView: RecyclerView
    lateinit var submitButton: Button
    lateinit var progressBar: ProgressBar
    /**
     * The order of these rows is the position order that getPropertyName turns into JSON keys.
     */
    lateinit var auditList: ArrayList<AuditItem>
    /**
     * Holds every answer for as long as the activity lives and is never cleared after a submit, so
     * a second submit sends the earlier ratings again.
     */
    lateinit var formData: JsonObject
    /**
     * Lists the same keys in the same order as getPropertyName. validateAndSubmitForm walks this
     * list to give a 0 to every key the user did not rate.
     */
    private lateinit var locationProperties: ArrayList<String>
    lateinit var mobileNumber: String
    lateinit var prefManager: UserPrefs
    lateinit var ratingBar: RatingBar
    /**
     * Used in submitAudit only to drop the time of day from the current date, by formatting it and
     * parsing it back.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    private val commentTextArea: EditText by lazy { findViewById(R.id.textArea_comment) }
    private val cameraIcon: AppCompatImageView by lazy { findViewById(R.id.camera_icon) }
    private val attachmentIcon: AppCompatImageView by lazy { findViewById(R.id.attachment_icon) }
    private val dialogHelper by lazy { DialogHelper(this) }
    private val connectivityChecker by lazy { ConnectivityChecker(this) }
    val binding: ActivityFullAduitBinding by viewBinding(ActivityFullAduitBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize views
        recyclerView = findViewById(R.id.recyclerView)
        submitButton = findViewById(R.id.submit)
        progressBar = findViewById(R.id.progressBarLogin)
        mobileNumber = this.prefManager.mobile
        // A new audit starts with no time slot; a recreated one keeps the slot its checked button shows.
        if (savedInstanceState == null) selectedTimeSlot = ""

        recyclerView.isNestedScrollingEnabled = false
        // formData is assigned before setupListeners registers the rating listeners that write
        // into it.
        initializeRecyclerView()
        formData = JsonObject()
        setupListeners()
    }

    private fun initializeRecyclerView() {
        auditList = ArrayList()
        populateAuditList()
        val auditAdapter = AuditAdapter(this, auditList)
        recyclerView.adapter = auditAdapter
    }

    private fun populateAuditList() {
        locationProperties = ArrayList()
        locationProperties.add("Light")
        locationProperties.add("Visibility")
        locationProperties.add("people")
        locationProperties.add("Security")
        locationProperties.add("WalkPath")
        locationProperties.add("PublicTransport")
        locationProperties.add("GenderUsage")
        locationProperties.add("Felling")
        locationProperties.add("Openness")
        locationProperties.add("doYouKnowCrimeBefore")

        // Row 0 here becomes key "Light", row 9 becomes "doYouKnowCrimeBefore", and so on.
        // Reordering, adding or removing rows must be matched in locationProperties and
        // getPropertyName, or ratings land under the wrong key.
        auditList.add(AuditItem("Lighting", "How is the street lights condition?", "#F7B07B", R.mipmap.light))
        auditList.add(AuditItem("Visibility", "How is this location visible?", "#FCD259", R.mipmap.view))
        auditList.add(AuditItem("People", "How are people around the area?", "#FA817E", R.mipmap.networking))
        auditList.add(AuditItem("Security", "How is the level of security?", "#9A78FC", R.mipmap.policeman))
        auditList.add(AuditItem("Walk path", "How clear is the walkable path?", "#EA7D78", R.mipmap.walk))
        auditList.add(AuditItem("Public \nTransport", "How is the public transport facility?", "#F3A17C", R.mipmap.public_trans))
        auditList.add(AuditItem("Gender \nUsage", "How frequently do you see children and women?", "#79F7EB", R.mipmap.gender))
        auditList.add(AuditItem("Feel", "How do you feel about this area?", "#9E7EF9", R.mipmap.feeling))
        auditList.add(AuditItem("Openness", "How easily can you see everything around you?", "#579D23", R.mipmap.open))
        auditList.add(AuditItem("Crime", "Rate 5 if no crimes have happened in this area", "#B33A36", R.mipmap.crime))
    }

    private fun setupListeners() {
        // Lets the comment box scroll its own text inside the scrolling layout; see
        // disallowInterceptTouchListener.
        commentTextArea.setOnTouchListener(disallowInterceptTouchListener)

        val rowListener = object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The rating listener is attached to each row as the row is laid out, and again
                // when the row is tapped through this item listener.
                ratingBar = view!!.findViewById(R.id.ratingbar)
                ratingBar.onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener {
                    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
                        // Only changes made by the user's finger are recorded, so ratings set from
                        // code or restored by the view do not write into formData.
                        if (fromUser) {
                            try {
                                // The float rating is rounded and stored as a string, so a rating
                                // of 3.5 becomes "4", and a later change to the same row replaces
                                // that value.
                                formData.addProperty(getPropertyName(position), Math.round(ratingBar!!.rating).toString())
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
        recyclerView.addOnItemTouchListener(RecyclerItemClickListener(this, rowListener))
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            // Attaching the listener as soon as a row appears lets the user rate a row without
            // tapping it first. The row's adapter position picks its key.
            override fun onChildViewAttachedToWindow(view: View) = rowListener.onItemClick(view, recyclerView.getChildAdapterPosition(view))
            override fun onChildViewDetachedFromWindow(view: View) {}
        })

        submitButton.setOnClickListener {
            // When there is no network, the dialog is shown and nothing is sent, so formData stays
            // as it is.
            if (connectivityChecker.isNetworkAvailable()) {
                validateAndSubmitForm()
            } else {
                dialogHelper.showCustomAlertDialog()
            }
        }

        cameraIcon.setOnClickListener {
            requestCameraPermission()
        }

        attachmentIcon.setOnClickListener {
            requestGalleryPermission()
        }
    }

    /**
     * Turns a row position into the JSON key for that row, for example 3 gives "Security". Any
     * position outside 0 to 9 gives null.
     */
    private fun getPropertyName(index: Int): String? {
        return when (index) {
            0 -> "Light"
            1 -> "Visibility"
            2 -> "people"
            3 -> "Security"
            4 -> "WalkPath"
            5 -> "PublicTransport"
            6 -> "GenderUsage"
            7 -> "Felling"
            8 -> "Openness"
            9 -> "doYouKnowCrimeBefore"
            else -> null
        }
    }

    private fun validateAndSubmitForm() {
        progressBar.visibility = View.VISIBLE
        // The address is looked up from the last latitude and longitude in LocationRepository,
        // before the request is built.
        val address = MapHelper().getAddress(this, LocationRepository.currentLatitude, LocationRepository.currentLongitude)

        try {
            // Unrated properties are sent as 0
            for (property in locationProperties) {
                // A key the user already rated keeps its rounded string value. If the user rated
                // only "Light" as "4", the other nine keys are added as the number 0.
                if (!formData.has(property)) {
                    formData.addProperty(property, 0)
                }
            }
            formData.addProperty("location", address)
            submitAudit()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun submitAudit() {
        val currentDate = Date()
        val dateString = dateFormat.format(currentDate)
        // The result is the current day at local midnight. Only this value, and not the formatted
        // text, is stored on success.
        val datetime = dateFormat.parse(dateString)

        // The comment goes through AppStateFlows, and the request reads it back from there,
        // together with whatever image the last pick or capture left in auditImageFlow.
        AppStateFlows.auditCommentFlow.value = getTrimmedText(commentTextArea)

        formData.addProperty("time", selectedTimeSlot)
        Log.e("userComment::", "check::" + AppStateFlows.auditCommentFlow.value)

        NetworkModule.apiService.fullAudit(
            FullAuditParams(mobileNumber, formData, AppStateFlows.auditImageFlow.value, AppStateFlows.auditCommentFlow.value, prefManager.fullName)
        ).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                progressBar.visibility = View.GONE
                val body = response.body()

                if (response.isSuccessful) {
                    // The audit count and credits change only when the body reports status
                    // "success". Any other successful response shows its message.
                    if (body?.status == "success") {
                        // Stores the Date's own toString text for local midnight, not the
                        // yyyy-MM-dd text built above.
                        prefManager.lastAuditDate = datetime.toString()
                        AppStateFlows.countFlow.value = AppStateFlows.countFlow.value + 1
                        prefManager.auditCredits = body.auditCredits

                        dialogHelper.showFullAuditSuccessDialog()
                    } else {
                        body?.message?.let { showShortToast(this@FullAduitActivity, it) }
                    }
                } else {
                    // Retrofit gives a null body for an unsuccessful HTTP response, so this branch
                    // falls back to the fixed text.
                    showShortToast(this@FullAduitActivity, body?.message ?: "Server not responding")
                }
            }

            // Called for network errors and for replies that cannot be converted. The progress bar
            // is hidden and no stored value changes.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                progressBar.visibility = View.GONE
                t.printStackTrace()
                showShortToast(this@FullAduitActivity, "Server not responding")
            }
        })
    }

    /**
     * While a finger is down on the view, the parent is asked not to take the touch over for its
     * own scrolling, so the text area can scroll. ACTION_UP hands the gesture back to the parent.
     */
    private val disallowInterceptTouchListener: View.OnTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            v?.parent?.requestDisallowInterceptTouchEvent(true)
            if (event?.action == MotionEvent.ACTION_UP) {
                v?.parent?.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false lets the EditText still handle the event itself, for example to
            // place the cursor.
            return false
        }
    }

    /**
     * Sets the shared slot only when a known option is checked. Any other view or id leaves the
     * slot as it was, and the current slot is returned in every case.
     */
    fun onRadioButtonClicked(view: View): String {
        if (view is RadioButton) {
            val checked = view.isChecked
            when (view.getId()) {
                R.id.option1 -> if (checked) {
                    selectedTimeSlot = "6am to 7pm"
                }
                R.id.option2 -> if (checked) {
                    selectedTimeSlot = "7pm to 12am"
                }
                R.id.option3 -> if (checked) {
                    selectedTimeSlot = "12am to 6am"
                }
            }
        }
        return selectedTimeSlot
    }

    private fun openGallery() {
        val galleryIntent =
            Intent(Intent.ACTION_GET_CONTENT)
        galleryIntent.setType("image/*")
        // The read flag goes to the app that returns the picked image, so this activity can read
        // the returned content URI.
        galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT)
        startActivityForResult(Intent.createChooser(galleryIntent, "Select image"), REQUEST_GALLERY)
    }

    private fun openCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // No output URI is given, so the result comes back in onActivityResult as a small Bitmap
        // in the "data" extra.
        startActivityForResult(cameraIntent, REQUEST_CAMERA_CAPTURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            try {
                // The content URI is resolved to a file path so that the file's bytes can be read.
                // A null path or URI throws here, and the catch below shows the toast.
                val filePath = baseContext?.let { UriPathResolver.getPath(it, data.data!!) }
                val imageFile = File(filePath!!)

                if (imageFile.exists()) {
                    binding.imageView.visibility = View.VISIBLE
                    binding.imageView.setImageURI(data.data)

                    // Without NO_WRAP the encoder breaks lines every 76 characters. With
                    // NO_PADDING, 10 bytes become 14 characters instead of 16.
                    val base64 = Base64.encode(imageFile.readBytes(), Base64.NO_PADDING)
                    AppStateFlows.auditImageFlow.value = String(base64)
                } else {
                    showShortToast(this, "This image can't be read")
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                showShortToast(this, "This image can't be read")
            }
        }

        if (requestCode == REQUEST_CAMERA_CAPTURE && resultCode == Activity.RESULT_OK && data != null) {
            try {
                val extras = data.extras
                // If there are no extras the cast of null throws, and the catch below only logs
                // it, so the preview and the stored image stay as they were.
                val imageBitmap = extras?.get("data") as Bitmap

                // Find the ImageView and set the Bitmap
                binding.imageView.visibility = View.VISIBLE
                binding.imageView.setImageBitmap(imageBitmap)

                // Convert the Bitmap to Base64
                val outputStream = ByteArrayOutputStream()
                // PNG is lossless, so the quality value of 100 has no effect. The whole thumbnail
                // is encoded.
                imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                val base64 = Base64.encode(outputStream.toByteArray(), Base64.NO_PADDING)
                AppStateFlows.auditImageFlow.value = String(base64)  // Converting Base64 to a string
            } catch (e: Exception) {
                Log.e("camera::", "check:" + e.message)
            }
        }
    }

    private fun requestGalleryPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If permission has not been granted yet, the request's answer arrives in
            // onRequestPermissionsResult with code 101, which then opens the gallery.
            val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    PERMISSION_STORAGE_REQUEST
                )
            } else {
                openGallery()
            }
        }
    }

    private fun requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If permission has not been granted yet, the answer arrives in
            // onRequestPermissionsResult with code 100, which then opens the camera.
            val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.CAMERA),
                    PERMISSION_CAMERA_REQUEST
                )
            } else {
                openCamera()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_STORAGE_REQUEST) {
            // An empty result array means the request was interrupted before the user answered,
            // and that case gets its own message.
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery()
                } else {
                    showShortToast(this, "This Permission is required")
                }
            } else {
                showShortToast(this, "To add profile Image this permission needed")
            }
        }
        if (requestCode == PERMISSION_CAMERA_REQUEST) {
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera()
                } else {
                    showShortToast(this, "This Permission is required")
                }
            } else {
                showShortToast(this, "To tack picture this permission needed")
            }
        }
    }

    companion object {
        /**
         * The two result codes and the two permission codes are kept distinct so that each
         * callback can tell which request it is answering.
         */
        private const val REQUEST_GALLERY = 1
        private const val PERMISSION_STORAGE_REQUEST = 101
        private const val PERMISSION_CAMERA_REQUEST = 100
        private const val REQUEST_CAMERA_CAPTURE = 1888
        /**
         * This is held in the companion object, so the chosen slot survives activity recreation
         * while the process lives; onCreate clears it for a new audit.
         */
        private var selectedTimeSlot = ""
    }
}
