package com.dalnomex.tools.videoedit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnomex.tools.videoedit.R
import n.h0.a.e.k7.FilterItem

/** The filters, icon and name; a tap selects one, shown on green. */
class FilterAdapter(val context: Context, val filters: List<FilterItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selected = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false)) {}

    override fun getItemCount() = filters.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(filters[position].icon)
        holder.itemView.findViewById<TextView>(R.id.tvName).text = filters[position].name
        holder.itemView.isSelected = position == selected
        holder.itemView.setBackgroundResource(if (position == selected) R.color.color_green else 0)
        holder.itemView.setOnClickListener {
            selected = holder.adapterPosition
            notifyDataSetChanged()
        }
    }
}
