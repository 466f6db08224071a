// Stand-in for ijkplayer's IMediaPlayer (the library is not served): the player as its users see it.
package tv.danmaku.ijk.media.player

interface IMediaPlayer {
    val videoWidth: Int
    val videoHeight: Int
    val duration: Long // milliseconds
    val isPlaying: Boolean
    fun setDataSource(path: String)
    fun prepareAsync()
    fun start()
    fun pause()
    fun stop()
    fun seekTo(msec: Long)
    fun release()
    fun setOnPreparedListener(listener: OnPreparedListener?)
    fun setOnCompletionListener(listener: OnCompletionListener?)

    fun interface OnPreparedListener {
        fun onPrepared(mp: IMediaPlayer)
    }

    fun interface OnCompletionListener {
        fun onCompletion(mp: IMediaPlayer)
    }
}
