/*
 * Lists cart entries, showing each product's round image, title, price and quantity. The adapter
 * only picks the entry for a position; the holder fills its own views through bind. Both the list
 * and its entries are nullable, but onBindViewHolder and getItemCount dereference them with !!. A
 * null list or a null entry therefore throws NullPointerException.
 */
package com.alleno.security.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alleno.security.R
import com.alleno.security.helpers.loadCircleImageWithGlide
import com.alleno.security.models.CartItem
import de.hdodenhof.circleimageview.CircleImageView

class CartAdapter(mCtx: Context, private val items: List<CartItem?>?) : RecyclerView.Adapter<CartAdapter.CartViewHolder>() {
    private val context: Context = mCtx

    /**
     * This is a nested class, not an inner one, so it keeps no reference to the adapter. All its
     * data arrives through bind.
     */
    class CartViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        //views in cart_item_view layout
        private var productImage: CircleImageView = itemView.findViewById(R.id.product_image_cart)
        private var titleView: TextView = itemView.findViewById(R.id.product_tile)
        private var priceView: TextView = itemView.findViewById(R.id.price)
        private var quantityView: TextView = itemView.findViewById(R.id.quantity)

        //binding view
        fun bind(cartItem: CartItem){
            val product = cartItem.product
            loadCircleImageWithGlide(productImage, product.productUrl)
            titleView.text = product.title
            // The price is joined as text after the "Rs. " prefix, so a price of 499 shows as "Rs.
            // 499".
            priceView.text = "Rs. "+product.price
            quantityView.text = cartItem.quantity.toString()
        }
    }
    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        // When items is null, the safe call gives null, and the !! on the next line throws.
        val cartItem = items?.get(position)
        holder.bind(cartItem!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        // The inflater is taken from the parent's context on each call rather than stored.
        val inflater = LayoutInflater.from(parent.context)
        val listItem = inflater.inflate(R.layout.cart_item_view, parent, false)
        return CartViewHolder(listItem)
    }

    override fun getItemCount(): Int {
        // Throws NullPointerException when the adapter was built with a null list.
        return items!!.size
    }
}
