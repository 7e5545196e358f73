/*
 * Displays a list of products as rows built from the top_item layout. onCreateViewHolder inflates
 * a row, wraps it in a ProductViewHolder that finds its image and two text views once, and
 * attaches the shared click listener. onBindViewHolder later fills that holder from the product at
 * the requested position. The adapter stores the list it was given rather than a copy, so changes
 * to that list show up only after the adapter is notified of them.
 */
package com.alleno.security.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alleno.security.R
import com.alleno.security.helpers.loadImageWithGlide
import com.alleno.security.models.GetProductsResponse
import com.alleno.security.newActivites.ComingSoonActivity

/**
 * Keeps the caller's list as given. Positions index it directly, and its size is the item count.
 */
class ApiProductAdapter(mCtx: Context, listdata: ArrayList<GetProductsResponse.Product>) :
    RecyclerView.Adapter<ApiProductAdapter.ProductViewHolder>() {

    private val context: Context
    private val products: ArrayList<GetProductsResponse.Product>

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // products[position] throws IndexOutOfBoundsException if the list shrank without the
        // adapter being notified, because position comes from the count RecyclerView last saw.
        holder.bind(products[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The parent is passed so the row gets its layout params, and false leaves attaching the
        // row to RecyclerView.
        val listItem = layoutInflater.inflate(R.layout.top_item, parent, false)
        val holder = ProductViewHolder(listItem)
        // The listener is attached once per created holder, not on each bind, so recycled rows
        // keep it. Every row opens ComingSoonActivity whatever product it shows.
        holder.itemView.setOnClickListener(ComingSoonClickListener)
        return holder
    }

    override fun getItemCount(): Int {
        return products.size
    }

    init {
        context = mCtx
        products = listdata
    }

    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These lookups run once per holder, so rebinding a recycled row only changes its
         * contents.
         */
        private val thumbnail: ImageView = itemView.findViewById(R.id.iv)
        private val title: TextView = itemView.findViewById(R.id.tv)

        private val price: TextView

        fun bind(product: GetProductsResponse.Product) {
            loadImageWithGlide(thumbnail,product.productUrl)
            title.setText(product.title)
            // Shows "Rs. " followed by the price's string form, e.g. 499 gives "Rs. 499".
            price.setText("Rs. "+product.price)
        }

        init {
            price = itemView.findViewById(R.id.textPrice)
        }
    }

    /**
     * One stateless instance is shared by all rows. It takes the context from the clicked view, so
     * it holds no reference to any activity.
     */
    object ComingSoonClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val context:Context = view.context
            context.startActivity(Intent(context, ComingSoonActivity::class.java))
        }
    }
}
