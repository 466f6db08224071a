/*
 * Drives the cover and filter screens under Robolectric against media made with the machine's
 * ffmpeg, and checks outputs with ffprobe. Asynchronous work is awaited with waitUntil, which
 * idles the main looper between polls so posted callbacks run; confirm holds the checks every
 * finished render must pass.
 */
package com.dalnomex.tools.videoedit

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.*
import android.widget.TextView
import java.io.File
import java.util.concurrent.TimeUnit.SECONDS
import n.h0.a.e.CoverErrorRunnable
import n.h0.a.e.o7.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog.getLatestDialog
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/** Both screens as the app starts them, on a 12 s 320x240 video with sound. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val video = File.createTempFile("video", ".mp4").path
    private val cover = buildActivity(VideoCoverActivity::class.java, Intent().putExtra("path", video))
    private val filter = buildActivity(VideoFilterActivity::class.java, Intent().putExtra("path", video))

    init {
        // Runs per test instance, so the failure test may overwrite its file without touching
        // other tests.
        ffmpeg("-f", "lavfi", "-i", "testsrc=s=320x240:d=12", "-f", "lavfi", "-i", "sine=d=12", "-pix_fmt", "yuv420p", video)
    }

    /**
     * A non-zero exit throws IllegalStateException, failing the test at once.
     */
    private fun ffmpeg(vararg args: String) = check(ProcessBuilder("ffmpeg", "-v", "error", "-y", *args).start().waitFor() == 0)

    /**
     * csv=p=0 prints bare values, one line per stream, e.g. "320,240" or "video\naudio".
     */
    private fun probe(path: String, entries: String, vararg input: String) = ProcessBuilder(
        "ffprobe", "-v", "error", *input, "-show_entries", entries, "-of", "csv=p=0", path
    ).start().inputStream.reader().readText().trim()

    /**
     * One JPEG frame, then an EXIF orientation tag; "6" marks a picture that needs a 90° turn.
     */
    private fun image(size: String, orientation: String) = File.createTempFile("image", ".jpg").path.also {
        ffmpeg("-f", "lavfi", "-i", "testsrc=s=$size", "-frames:v", "1", it)
        ExifInterface(it).apply { setAttribute(ExifInterface.TAG_ORIENTATION, orientation) }.saveAttributes()
    }

    /**
     * Up to 3000 polls of 20 ms, about a minute; repeat is inline, so return leaves waitUntil and
     * fail() runs only on timeout.
     */
    private fun waitUntil(done: () -> Boolean) = repeat(3000) {
        if (done()) return
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }.also { fail() }

    private fun shows(activity: VideoCoverActivity, path: String) =
        (activity.viewDataBinding.ivCover.drawable as BitmapDrawable).bitmap.sameAs(BitmapFactory.decodeFile(path))

    private fun confirm(activity: Activity, seconds: Double): String {
        activity.findViewById<View>(R.id.btnConfirm).performClick()
        // The loading dialog must be up right after the tap.
        assertTrue(getLatestDialog().isShowing)
        waitUntil { activity.isFinishing }
        assertFalse(getLatestDialog().isShowing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val output = shadowOf(activity).resultIntent.getStringExtra("path")!!
        assertEquals("320,240", probe(output, "stream=width,height"))
        assertEquals("video\naudio", probe(output, "stream=codec_type"))
        assertEquals(seconds, probe(output, "format=duration").toDouble(), 0.2)
        return output
    }

    @Test
    fun coverFramesChoiceConfirmAndLifecycle() {
        val activity = cover.setup().get()
        val player = activity.viewDataBinding.rxPlayer
        waitUntil { activity.coverCount == 10 }
        assertTrue(shows(activity, activity.covers[0]))
        val strip = activity.viewDataBinding.coverSelectView
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, strip.width * 0.55f, 1f, 0))
        // Touch at 55% width: 0.55 × 12 s × 1000 = 6600 ms, the seek CoverListListener makes.
        assertEquals(6600, (player.mediaPlayer as IjkMediaPlayer).currentPosition)
        // 0.55 × 10 frames = 5.5, truncated to index 5.
        assertTrue(shows(activity, activity.covers[5]))
        activity.coverCount = 9
        activity.duration = 99
        CoverErrorRunnable(false, activity).run()
        // With 9 frames and duration 99 set by hand, the next extraction step must bring
        // currentTime to 100 and leave it there a second later.
        waitUntil { activity.currentTime == 100L }
        Thread.sleep(999)
        idleMainLooper()
        assertEquals(100L, activity.currentTime)
        activity.duration = 12
        activity.showLoading()
        // A final error must toast and dismiss the dialog opened just before.
        CoverErrorRunnable(true, activity).run()
        assertEquals("视频处理失败，请稍后重试", getTextOfLatestToast())
        assertFalse(getLatestDialog().isShowing)
        // 3725 s is 1 h, 62 min mod 60 = 2 and 5 s.
        assertEquals("01:02:05", MediaFileUtils.formatTime(3725))
        val made = MediaUtils.replaceExtension(video, "mp4")
        // Outputs go to filesDir, since the cache must be empty after destroy.
        assertFalse(made == video || made.startsWith(activity.cacheDir.path))
        cover.pause().stop()
        assertFalse(player.isPlaying)
        cover.restart().resume()
        assertTrue(player.isPlaying)
        // The cover render must come out 13 s long, a second over the source.
        confirm(activity, 13.0)
        cover.pause().stop().destroy()
        assertNull(player.mediaPlayer)
        assertEquals(0, activity.cacheDir.list()!!.size)
    }

    @Test
    fun coverFromAlbumIsTurnedAndComposed() {
        val activity = cover.setup().get()
        val picked = image("160x90", "6")
        val album = activity.viewDataBinding.tvAlbum
        // First clickable span within the album text's first 11 characters.
        val link = (album.text as Spanned).getSpans(0, 11, ClickableSpan::class.java)[0]
        // The album is opened twice in a row, by button and by link; only one picker may start.
        activity.findViewById<View>(R.id.btnAlbum).performClick()
        link.onClick(album)
        val started = shadowOf(activity).nextStartedActivity
        assertNull(shadowOf(activity).nextStartedActivity)
        // Exit animation taken from PictureSelectionConfig's window animation.
        assertEquals(com.dalnomex.tools.R.anim.ps_anim_fade_in, shadowOf(activity).pendingTransitionExitAnimationResourceId)
        val picker = buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
        val pick = shadowOf(picker).nextStartedActivityForResult
        // Index 1 of the picker's type table, so chooseMode must be 1.
        assertEquals("image/*", pick.intent.type)
        // A file URI, so the picker hands on its plain path.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(picked))))
        assertTrue(picker.isFinishing && shows(activity, picked))
        // Orientation 6 turned the 160x90 picture to 90x160.
        assertEquals("90,160", probe(activity.selectedCoverPath!!, "stream=width,height"))
        for ((orientation, degrees) in mapOf("3" to 180, "8" to 270, "1" to 0)) {
            // EXIF 3, 8 and 1 give 180, 270 and 0.
            assertEquals(degrees, MediaUtils.getVideoRotation(activity, image("16x9", orientation)))
        }
        waitUntil { activity.coverCount == 10 }
        confirm(activity, 13.0)
    }

    @Test
    fun filterListsPlaysAndRendersBlackAndWhite() {
        val activity = filter.setup().get()
        val player = activity.viewDataBinding.rxPlayer
        // 12000 ms reported gives duration 12f through FilterInfoCallback.
        waitUntil { player.isPlaying && activity.duration == 12f }
        val list = activity.viewDataBinding.rvFilters
        // 11 items against ten EFFECTS entries, so at least one item renders unfiltered.
        assertEquals(11, list.adapter!!.itemCount)
        // Child 3 is the name EFFECTS maps to hue=s=0, which removes colour saturation.
        assertEquals("黑白", (list.getChildAt(3) as TextView).text)
        idleMainLooper(13, SECONDS)
        // 13 s on a 12 s clip lands near 1 s only if FilterCompletionListener restarted playback.
        assertEquals(1, (player.mediaPlayer as IjkMediaPlayer).currentPosition / 1000)
        list.getChildAt(3).performClick()
        idleMainLooper(1, SECONDS)
        assertTrue(list.getChildAt(3).isSelected)
        // Filtering keeps the source length.
        val output = confirm(activity, 12.0)
        // The last progress report, capped at 100.
        assertEquals(100f, activity.progress)
        val saturation = probe("movie=$output,signalstats", "frame_tags=lavfi.signalstats.SATAVG", "-f", "lavfi")
        // Average saturation of the first output frame near 0 shows the grayscale filter ran.
        assertEquals(0.0, saturation.lines()[0].toDouble(), 0.5)
    }

    @Test
    fun filterRenderFailureIsTold() {
        // Text instead of video makes ffmpeg fail.
        File(video).writeText("no video")
        filter.setup().get().findViewById<View>(R.id.btnConfirm).performClick()
        waitUntil { !getLatestDialog().isShowing }
        assertEquals("滤镜处理失败，请稍后重试", getTextOfLatestToast())
    }
}
