/*
 * Shows filters as centred labels with their icon above and keeps one selected index, painted
 * green; FilterStateObserver reads selected to pick the ffmpeg effect by the item's name, so the
 * list and EFFECTS must agree on names.
 */
package com.dalnomex.tools.videoedit.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnomex.tools.videoedit.R
import n.h0.a.e.k7.FilterItem

class FilterAdapter(val context: Context, val filters: List<FilterItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts at 0, so the first filter counts as chosen before any tap.
     */
    var selected = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(context).apply { gravity = Gravity.CENTER }) {}

    override fun getItemCount() = filters.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder.itemView as TextView
        item.setCompoundDrawablesWithIntrinsicBounds(0, filters[position].icon, 0, 0)
        item.text = filters[position].name
        item.isSelected = position == selected
        item.setBackgroundResource(if (item.isSelected) R.color.color_green else 0)
        item.setOnClickListener {
            // Reads the holder's current position rather than a captured one, then rebinds every
            // row so the old highlight clears.
            selected = holder.adapterPosition
            notifyDataSetChanged()
        }
    }
}
