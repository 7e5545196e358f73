package com.alleno.security.newActivites

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.alleno.security.R
import com.alleno.security.adapters.ProductAdapter
import com.alleno.security.adapters.ApiProductAdapter
import com.alleno.security.adapters.SpaceItemDecoration
import com.alleno.security.helpers.showShortToast
import com.alleno.security.models.GetProductsResponse
import com.alleno.security.models.ProductModel
import com.alleno.security.models.ShoppingCart
import com.alleno.security.services.NetworkModule
import com.alleno.security.utils.AudioRecorder
import com.alleno.security.utils.ConnectivityChecker
import com.alleno.security.utils.DialogHelper
import com.alleno.security.utils.UserPrefs
import io.paperdb.Paper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows bundled product images in mainRecycler and server products in a three-column grid, with a
 * cart badge that opens MyCartActivity.
 */
class ProductActivity : ProductActivityBase(), AdapterView.OnItemSelectedListener {

    private lateinit var mainRecycler: RecyclerView
    lateinit var utilsHelper: UserPrefs
    private lateinit var productRecycler: RecyclerView
    private lateinit var products: ArrayList<ProductModel>
    private lateinit var productAdapter: ProductAdapter
    private var cartSizeView: TextView? = null

    private val progressBar by lazy { findViewById<ProgressBar>(R.id.progressBar) }

    private val productImages = intArrayOf(
        R.drawable.p1, R.drawable.p2, R.drawable.p3
    )

    private val cartCompanion: ShoppingCart.Companion by lazy { ShoppingCart.Companion }
    private val sosButton by lazy { findViewById<FloatingActionButton>(R.id.sosBtn) }
    private val connectionDialog by lazy { DialogHelper(this) }
    private val networkChecker by lazy { ConnectivityChecker(this) }

    private fun loadProducts() {
        progressBar?.visibility = View.VISIBLE
        val url = "https://developer.example/api/v1/product/getall"
        NetworkModule.apiService.getProducts(url).enqueue(object : Callback<GetProductsResponse> {
            override fun onResponse(call: Call<GetProductsResponse>, response: Response<GetProductsResponse>) {
                val getProductsResponse = response.body()

                // Hidden before the checks so the spinner clears on every response path.
                progressBar?.visibility = View.GONE
                if (response.isSuccessful) {
                    // A null body or any status other than "success" leaves the grid as it was and
                    // shows no toast.
                    if (getProductsResponse?.status.equals("success")) {
                        val data = getProductsResponse?.data
                        // Each successful load sets a new adapter, so the grid holds only the
                        // latest response.
                        val productAdapter = ApiProductAdapter(this@ProductActivity, data!!)
                        productRecycler.adapter = productAdapter
                        productAdapter.notifyDataSetChanged()
                    }
                } else {
                    // Only a message from the parsed body is shown; without one the failure is
                    // silent.
                    getProductsResponse?.message?.let { message ->
                        showShortToast(this@ProductActivity, message)
                    }
                }
            }

            // Transport failures also clear the spinner; the toast appears only when the throwable
            // carries a message.
            override fun onFailure(call: Call<GetProductsResponse>, t: Throwable) {
                progressBar?.visibility = View.GONE
                t.printStackTrace()
                t.message?.let { message ->
                    showShortToast(this@ProductActivity, message)
                }
            }
        })
    }

    /**
     * One item per entry in productImages with only image_drawable set, e.g. three drawables give
     * three items.
     */
    private fun createProductList(): ArrayList<ProductModel> {
        val products = ArrayList<ProductModel>()
        for (imageResId in productImages) {
            val product = ProductModel()
            product.image_drawable = imageResId
            products.add(product)
        }
        return products
    }

    private fun updateCartBadge() {
        cartSizeView?.let {
            it.text = cartCompanion.shoppingCartSize.toString()
            // An empty cart hides the badge; a cart of 3 shows "3".
            it.visibility = if (cartCompanion.shoppingCartSize > 0) View.VISIBLE else View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_products)

        // Paper is initialised before anything below can use its storage.
        Paper.init(this)
        mainRecycler = findViewById(R.id.mainProducts)
        productRecycler = findViewById(R.id.prductrecycle)
        cartSizeView = findViewById(R.id.cart_size)

        products = createProductList()
        productAdapter = ProductAdapter(this, products, "ProductList")
        mainRecycler.adapter = productAdapter
        mainRecycler.adapter?.notifyDataSetChanged()

        val itemDecoration = SpaceItemDecoration(this, R.dimen.item_offset)
        productRecycler.addItemDecoration(itemDecoration)
        productRecycler.setHasFixedSize(true)
        productRecycler.layoutManager = GridLayoutManager(productRecycler.context, 3)

        cartSizeView?.setOnClickListener {
            val cartIntent = Intent(this, MyCartActivity::class.java)
            startActivity(cartIntent)
        }

        AudioRecorder("/audiofile")

        updateCartBadge()

        // Without a connection no request is sent and the grid stays empty behind the dialog.
        if (networkChecker.isConnected()) {
            loadProducts()
        } else {
            connectionDialog.showCustomAlertDialog()
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Runs again on return from MyCartActivity, so the badge shows changes made there.
     */
    override fun onResume() {
        super.onResume()
        updateCartBadge() // Update the cart badge count
        if (networkChecker.isConnected()) {
            loadProducts()
        } else {
            connectionDialog.showCustomAlertDialog()
        }
    }
}
