/*
 * Turns touches on the strip into a position fraction from 0 to 1, stores it and reports every
 * DOWN and MOVE to one listener.
 */
package com.dalnomex.tools.videoedit.weight

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class CoverSelectView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun interface Listener { fun onSelect(fraction: Float) }

    var fraction = 0f
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            fraction = (event.x / width).coerceIn(0f, 1f)
            listener?.onSelect(fraction)
        }
        // Returning true keeps MOVE events coming after DOWN.
        return true
    }
}
