package com.dalnomex.tools.videoedit.weight.media

import tv.danmaku.ijk.media.player.IMediaPlayer

/** Keeps the player that goes on playing after its screen closes. */
object MediaPlayerService {
    var player: IMediaPlayer? = null
        private set

    fun a(mediaPlayer: IMediaPlayer?) {
        player = mediaPlayer
    }
}
