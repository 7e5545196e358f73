/*
 * Shows the contents of the shared ShoppingCart, lets the user raise or lower each item's
 * quantity, and opens checkout. loadCart copies the cart list into cartItems, puts a new adapter
 * on the list, sums the total, and switches between the list and the empty-cart message.
 * updateCartSizeView keeps the count badge in step with it. Both run in onCreate and onResume and
 * after every quantity change, so the screen always reads the cart again instead of keeping its
 * own count.
 */
package com.alleno.security.newActivites

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
import com.alleno.security.R
import com.alleno.security.adapters.CartAdapter
import com.alleno.security.adapters.RecyclerItemClickListener
import com.alleno.security.databinding.ActivityMyCartBinding
import com.alleno.security.models.CartItem
import com.alleno.security.models.GetProductsResponse
import com.alleno.security.models.ShoppingCart.Companion as ShoppingCart
import de.hdodenhof.circleimageview.CircleImageView

class MyCartActivity : MyCartActivityBase<ActivityMyCartBinding>(R.layout.activity_my_cart) {

    /**
     * Lazy lookups resolve on first use, which happens only after super.onCreate has run.
     */
    private val cartSizeView: TextView by lazy { findViewById(R.id.cart_size) }
    private val cartInfoView: TextView by lazy { findViewById(R.id.cart_info) }
    private val cartItemsListView: RecyclerView by lazy { findViewById(R.id.cart_items_list) }
    /**
     * Snapshot taken by loadCart. The click handlers index into it by row position, so it must be
     * reloaded after every change to the cart.
     */
    private var cartItems: List<CartItem>? = null
    private val cartTotalPriceView: TextView by lazy { findViewById(R.id.cart_total_price) }
    private var cartAdapter: CartAdapter? = null
    val checkOutButton: Button by lazy { findViewById(R.id.check_out) }
    /**
     * Used only as the anchor view for snackbars.
     */
    val binding: ActivityMyCartBinding by viewBinding(ActivityMyCartBinding::bind)

    private fun setupListeners() {
        // The quantity buttons of a row get their click handlers only once the row itself reports
        // an item click. Each such click replaces the handlers, which capture that click's
        // position and quantity view.
        cartItemsListView.addOnItemTouchListener(RecyclerItemClickListener(this,
            object : RecyclerItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    val incrementView = view?.findViewById<CircleImageView>(R.id.increment_quantity)
                    // Unlike the safe-call lookup above, this cast throws if view is null or the
                    // row has no such view.
                    val decrementView = view?.findViewById<View>(R.id.decrement_quantity) as CircleImageView
                    val quantityTxt: TextView = view!!.findViewById(R.id.quantity)

                    //increment cart item quantity
                    incrementView?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Throws if cartItems is null, if the position is out of range, or if
                            // the product is null.
                            val product: GetProductsResponse.Product = cartItems?.get(position)?.product!!
                            // A fresh CartItem is built from the product rather than reusing the
                            // stored cart entry.
                            val cartItem: CartItem = CartItem(product)

                            ShoppingCart.addItem(cartItem)
                            updateCartSizeView()
                            // Reads the new quantity back from the cart by productId so the row's
                            // text matches the cart.
                            val q: Int = ShoppingCart.getProductQuantity(product.productId)
                            quantityTxt.text = q.toString()
                            Snackbar.make(binding.root, product.title + " added to your cart", Snackbar.LENGTH_LONG)
                                .show()
                            // Rebuilds the adapter and the total from the updated cart.
                            loadCart()
                        }
                    })

                    //decrement cart item quantity
                    decrementView.setOnClickListener(
                        object : View.OnClickListener {
                            override fun onClick(removeView: View) {
                                val product: GetProductsResponse.Product = cartItems?.get(position)?.product!!
                                val cartItem: CartItem = CartItem(product)
                                val removeContext: Context = removeView.context
                                ShoppingCart.removeItem(cartItem, removeContext)
                                updateCartSizeView()
                                val q: Int = ShoppingCart.getProductQuantity(product.productId)
                                quantityTxt.text = q.toString()
                                // Both branches reload the list and total; a drop to zero also
                                // removes the row.
                                if (q == 0) {
                                    timber.log.Timber.e("q::$q")
                                    loadCart()
                                    Snackbar.make(
                                        binding.root,
                                        product.title + " removed from your cart",
                                        Snackbar.LENGTH_LONG
                                    ).show()
                                } else {
                                    loadCart()
                                    Snackbar.make(
                                        binding.root,
                                        product.title + " quantity decremented!",
                                        Snackbar.LENGTH_LONG
                                    ).show()
                                }
                            }
                        })
                }
            }))
        checkOutButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(Intent(baseContext, CheckOutActivity::class.java))
            }
        })
    }

    /**
     * Shows the item count and hides the badge when the cart is empty. For example, a size of 3
     * shows "3" and a size of 0 hides the badge.
     */
    private fun updateCartSizeView() {
        cartSizeView?.apply {
            text = ShoppingCart.shoppingCartSize.toString()
            visibility = if (ShoppingCart.shoppingCartSize > 0) View.VISIBLE else View.GONE
        }
    }

    private fun loadCart() {
        cartItems = ShoppingCart.cart
        cartItems?.let {
            if (it.size > 0) {
                cartInfoView.visibility = View.GONE
                cartItemsListView.visibility = View.VISIBLE
                // A new adapter is made on every load, so the rows always reflect the cart as it
                // is at that moment.
                cartAdapter = CartAdapter(baseContext, cartItems)
                cartItemsListView.adapter = cartAdapter

                // # Calculate total price
                var totalPrice: Double = 0.0;
                cartItems?.let {
                    for (item: CartItem in it) {
                        // For example, an item priced 250.0 with quantity 2 plus one priced 100.0
                        // with quantity 1 gives 600.0, shown as "Rs 600.0".
                        totalPrice += item.product.price * item.quantity
                    }
                }
                cartTotalPriceView.text = "Rs $totalPrice"
                cartAdapter?.notifyDataSetChanged()
                // Returning here skips the empty-state settings below.
                return
            }
        }
        // Reached when the cart list is null or empty.
        cartTotalPriceView.text = "Rs 0.0"
        cartItemsListView.visibility = View.GONE
        cartInfoView.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })

        updateCartSizeView()
        loadCart()
        // Listeners are attached after the first load, so cartItems already holds the snapshot
        // they index into.
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        updateCartSizeView()
        // Reloads on every return to this screen, since another screen may have changed the shared
        // cart.
        loadCart()
    }
}
