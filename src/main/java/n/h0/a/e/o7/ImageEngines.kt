package n.h0.a.e.o7

import android.widget.ImageView

object ImageEngines {
    /** What the album picker draws images with. */
    fun createEngine(): (ImageView, String) -> Unit = MediaUtils::loadImage
}
