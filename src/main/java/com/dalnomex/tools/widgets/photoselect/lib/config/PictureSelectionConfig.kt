/*
 * One shared config reached through a(), plus static slots for the image loader, the picker result
 * callback and the window style whose animation points at the fade-in resource.
 */
package com.dalnomex.tools.widgets.photoselect.lib.config

import android.widget.ImageView
import com.dalnomex.tools.R
import com.dalnomex.tools.widgets.photoselect.lib.entity.LocalMedia
import n.h0.a.f.d.a.s0.ResultCallback

class PictureSelectionConfig {
    @JvmField var chooseMode = 0
    @JvmField var D = false
    @JvmField var k = 0
    @JvmField var t0 = false
    @JvmField var v0 = false

    /**
     * Resets the five instance fields to their defaults; the companion's slots keep their values.
     */
    fun b() {
        chooseMode = 0; D = false; k = 0; t0 = false; v0 = false
    }

    class Style {
        fun a() = WindowAnimation
    }

    object WindowAnimation {
        const val a = R.anim.ps_anim_fade_in
    }

    companion object {
        private val config = PictureSelectionConfig()
        @JvmField var imageEngine: ((ImageView, String) -> Unit)? = null
        @JvmField var resultCallback: ResultCallback<LocalMedia>? = null
        @JvmField val P0 = Style()

        fun a() = config
    }
}
