/*
 * Shows a list of color strings as oval swatches in a RecyclerView, one item per list entry. The
 * item count comes from the list size, but each bound swatch takes a random entry rather than the
 * one at its position, so order and repeats change between binds.
 */
package com.alleno.security.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alleno.security.R
import java.util.Random

class ColorAdapter(ctx: Context, colors: ArrayList<String>) : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {

    private val colors: ArrayList<String>
    private   val inflater : LayoutInflater = LayoutInflater.from(ctx)

    init {
            this.colors = colors
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        // each item gets a randomly picked color from the list
        var min = 0
        var max = colors.size
        // With min at 0 this is nextInt(size), e.g. 0..3 for four colors, so the index is always
        // valid; since getItemCount is the list size, binding only runs when the list is
        // non-empty.
        var random:Int = Random().nextInt(max + min) + min;
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.OVAL
        // Color.parseColor throws IllegalArgumentException if the picked string is not a color it
        // can parse.
        drawable.setColor(Color.parseColor(colors.get(random)))
        holder.colorView?.background = drawable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        var view = inflater.inflate(R.layout.product_color_item,parent,false)
        return ColorViewHolder(view)
    }

    override fun getItemCount(): Int {
        return colors.size
    }

    class ColorViewHolder : RecyclerView.ViewHolder {

        val colorView : TextView?

        constructor(itemView: View) : super(itemView) {

            colorView = itemView.findViewById(R.id.color_item)

        }
    }
}
