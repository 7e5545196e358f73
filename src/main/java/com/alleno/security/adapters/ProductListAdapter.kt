/*
 * Shows products in a RecyclerView. Each row gets the product image, loaded from productUrl, plus
 * the title and a price with a currency sign. The adapter keeps the caller's list reference and
 * reads it by position on every bind.
 */
package com.alleno.security.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alleno.security.R
import com.alleno.security.helpers.loadImageWithGlide
import com.alleno.security.models.GetProductsResponse

class ProductListAdapter(ctx: Context, private val listdata:ArrayList<GetProductsResponse.Product>): RecyclerView.Adapter<ProductListAdapter.ProductViewHolder>(){

    /**
     * Created once from the constructor context and reused for every row.
     */
    private val inflater:LayoutInflater = LayoutInflater.from(ctx)

    inner class ProductViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var titleView:TextView = itemView.findViewById(R.id.tv)
        var priceView:TextView = itemView.findViewById(R.id.textPrice)
        var imageView:ImageView = itemView.findViewById(R.id.iv)
    }
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        loadImageWithGlide(holder.imageView, listdata[position].productUrl)
        holder.titleView.text = listdata[position].title
        // The price is prefixed with a currency sign written as a Unicode escape, then a space. A
        // price of 250 shows as that sign followed by "250".
        val price = "\u20B9 " + listdata[position].price.toString()
        holder.priceView.text = price

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.top_item, parent, false)
        return ProductViewHolder(view)
    }

    /**
     * Follows the size of the list the caller passed in. Changes to that list appear only after
     * the adapter is notified.
     */
    override fun getItemCount(): Int = listdata.size
}
