/*
 * Shows two product grids, a cart badge and an SOS button. onCreateView inflates the layout, fills
 * one grid from three bundled drawables and sets up the other as a three-column grid.
 * onViewCreated and onResume both check connectivity and either call loadProducts or show an alert
 * dialog, so the fetch can run twice on first display. When the request succeeds, loadProducts
 * fills the second grid with the server data. prefManager is lateinit and must be assigned before
 * the SOS button is tapped, or reading it throws.
 */
package com.alleno.security.fragments

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.alleno.security.R
import com.alleno.security.activities.AddSecurityQuestion
import com.alleno.security.adapters.ApiProductAdapter
import com.alleno.security.adapters.ProductAdapter
import com.alleno.security.adapters.SpaceItemDecoration
import com.alleno.security.helpers.showLongToast
import com.alleno.security.helpers.showShortToast
import com.alleno.security.helpers.shareLocation
import com.alleno.security.models.GetProductsResponse
import com.alleno.security.models.ProductModel
import com.alleno.security.models.ShoppingCart
import com.alleno.security.newActivites.MyCartActivity
import com.alleno.security.repository.LocationRepository
import com.alleno.security.repository.LogRepository
import com.alleno.security.services.NetworkModule
import com.alleno.security.utils.AudioRecorder
import com.alleno.security.utils.ConnectivityChecker
import com.alleno.security.utils.DialogHelper
import com.alleno.security.utils.FlagHolder
import com.alleno.security.utils.UserPrefs

import io.paperdb.Paper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductsFragment : ProductsFragmentBase(), AdapterView.OnItemSelectedListener {
    private var productAdapter: ProductAdapter? = null
    private var audioPlayer: AudioRecorder? = null
    /**
     * Matched against the request code in onRequestPermissionsResult; it stays 0 unless
     * reassigned.
     */
    private var permissionRequestCode = 0

    private var productRecycler: RecyclerView? = null
    private var mainProducts: RecyclerView? = null

    private var products: ArrayList<ProductModel>? = null

    /**
     * buildProductList makes one item per id, so the local grid holds three items.
     */
    private val productImages = intArrayOf(R.drawable.p1, R.drawable.p2, R.drawable.p3)
    private var cartSizeView: TextView? = null

    /**
     * Looked up in the current view on each read, so a recreated view's own spinner is used.
     */
    private val progressBar get() = view?.findViewById<ProgressBar>(R.id.progressBar)
    /**
     * Resolved on first use; updateCartBadge reads shoppingCartSize through it.
     */
    private val shoppingCartCompanion by lazy { ShoppingCart.Companion }
    /**
     * Looked up in the current view on each read; onViewCreated reads it once the view exists.
     */
    private val sosButton get() = view?.findViewById<FloatingActionButton>(R.id.sosBtn)
    private val dialogHelper by lazy { DialogHelper(activity) }

   private val connectivityChecker by lazy { ConnectivityChecker(context) }

    lateinit var logRepository: LogRepository

    lateinit var prefManager: UserPrefs

    private fun loadProducts() {
        progressBar?.visibility = View.VISIBLE

        // Runs asynchronously; the callbacks below run after the request finishes, possibly after
        // the view is gone, which is why progressBar is read with a safe call.
        NetworkModule.apiService.getProducts("https://developer.products.example/api/v1/product/getall").enqueue(object : Callback<GetProductsResponse> {
            override fun onResponse(call: Call<GetProductsResponse>, response: Response<GetProductsResponse>) {
                // Retrofit gives a null body for non-2xx responses, so the error-branch toast
                // appears only when a body with a message exists.
                val model = response.body()
                progressBar?.visibility = View.GONE

                if (response.isSuccessful) {
                    // Only a "success" status replaces the adapter; any other status leaves the
                    // grid as it was and shows nothing.
                    if (model?.status == "success") {
                        val productsList = model!!.data
                        // If the fragment is detached, context is null, so the adapter is null and
                        // the grid is cleared.
                        val adapter = context?.let { ApiProductAdapter(it, productsList) }
                        productRecycler!!.adapter = adapter
                        adapter?.notifyDataSetChanged()
                    }
                } else model?.message?.let { showShortToast(this@ProductsFragment, it) }
            }

            override fun onFailure(call: Call<GetProductsResponse>, t: Throwable) {
                progressBar?.visibility = View.GONE
                t.printStackTrace()
                t.message?.let { showShortToast(this@ProductsFragment, it) }
            }
        })
    }

    /**
     * For example, the three drawable ids give three ProductModel objects with only image_drawable
     * set.
     */
    private fun buildProductList(): ArrayList<ProductModel> = ArrayList<ProductModel>().apply {
        for (i in productImages) {
            val model = ProductModel()
            model.image_drawable = i
            add(model)
        }
    }

    private fun sendEmergencyMessage() {
        // Turns the flag on before sending; it is left on afterwards.
        if (!FlagHolder.isEnabled()) FlagHolder.setEnabled(true)
        // Joins the coordinates as "lat,long", e.g. 12.5 and 77.25 become "12.5,77.25", then sends
        // them to the stored mobile number.
        val locationCoordinates = LocationRepository.getCurrentLatitude().toString() + "," + LocationRepository.getCurrentLongitude().toString()
        shareLocation(this, prefManager.mobile, locationCoordinates)
    }

    private fun playAudio() {
      audioPlayer?.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.activity_products, container, false)

        Paper.init(requireContext())

        mainProducts = rootView.findViewById<View>(R.id.mainProducts) as RecyclerView
        productRecycler = rootView.findViewById<View>(R.id.prductrecycle) as RecyclerView
        cartSizeView = rootView.findViewById(R.id.cart_size)

        products = buildProductList()
        // A null activity leaves productAdapter null, and the grid then shows nothing.
        productAdapter = activity?.let { ProductAdapter(it, products!!, "ProductList") }
        mainProducts!!.adapter = productAdapter
        mainProducts!!.adapter!!.notifyDataSetChanged()

        productRecycler!!.apply {
            // context!! holds here because onCreateView runs while the fragment is attached.
            addItemDecoration(SpaceItemDecoration(this@ProductsFragment.context!!, R.dimen.item_offset))
            setHasFixedSize(true)
            // The layout manager is set here, but the adapter arrives later from loadProducts.
            layoutManager = GridLayoutManager(context, 3)
        }

        cartSizeView?.setOnClickListener { startActivity(Intent(context, MyCartActivity::class.java)) }

        return rootView
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {}

    override fun onNothingSelected(parent: AdapterView<*>) {}

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty()) {
            // The recorder starts only when the first three results are all granted; otherwise a
            // toast asks for the permission.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                playAudio()
            } else showShortToast(this, "This Permission is required")
        }
    }

    /**
     * For example, a cart size of 2 shows "2", while a size of 0 hides the badge.
     */
    private fun updateCartBadge() {
        cartSizeView?.apply {
            text = shoppingCartCompanion.shoppingCartSize.toString()
            visibility = if (shoppingCartCompanion.shoppingCartSize > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Runs on every return, e.g. from MyCartActivity, so the badge and server products stay
     * current.
     */
    override fun onResume() {
        super.onResume()
        updateCartBadge()
        if(connectivityChecker.isConnected())
            loadProducts()
        else dialogHelper.showCustomAlertDialog()
    }

    override fun onDestroyView() {
        // Stops the recorder before the view is torn down; onViewCreated creates a new one for the
        // next view.
        audioPlayer?.stop()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new recorder is made for each view, using the path "/audiofile"; playAudio starts it.
        audioPlayer = AudioRecorder("/audiofile")

        updateCartBadge()
        if(connectivityChecker.isConnected())
            loadProducts()
        else dialogHelper.showCustomAlertDialog()
        sosButton?.setOnClickListener {
            // Without saved security questions, the user is sent to add them instead of sending
            // the alert.
            if (prefManager.isSqAdded) {
                sendEmergencyMessage()
                // The countdown dialog is shown after the location has already been sent.
                dialogHelper.showCountdownDialog()
            } else {
                showLongToast(this,"add Your Security Questions")
                Intent(context, AddSecurityQuestion::class.java).apply {
                    // CLEAR_TOP reuses an existing AddSecurityQuestion in the task and clears the
                    // activities above it.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(this)
                }
            }
        }
    }
}
