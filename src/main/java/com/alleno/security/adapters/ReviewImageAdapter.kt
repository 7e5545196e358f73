/*
 * Shows a list of review image URLs, one ImageView per URL, loaded through loadImageWithGlide. The
 * list's element type allows null, and each entry is passed to the loader unchanged. Item count
 * and positions both come from the same list, so every bound position indexes it in range.
 */
package com.alleno.security.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alleno.security.R
import com.alleno.security.helpers.loadImageWithGlide

class ReviewImageAdapter(mCtx: Context, imgUrls: List<String?>) :
    RecyclerView.Adapter<ReviewImageAdapter.ReviewImageViewHolder>() {

    private val context: Context = mCtx

    //image urls of the review
    private val imageUrls = imgUrls
    //inflater is used to inflate a layout
    private val inflater: LayoutInflater = LayoutInflater.from(mCtx)

    override fun onBindViewHolder(holder: ReviewImageViewHolder, position: Int) {
        // The URL at this position goes straight to the loader with no null check here.
        loadImageWithGlide(holder.imageView, imageUrls[position])
    }

    //each view holder uses the product_review_image_item layout
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewImageViewHolder {
        // Every row uses the same layout, whatever the viewType.
        val v = inflater.inflate(R.layout.product_review_image_item, parent, false)
        return ReviewImageViewHolder(v, viewType)
    }

    override fun getItemCount(): Int = imageUrls.size


    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    inner class ReviewImageViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        /**
         * The ImageView is looked up once, when the holder is created, and reused on every rebind.
         */
        var imageView: ImageView = itemView.findViewById(R.id.image)

        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {}
            })
        }
    }
}
