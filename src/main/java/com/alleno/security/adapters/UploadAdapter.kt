/*
 * Shows uploaded images in a RecyclerView, one item per Upload, by passing each item's imageurl to
 * the loadImageWithGlide helper on the item's ImageView. The item count and every bound image come
 * from the list given to the constructor, read by position.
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
import com.alleno.security.models.Upload

class UploadAdapter(ctx: Context, imagesObjects: ArrayList<Upload>) : RecyclerView.Adapter<UploadAdapter.UploadViewHolder>() {

    /**
     * Holds the list passed in, read on each bind; the item count follows its size.
     */
    private val uploads: ArrayList<Upload>
    private val context: Context
    private val inflater: LayoutInflater = LayoutInflater.from(ctx)

    init {
        context = ctx
        uploads = imagesObjects
    }

    override fun onBindViewHolder(holder: UploadViewHolder, position: Int) {
        // Runs on every bind, so a recycled view is given the URL of its new position.
        holder.imageView.loadImageWithGlide(uploads.get(position).imageurl) // url added to glide
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadViewHolder {
        var view = inflater.inflate(R.layout.item_task_image, parent, false)
        return UploadViewHolder(view)
    }

    override fun getItemCount(): Int {
        return uploads.size
    }

    inner class UploadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView

        init {
            imageView = itemView.findViewById(R.id.iv)
        }
    }
}
