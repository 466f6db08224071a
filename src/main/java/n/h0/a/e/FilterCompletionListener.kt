/*
 * Restarts the filter screen's player when playback ends, so the preview loops.
 */
package n.h0.a.e

import com.dalnomex.tools.videoedit.VideoFilterActivity
import tv.danmaku.ijk.media.player.IMediaPlayer

class FilterCompletionListener(val owner: VideoFilterActivity) : IMediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: IMediaPlayer) = owner.viewDataBinding.rxPlayer.start()
}
