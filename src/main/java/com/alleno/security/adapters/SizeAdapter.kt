/*
 * Lists size labels in a RecyclerView, one text item per string, with each item showing the string
 * at its own position.
 */
package com.alleno.security.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alleno.security.R

class SizeAdapter(ctx : Context, sizesArray: ArrayList<String>) : RecyclerView.Adapter<SizeAdapter.SizeViewHolder>() {

    private val sizes : ArrayList<String>
    private val inflater : LayoutInflater = LayoutInflater.from(ctx)

    init {
        sizes = sizesArray
    }

    override fun onBindViewHolder(holder: SizeViewHolder, position: Int) {

        // The double-bang throws NullPointerException if the inflated layout has no size_item
        // view, because findViewById then returns null.
        holder.sizeView!!.text = sizes[position]

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SizeViewHolder {
        var view : View = inflater.inflate(R.layout.product_size_item,parent,false)
        return SizeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return sizes.size
    }

    class SizeViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        /**
         * Nullable because findViewById can find no match; it is read through the double-bang in
         * onBindViewHolder.
         */
        val sizeView: TextView?

        init {
            sizeView  = itemView.findViewById(R.id.size_item)
        }
    }
}
