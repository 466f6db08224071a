package n.h0.a.e

import com.dalnomex.tools.videoedit.VideoCoverActivity
import n.h0.a.e.o7.MediaFileUtils
import n.h0.a.e.o7.MediaUtils

/** Keeps size and duration (whole seconds), then takes the strip's first frame. */
class VideoInfoCallback(val owner: VideoCoverActivity) : MediaUtils.VideoInfoListener {
    override fun onVideoInfo(width: Int, height: Int, duration: Long) {
        owner.videoWidth = width.toFloat()
        owner.videoHeight = height.toFloat()
        owner.duration = duration / 1000
        owner.timeStep = owner.duration / 10
        owner.extractFrame(MediaFileUtils.formatTime(0), isFinal = false)
    }
}
