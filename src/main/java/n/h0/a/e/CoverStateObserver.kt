/*
 * Acts on coverState: STATE opens the album link; any other value confirms, composing straight
 * away when an album cover was picked, otherwise extracting the frame at the strip's position with
 * isFinal true.
 */
package n.h0.a.e

import androidx.lifecycle.Observer
import com.dalnomex.tools.videoedit.VideoCoverActivity
import n.h0.a.e.o7.MediaFileUtils

class CoverStateObserver(val owner: VideoCoverActivity) : Observer<Int> {
    override fun onChanged(state: Int?) {
        if (state == AlbumCommand.STATE) {
            VideoCoverActivity.AlbumLinkSpan(owner).onClick(owner.viewDataBinding.tvAlbum)
        } else if (owner.selectedCoverPath != null) {
            owner.composeCoverVideo(false)
        } else {
            val time = (owner.viewDataBinding.coverSelectView.fraction * owner.duration).toLong()
            // Capped at duration − 1 to stay inside the video: fraction 1 on 12 s gives 11,
            // "00:00:11".
            owner.extractFrame(MediaFileUtils.formatTime(minOf(time, owner.duration - 1)), isFinal = true)
        }
    }
}
