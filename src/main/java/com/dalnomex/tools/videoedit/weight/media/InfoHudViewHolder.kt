package com.dalnomex.tools.videoedit.weight.media

import android.widget.TableLayout
import tv.danmaku.ijk.media.player.IMediaPlayer

/** The preview's info table and the player it tells about. */
class InfoHudViewHolder(val table: TableLayout) {
    var player: IMediaPlayer? = null
        private set

    fun setMediaPlayer(mediaPlayer: IMediaPlayer?) {
        player = mediaPlayer
    }
}
