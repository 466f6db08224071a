/*
 * Starts the cover screen's player as soon as the media is prepared, so the preview plays without
 * a tap.
 */
package n.h0.a.e

import com.dalnomex.tools.videoedit.VideoCoverActivity
import tv.danmaku.ijk.media.player.IMediaPlayer

class CoverPreparedListener(val owner: VideoCoverActivity) : IMediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: IMediaPlayer) = owner.viewDataBinding.rxPlayer.start()
}
