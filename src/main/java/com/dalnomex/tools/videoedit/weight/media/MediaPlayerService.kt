/*
 * One process-wide player slot; setMediaPlayer replaces it and null empties it.
 */
package com.dalnomex.tools.videoedit.weight.media

import tv.danmaku.ijk.media.player.IMediaPlayer

object MediaPlayerService {
    var player: IMediaPlayer? = null

    fun setMediaPlayer(mediaPlayer: IMediaPlayer?) = run { player = mediaPlayer }
}
