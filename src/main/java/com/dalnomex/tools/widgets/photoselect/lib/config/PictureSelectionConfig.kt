package com.dalnomex.tools.widgets.photoselect.lib.config

import android.widget.ImageView
import com.dalnomex.tools.R
import com.dalnomex.tools.widgets.photoselect.lib.entity.LocalMedia
import n.h0.a.f.d.a.s0.ResultCallback

/** Settings of the album picker's next start (one shared instance), and who hears its result. */
class PictureSelectionConfig {
    @JvmField var a = 0 // kind of media: 0 any, 1 image, 2 video, 3 audio
    @JvmField var m = 0
    @JvmField var D = false
    @JvmField var j = 0
    @JvmField var k = 0 // most items to pick
    @JvmField var t0 = false
    @JvmField var v0 = false

    /** Back to the defaults. */
    fun b() {
        a = 0; m = 0; D = false; j = 0; k = 0; t0 = false; v0 = false
    }

    class Style {
        fun a() = WindowAnimation
    }

    object WindowAnimation {
        @JvmField val a = R.anim.ps_anim_fade_in // the picker's enter animation
    }

    companion object {
        private val config = PictureSelectionConfig()

        fun a() = config

        @JvmField var M0: ((ImageView, String) -> Unit)? = null
        @JvmField var Q0: ResultCallback<LocalMedia>? = null
        @JvmField val P0 = Style()
    }
}
