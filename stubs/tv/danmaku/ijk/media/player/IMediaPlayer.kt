// Stand-in for ijkplayer's IMediaPlayer (the library is not served).
package tv.danmaku.ijk.media.player

/**
 * A small subset of ijkplayer's player interface, two listeners included.
 */
interface IMediaPlayer {
    val videoWidth: Int
    val videoHeight: Int
    val duration: Long // ms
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
