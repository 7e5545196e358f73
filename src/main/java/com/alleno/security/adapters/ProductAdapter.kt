/*
 * Shows product images from a list of ProductModel through Glide, using a review-style item layout
 * when the from argument is ProductReviews and the standard product layout otherwise. Each bind
 * loads the image at its position and sets a click listener on the item.
 */
package com.alleno.security.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alleno.security.R
import com.alleno.security.activities.HomeActivity
import com.alleno.security.models.ProductModel

class ProductAdapter(ctx: Context, imageModelArrayList: ArrayList<ProductModel>, from: String) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>(){

    private val productList : ArrayList<ProductModel> = imageModelArrayList
    private   val inflater : LayoutInflater = LayoutInflater.from(ctx)
    /**
     * Serves both as Glide's context and as the target of the HomeActivity check on tap, so the
     * adapter behaves differently depending on which screen created it.
     */
    var context : Context = ctx
    private   var from = from
    private   val products : ArrayList<ProductModel> = imageModelArrayList


    override fun onBindViewHolder(myViewHolder: ProductViewHolder, position: Int) {

        Glide.with(context).
        load(productList.get(position)?.image_drawable).
        into(myViewHolder.imageView)
        // Inside HomeActivity every product shows the same message; elsewhere a tap does nothing.
        myViewHolder.itemView.setOnClickListener(){
            val viewContext = it.getContext()

            (context as? HomeActivity)?.showCreditsRequiredMessage()

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // Only the exact string ProductReviews changes the layout; any other value uses
        // product_item.
        var resource = when(from){
            "ProductReviews" -> R.layout.product_review_image_item
            else -> R.layout.product_item
        }
        var view = inflater.inflate(resource,parent,false)
        return ProductViewHolder(view)
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    class ProductViewHolder : RecyclerView.ViewHolder {

        val imageView : ImageView

        constructor(itemView: View) : super(itemView) {

            imageView = itemView.findViewById(R.id.image)

        }
    }
}
