package n.h0.a.e.o7

import android.content.Context
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.os.SystemClock
import android.widget.ImageView
import java.io.File
import n.r.a.AppUtils
import tv.danmaku.ijk.media.player.IjkMediaPlayer

object MediaUtils {
    private var lastClick = -1000L

    fun interface VideoInfoListener {
        fun onVideoInfo(width: Int, height: Int, duration: Long) // duration in ms
    }

    fun getStatusBarHeight(context: Context) = context.resources.run {
        getDimensionPixelSize(getIdentifier("status_bar_height", "dimen", "android"))
    }

    /** Prepares a player on the video and hands on its size and duration, on the main thread. */
    fun loadVideoInfo(context: Context, path: String?, listener: VideoInfoListener) {
        val player = IjkMediaPlayer()
        player.setOnPreparedListener {
            listener.onVideoInfo(it.videoWidth, it.videoHeight, it.duration)
            it.release()
        }
        player.setDataSource(path!!)
        player.prepareAsync()
    }

    /** A new path among the app's files (not in the cache) for a file made from path, ending in ext. */
    fun replaceExtension(path: String?, ext: String) = File(
        AppUtils.getAppContext().filesDir, "${File(path.toString()).nameWithoutExtension}_${System.currentTimeMillis()}.$ext"
    ).path

    fun copyFile(from: String, to: String) = File(from).copyTo(File(to), true)

    /** The rotation in degrees that the file records (an image's EXIF orientation). */
    fun getVideoRotation(context: Context, path: String) =
        when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }

    fun loadImage(view: ImageView, path: String) = view.setImageBitmap(BitmapFactory.decodeFile(path))

    /** True when called again less than half a second after the last call. */
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = now - lastClick in 0 until 500
        lastClick = now
        return fast
    }

    /** Empties the cache, where the extracted frames lie. */
    fun clearCache() {
        AppUtils.getAppContext().cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
