/*
 * Shows customer reviews: name, star rating, date and comment. Each row also has a round colored
 * avatar and a nested RecyclerView for the review's photos. The photos are handed to a
 * ProductAdapter with the "ProductReviews" tag. The stored context exists to build that nested
 * adapter during each bind.
 */
package com.alleno.security.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alleno.security.R
import com.alleno.security.models.CustomerReviews

class ReviewAdapter(ctx: Context, reviewArray: ArrayList<CustomerReviews>):RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder>() {

    /**
     * Kept so that onBindViewHolder can construct the nested ProductAdapter.
     */
    private var context: Context = ctx
    private val reviews = reviewArray
    private val inflater:LayoutInflater = LayoutInflater.from(ctx)
    class ReviewViewHolder(itemView:View): RecyclerView.ViewHolder(itemView){
        var nameView: TextView = itemView.findViewById(R.id.customer_name)
        var commentView: TextView = itemView.findViewById(R.id.comment)
        var dateView:TextView = itemView.findViewById(R.id.review_date)
        var ratingBar: RatingBar = itemView.findViewById(R.id.ratingBar)
        // Declared nullable, yet bind dereferences it with !!, so the layout has to contain the
        // review_pics id. The same holds for profile below.
        var picsView: RecyclerView? = itemView.findViewById(R.id.review_pics)
        var profileView: TextView? = itemView.findViewById(R.id.profile)
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        //getting review at each position
        val review = reviews[position]

        // A new oval drawable with a fixed color is built on every bind and set as the avatar
        // background.
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.OVAL
        shape.setColor(Color.parseColor("#A1887F"))
        holder.profileView?.background = shape
        holder.profileView!!.text = "JD"

        holder.nameView.text = review.customerName
        // The rating is passed to the RatingBar as is. The bar's own star count and step size
        // decide how it is drawn.
        holder.ratingBar.rating = review.rating
        holder.dateView.text = review.date
        holder.commentView.text = review.comment
        //review photos are shown with the product adapter
        holder.picsView!!.adapter = review.photos?.let { ProductAdapter(context, it, "ProductReviews") }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        // attachToRoot is false because the RecyclerView adds the view itself.
        val v = inflater.inflate(R.layout.product_review_item,parent, false)
        return ReviewViewHolder(v)
    }

    override fun getItemCount(): Int {
        return reviews.size
    }
}
