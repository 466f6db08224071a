/*
 * Stores the video's size and its length in fractional seconds, e.g. 12345 ms gives 12.345f,
 * unlike the cover screen's whole seconds.
 */
package n.h0.a.e

import com.dalnomex.tools.videoedit.VideoFilterActivity
import n.h0.a.e.o7.MediaUtils

class FilterInfoCallback(val owner: VideoFilterActivity) : MediaUtils.VideoInfoListener {
    override fun onVideoInfo(width: Int, height: Int, duration: Long) {
        owner.videoWidth = width.toFloat()
        owner.videoHeight = height.toFloat()
        owner.duration = duration / 1000f
    }
}
