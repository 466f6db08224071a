// Stand-in for ijkplayer's IjkMediaPlayer (not served): no picture; ffprobe reads size and length.
package tv.danmaku.ijk.media.player

import android.os.Handler
import android.os.Looper
import android.os.SystemClock.uptimeMillis
import kotlin.concurrent.thread

/**
 * Fakes playback by clock and decodes nothing: prepareAsync runs ffprobe on a worker thread to get
 * size and length, then start sets a main-looper timer that fires the completion callback.
 */
class IjkMediaPlayer : IMediaPlayer {
    private val handler = Handler(Looper.getMainLooper())
    private var path = ""
    private var prepared: IMediaPlayer.OnPreparedListener? = null
    private var completed: IMediaPlayer.OnCompletionListener? = null
    private var position = 0L
    private var startedAt = -1L
    private val completion = Runnable {
        pause()
        completed?.onCompletion(this)
    }
    override var videoWidth = 0
    override var videoHeight = 0
    override var duration = 0L
    override val isPlaying get() = startedAt >= 0
    val currentPosition get() = if (isPlaying) minOf(duration, position + uptimeMillis() - startedAt) else position

    override fun setDataSource(path: String) = run { this.path = path }

    override fun prepareAsync() {
        thread {
            val info = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height:format=duration", "-of", "default=nw=1", path).start()
                .inputStream.bufferedReader().readLines().associate { it.substringBefore('=') to it.substringAfter('=') }
            handler.post {
                videoWidth = info["width"]?.toIntOrNull() ?: 0
                videoHeight = info["height"]?.toIntOrNull() ?: 0
                duration = ((info["duration"]?.toDoubleOrNull() ?: 0.0) * 1000).toLong()
                if (videoWidth > 0) prepared?.onPrepared(this)
            }
        }
    }

    override fun start() {
        if (isPlaying || duration == 0L) return
        if (position >= duration) position = 0
        startedAt = uptimeMillis()
        handler.postDelayed(completion, duration - position)
    }

    override fun pause() {
        position = currentPosition
        startedAt = -1
        handler.removeCallbacks(completion)
    }

    override fun stop() = pause()

    override fun seekTo(msec: Long) {
        val playing = isPlaying
        pause()
        position = msec.coerceIn(0, duration)
        if (playing) start()
    }

    override fun release() {
        pause()
        prepared = null
        completed = null
    }

    override fun setOnPreparedListener(listener: IMediaPlayer.OnPreparedListener?) = run { prepared = listener }

    override fun setOnCompletionListener(listener: IMediaPlayer.OnCompletionListener?) = run { completed = listener }

    companion object {
        /**
         * Does nothing in this stub, whereas ijkplayer loads its native libraries in this call.
         */
        @JvmStatic fun loadLibrariesOnce(loader: Any?) {}
        @JvmStatic fun native_profileBegin(libName: String) {}
        @JvmStatic fun native_profileEnd() {}
    }
}
