/*
 * Binds the filter screen by hand: it looks up the player and filter list once, and setVariable
 * with id 19 wires confirm to the view model's confirmCommand; any other id returns false and
 * wires nothing.
 */
package com.dalnomex.tools.videoedit.databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.dalnomex.tools.videoedit.R
import com.dalnomex.tools.videoedit.VideoFilterViewModel
import com.dalnomex.tools.videoedit.weight.media.IjkVideoView

class ActivityVideoFilterBinding(root: View) : ViewDataBinding(root) {
    val titleBar: View = root.findViewById(R.id.titleBar)
    val rxPlayer: IjkVideoView = root.findViewById(R.id.rxPlayer)
    val rvFilters: RecyclerView = root.findViewById(R.id.rvFilters)

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != 19) return false
        val viewModel = value as VideoFilterViewModel
        root.findViewById<View>(R.id.btnConfirm).setOnClickListener { viewModel.confirmCommand.execute() }
        return true
    }
}
