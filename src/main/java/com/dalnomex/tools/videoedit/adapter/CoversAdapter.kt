/*
 * Shows each cover frame, given as a file path, as one image item, decoding the file on the main
 * thread during bind.
 */
package com.dalnomex.tools.videoedit.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import n.h0.a.e.o7.MediaUtils

class CoversAdapter(val context: Context, val covers: List<String>) : RecyclerView.Adapter<CoversAdapter.Holder>() {
    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(ImageView(context).apply {
        /**
         * Each item is a tenth of the screen width, so ten frames span the display; -1 is
         * MATCH_PARENT for the height.
         */
        layoutParams = RecyclerView.LayoutParams(resources.displayMetrics.widthPixels / 10, -1)
    })

    override fun getItemCount() = covers.size

    override fun onBindViewHolder(holder: Holder, position: Int) = MediaUtils.loadImage(holder.image, covers[position])
}
