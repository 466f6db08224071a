/*
 * Shared media helpers: reads a video's size and length with a throwaway IjkMediaPlayer, names
 * output files, maps EXIF orientation to degrees, decodes images into views, spots fast repeat
 * taps and empties the cache.
 */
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
    /**
     * Starts a second before zero so the first call never counts as fast.
     */
    private var lastClick = -1000L

    fun interface VideoInfoListener {
        fun onVideoInfo(width: Int, height: Int, duration: Long) // ms
    }

    fun getStatusBarHeight(context: Context) =
        context.resources.run { getDimensionPixelSize(getIdentifier("status_bar_height", "dimen", "android")) }

    fun loadVideoInfo(context: Context, path: String?, listener: VideoInfoListener) = IjkMediaPlayer().run {
        // Reports, then releases the player; nothing is reported if preparation fails, since only
        // the prepared listener is set.
        setOnPreparedListener { listener.onVideoInfo(videoWidth, videoHeight, duration); release() }
        setDataSource(path!!)
        prepareAsync()
    }

    /** A new path among the app's files (not the cache) for a file made from path. */
    fun replaceExtension(path: String?, ext: String) = File(
        AppUtils.getAppContext().filesDir, "${File("$path").nameWithoutExtension}_${System.currentTimeMillis()}.$ext"
    ).path

    fun copyFile(from: String, to: String) = File(from).copyTo(File(to), true)

    fun getVideoRotation(context: Context, path: String) =
        when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }

    /**
     * An unreadable file decodes to null, which clears the view.
     */
    fun loadImage(view: ImageView, path: String) = view.setImageBitmap(BitmapFactory.decodeFile(path))

    fun isFastClick(): Boolean {
        val last = lastClick
        lastClick = SystemClock.elapsedRealtime()
        // Fast when under 500 ms since the previous call: calls at 1000 and 1300 ms give false
        // then true; each call becomes the new reference.
        return lastClick - last in 0 until 500
    }

    /**
     * Deletes everything in the cache directory, including files this class did not make.
     */
    fun clearCache() = AppUtils.getAppContext().cacheDir.listFiles()?.forEach { it.deleteRecursively() }
}
