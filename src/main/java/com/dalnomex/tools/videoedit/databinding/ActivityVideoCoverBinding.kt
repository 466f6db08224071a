/*
 * Binds the cover screen by hand: the fields look up their views once from the root passed in, and
 * setVariable, which MvvmActivity2 calls once in onCreate, wires the album and confirm buttons to
 * the view model's commands.
 */
package com.dalnomex.tools.videoedit.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.dalnomex.tools.videoedit.R
import com.dalnomex.tools.videoedit.VideoCoverViewModel
import com.dalnomex.tools.videoedit.weight.CoverSelectView
import com.dalnomex.tools.videoedit.weight.media.IjkVideoView

class ActivityVideoCoverBinding(root: View) : ViewDataBinding(root) {
    val titleBar: View = root.findViewById(R.id.titleBar)
    val rxPlayer: IjkVideoView = root.findViewById(R.id.rxPlayer)
    val ivCover: ImageView = root.findViewById(R.id.ivCover)
    val rvCovers: RecyclerView = root.findViewById(R.id.rvCovers)
    val coverSelectView: CoverSelectView = root.findViewById(R.id.coverSelectView)
    val tvAlbum: TextView = root.findViewById(R.id.tvAlbum)

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Only id 18 is accepted; any other id returns false and leaves both buttons unwired, so
        // the screen's getBindingVariable must return 18.
        if (variableId != 18) return false
        val viewModel = value as VideoCoverViewModel
        root.findViewById<View>(R.id.btnAlbum).setOnClickListener { viewModel.albumCommand.execute() }
        root.findViewById<View>(R.id.btnConfirm).setOnClickListener { viewModel.confirmCommand.execute() }
        return true
    }
}
