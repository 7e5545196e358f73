/*
 * Shows an array of Trends as cards in a RecyclerView, where each row is inflated from
 * trends_cards. Each row takes its title, description and action-button label from the entry at
 * its position. The init block stores the context and array and creates the inflater once, and
 * onCreateViewHolder reuses it. onBindViewHolder fills the text and attaches the shared
 * TrendClickListener object to the row.
 */
package com.alleno.security.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alleno.security.R
import com.alleno.security.models.Trends

class TrendsAdapter(mCtx: Context, trendsList: Array<Trends>) :
    RecyclerView.Adapter<TrendsAdapter.TrendViewHolder>() {

    private val context: Context
    private val trends: Array<Trends>
    private val inflater: LayoutInflater

    override fun onBindViewHolder(holder: TrendViewHolder, position: Int) {
        holder.run {
            title.text = trends[position].trendTitle
            description.text = trends[position].description
            actionButton.text = trends[position].action
            // This is set again on every bind, and it is the same singleton for every row, so the
            // clicked view passed to onClick is the only thing that tells rows apart.
            itemView.setOnClickListener(TrendClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendViewHolder {
        val listItem = inflater.inflate(R.layout.trends_cards, parent, false)
        return TrendViewHolder(listItem,viewType)
    }

    override fun getItemCount(): Int {
        return trends.size
    }

    /**
     * An inner class, so each holder keeps a reference to the enclosing adapter.
     */
    inner class TrendViewHolder(itemView: View,viewType:Int) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.trend_title)
        val description: TextView = itemView.findViewById(R.id.trend_description)
        val actionButton: Button = itemView.findViewById(R.id.action_btn)
    }

    init {
        context = mCtx
        trends = trendsList
        inflater = LayoutInflater.from(mCtx)
    }

    /**
     * A single object shared by every card.
     */
    object TrendClickListener : View.OnClickListener {
        override fun onClick(view: View) {
        }
    }
}
