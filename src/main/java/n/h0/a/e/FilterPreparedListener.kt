/*
 * Starts the filter screen's player once the media is prepared, so the preview plays without a
 * tap.
 */
package n.h0.a.e

import com.dalnomex.tools.videoedit.VideoFilterActivity
import tv.danmaku.ijk.media.player.IMediaPlayer

class FilterPreparedListener(val owner: VideoFilterActivity) : IMediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: IMediaPlayer) = owner.viewDataBinding.rxPlayer.start()
}
