/*
 * Handles a strip touch: seeks the player to the same share of the video, shows the matching
 * extracted frame and clears any album cover, so confirm takes its frame from the strip again.
 */
package n.h0.a.e

import com.dalnomex.tools.videoedit.VideoCoverActivity
import com.dalnomex.tools.videoedit.weight.CoverSelectView
import n.h0.a.e.o7.MediaUtils

class CoverListListener(val owner: VideoCoverActivity) : CoverSelectView.Listener {
    override fun onSelect(fraction: Float) {
        owner.viewDataBinding.rxPlayer.seekTo((fraction * owner.duration * 1000).toLong())
        val covers = owner.covers
        if (covers.isNotEmpty()) {
            // Fraction 0.55 with ten covers gives index 5; fraction 1 would give 10, capped to 9.
            MediaUtils.loadImage(owner.viewDataBinding.ivCover, covers[minOf((fraction * covers.size).toInt(), covers.size - 1)])
        }
        owner.selectedCoverPath = null
    }
}
