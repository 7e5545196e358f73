/*
 * Shows a list of review comments in a RecyclerView, where each row is inflated from
 * product_review_item and gets a name, the comment text and a nested image list. The init block
 * stores the context and list and builds the inflater once. onCreateViewHolder uses that inflater
 * for each new row. onBindViewHolder reads the comment at the row's position and gives the nested
 * list its own adapter.
 */
package com.alleno.security.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alleno.security.R
import com.alleno.security.models.ResponseBody

class ReviewsAdapter(mCtx: Context, mComments: List<ResponseBody.Comments>) :
    RecyclerView.Adapter<ReviewsAdapter.ReviewViewHolder>() {

    private val context: Context
    private val comments: List<ResponseBody.Comments>
    private val inflater: LayoutInflater

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        holder.run {
            customerName.text = comments[position].name
            commentText.text = comments[position].comment
            // Each bind builds a new ReviewImageAdapter over a one-element list, so a recycled
            // holder has its nested adapter replaced and shows only this comment's single image.
            pictures.adapter = ReviewImageAdapter(context, listOf(comments[position].image))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val listItem = inflater.inflate(R.layout.product_review_item, parent, false)
        return ReviewViewHolder(listItem,viewType)
    }

    /**
     * An empty list yields zero rows, so onBindViewHolder is never called.
     */
    override fun getItemCount(): Int {
        return comments.size
    }

    /**
     * Assigns the three vals declared without initializers, so the inflater is created once from
     * the given context instead of once per row.
     */
    init {
        context = mCtx
        this.comments = mComments
        inflater = LayoutInflater.from(context);
    }

    /**
     * A nested class rather than an inner one, so the holder keeps no reference to the adapter,
     * and its views are looked up once per holder.
     */
    class ReviewViewHolder(itemView: View,viewType:Int) : RecyclerView.ViewHolder(itemView) {
        val customerName: TextView = itemView.findViewById(R.id.customer_name)
        val commentText: TextView = itemView.findViewById(R.id.comment)
        val pictures: RecyclerView = itemView.findViewById(R.id.review_pics)

        object ReviewClickListener : View.OnClickListener {
            override fun onClick(view: View) {
            }
        }

        init {
            // Every holder registers the same ReviewClickListener object.
            itemView.setOnClickListener(ReviewClickListener)
        }
    }
}
