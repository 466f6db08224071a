/*
 * Adapts MediaUtils.loadImage to the (ImageView, path) function type that
 * PictureSelectionConfig.imageEngine holds.
 */
package n.h0.a.e.o7

import android.widget.ImageView

object ImageEngines {
    fun createEngine(): (ImageView, String) -> Unit = MediaUtils::loadImage
}
