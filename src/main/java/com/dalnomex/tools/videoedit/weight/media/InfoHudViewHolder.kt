/*
 * Keeps the info table and the player it belongs to; setMediaPlayer stores the reference, null
 * included.
 */
package com.dalnomex.tools.videoedit.weight.media

import android.widget.TableLayout
import tv.danmaku.ijk.media.player.IMediaPlayer

class InfoHudViewHolder(val table: TableLayout) {
    private var player: IMediaPlayer? = null

    fun setMediaPlayer(mediaPlayer: IMediaPlayer?) = run { player = mediaPlayer }
}
