/*
 * Shows one task passed in the launching Intent, lists the current user's earlier uploads for it,
 * and lets the user pick one image and submit it. onCreate fills the views and keeps only the
 * uploads whose uploader matches the stored email. Tapping the picker area runs
 * requestStoragePermission, then openImagePicker, and the picked image comes back in
 * onActivityResult. That handler keeps the image as a Base64 string in the companion object.
 * uploadTask sends that string with the stored taskId through NetworkModule.apiService.
 */
package com.alleno.security.newActivites

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import by.kirich1409.viewbindingdelegate.viewBinding
import com.alleno.security.R
import com.alleno.security.adapters.UploadAdapter
import com.alleno.security.databinding.ActivityTaskDetailsBinding
import com.alleno.security.helpers.loadImageWithGlide
import com.alleno.security.helpers.showLongToast
import com.alleno.security.helpers.showShortToast
import com.alleno.security.models.ResponseBody
import com.alleno.security.models.Task
import com.alleno.security.models.Upload
import com.alleno.security.models.UploadTaskImages
import com.alleno.security.services.NetworkModule
import com.alleno.security.utils.UriPathResolver
import com.alleno.security.utils.UserPrefs
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

class TaskDetailsActivity : TaskDetailsActivityBase(R.layout.activity_task_details) {


    /**
     * Supplies the email used to filter uploads and the token sent with each upload; it must be
     * set before onCreate reaches the upload loop, or reading it throws.
     */
    lateinit var prefManager: UserPrefs

    val titleView: TextView by lazy { findViewById(R.id.task_title) }
    val descriptionView: TextView by lazy { findViewById(R.id.task_description) }
    val metricsView: TextView by lazy { findViewById(R.id.task_metrics) }
    val taskImageView: ImageView by lazy { findViewById(R.id.task_img) }
    val chooseImageLayout: RelativeLayout by lazy { findViewById(R.id.choose_pic_lyt) }
    val userTaskImageView: ImageView by lazy { findViewById(R.id.task_image) }
    val updateTaskButton: Button by lazy { findViewById(R.id.updtae_task_btn) }
    val recyclerView: RecyclerView by lazy { findViewById(R.id.rv_taks_images) }
    private val binding by viewBinding(ActivityTaskDetailsBinding::bind)

    private val progressBar: ProgressBar by lazy { findViewById(R.id.progressBar_circle) }

    /**
     * Every upload on the task, taken as given from the Intent's Task.
     */
    private var allUploads: ArrayList<Upload> = arrayListOf()
    /**
     * Only the uploads whose uploadedBy equals the current email; this is the list the adapter
     * shows.
     */
    private var myUploads: ArrayList<Upload> = arrayListOf()
    val statusLayout: LinearLayout by lazy { findViewById(R.id.status_lyt) }

    /**
     * Acts only on the picker's request code with RESULT_OK and non-null data; a cancelled pick
     * leaves the earlier preview and Base64 string as they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (resultCode == RESULT_OK) {

                if (data != null) {
                    try {
                        val result = data.data
                        // A null Uri or a path that cannot be resolved makes the !! throw, which
                        // the catch below turns into the same toast as an unreadable file.
                        val path = baseContext?.let { UriPathResolver.getPath(it, result!!) }
                        val originalFile = File(path!!)
                        if (!originalFile.exists()) {
                            showShortToast(this, "Image could not be read")
                            return
                        }
                        // Read before the preview changes, so a failed read keeps the earlier picture.
                        val imageBytes = originalFile.readBytes()
                        chooseImageLayout.visibility = View.GONE
                        userTaskImageView.visibility = View.VISIBLE
                        userTaskImageView.setImageURI(result)
                        // NO_PADDING drops the trailing '=' characters, so 4 bytes (32 bits)
                        // encode to 6 characters instead of 8. Without NO_WRAP the encoder also
                        // breaks long output into lines.
                        selectedImageBase64 = Base64.encode(imageBytes, Base64.NO_PADDING).toString(charset("utf-8"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showShortToast(this, "Image could not be read")
                    }
                }
            }
        }
    }


    /**
     * Needs a "task" extra. If it is absent the cast of null to Task throws before any view is
     * filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById(R.id.task_toolbar))
        if (supportActionBar != null) {
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }
        }
        val extras = intent.extras
        val task = extras?.get("task") as Task
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = linearLayoutManager
        // Snaps the horizontal list to one item at a time, so uploads page like a gallery.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)

        titleView.text = task.title
        descriptionView.text = task.description
        metricsView.text = "${task.parameter} ${task.units}"
        loadImageWithGlide(taskImageView, task.imageUrl)
        // Stored in the companion so uploadTask can read it when the button is pressed.
        Companion.taskId = task.taskId
        // The companion keeps its value across instances, so a picture chosen for a previous task
        // is cleared here.
        selectedImageBase64 = ""
        allUploads = task.uploads
        // Exact string match on email; uploads by anyone else are left out.
        for (upload in allUploads) {
            if (upload.uploadedBy == prefManager.email) {
                myUploads.add(upload)
            }
        }
        // The status row is only switched on, never hidden here; with no uploads it keeps the
        // visibility set in the layout.
        if (myUploads.size > 0) {
            statusLayout.visibility = View.VISIBLE
        }

        recyclerView.adapter = UploadAdapter(this, myUploads)
        recyclerView.adapter?.notifyDataSetChanged()
        chooseImageLayout.setOnClickListener { requestStoragePermission() }
        updateTaskButton.setOnClickListener {
            uploadTask()
        }


    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Finishes on the toolbar's up arrow but still returns the superclass result for every
        // item.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shared by all instances of this activity for the life of the process, not per screen.
     */
    companion object {
        private const val REQUEST_CODE_PICK_IMAGE = 1
        private var selectedImageBase64: String = ""
        private var taskId = ""
        private const val PERMISSION_REQUEST_CODE = 101
    }


    /**
     * Handles only this screen's request. An empty grantResults means the request ended without an
     * answer and gets its own message.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker()
                } else {
                    showShortToast(this, "This Permission is required")
                }
            } else {
                showShortToast(this, "To add profile Image this permission needed")
            }
        }
    }

    private fun requestStoragePermission() {
        // When the permission is already granted the picker opens at once; otherwise the answer
        // arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                            this, Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                        this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), PERMISSION_REQUEST_CODE
                )
            } else {
                openImagePicker()
            }
        }
    }

    private fun openImagePicker() {
        // Opens a chooser for any image type. The answer comes back to onActivityResult under
        // REQUEST_CODE_PICK_IMAGE.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select image"), REQUEST_CODE_PICK_IMAGE)
    }

    /**
     * Refuses to send until an image has been picked, because onCreate resets the string to empty.
     * Otherwise it posts a single-image list with the token and task id and shows the spinner
     * until a callback fires.
     */
    private fun uploadTask() {
        val images = selectedImageBase64
        if (images.isEmpty()) {
            showLongToast(this, "please select Image")
            chooseImageLayout.requestFocus()
            return
        }
        progressBar.visibility = View.VISIBLE

        val call: Call<ResponseBody> =
                NetworkModule.apiService.uploadTaskImages(UploadTaskImages(prefManager.token, Companion.taskId, arrayListOf(images)))
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                progressBar.visibility = View.GONE
                val responseBody = response.body()
                // Only the exact status "success" closes the screen. A null body, as on an HTTP
                // error, just hides the spinner without a message.
                if (responseBody?.status == "success") {
                    responseBody.message?.let { showLongToast(this@TaskDetailsActivity, it) }
                    finish()
                } else {
                    responseBody?.message?.let { showLongToast(this@TaskDetailsActivity, it) }
                }
            }

            // Network or conversion failure: the spinner is hidden, and the error text is shown
            // only when there is one.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                progressBar.visibility = View.GONE
                t.message?.let { showShortToast(this@TaskDetailsActivity, it) }
            }
        })
    }
}
