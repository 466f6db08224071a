/*
 * Drives the cover-picking screen: it plays the source video, extracts up to ten thumbnails one
 * after another with FFmpeg, and for the final pick prepends the chosen image to the video as a
 * one-second opening segment. extractFrame stores each frame's cache path in outputPath.
 * CoverExtractSubscriber reads that field when the run finishes and calls back into
 * onFrameExtracted or composeCoverVideo. Because outputPath is a single field, FFmpeg commands
 * must run one at a time.
 */
package com.dalnomex.tools.videoedit

import android.content.Intent
import android.media.AudioManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.TableLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.svkj.basemvvm.base.BaseViewModel
import com.dalnomex.tools.videoedit.adapter.CoversAdapter
import com.dalnomex.tools.videoedit.databinding.ActivityVideoCoverBinding
import com.dalnomex.tools.videoedit.mvvm.base.MvvmActivity2
import com.dalnomex.tools.videoedit.weight.media.MediaPlayerService
import com.dalnomex.tools.widgets.photoselect.lib.basic.PictureSelectorSupporterActivity
import com.dalnomex.tools.widgets.photoselect.lib.config.PictureSelectionConfig
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.lang.ref.WeakReference
import java.util.Objects
import n.h0.a.e.CoverListListener
import n.h0.a.e.CoverPreparedListener
import n.h0.a.e.CoverRenderSubscriber
import n.h0.a.e.CoverStateObserver
import n.h0.a.e.VideoInfoCallback
import n.h0.a.e.o7.ImageEngines
import n.h0.a.e.o7.MediaFileUtils
import n.h0.a.e.o7.MediaUtils
import n.h0.a.f.d.a.n0.PickerHost
import n.r.a.AppUtils
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class VideoCoverActivity : MvvmActivity2<ActivityVideoCoverBinding, VideoCoverViewModel>() {

    override fun getLayoutId() = R.layout.activity_video_cover
    override fun getBindingVariable() = 18

    var path: String? = null
    /**
     * Holds the path of the most recent FFmpeg output: a cache jpg after extractFrame, or the
     * composed mp4 after composeCoverVideo.
     */
    var outputPath: String? = null

    var videoWidth = 0f
    var videoHeight = 0f
    var duration = 0L
    var previewWidth = 0f
    var previewHeight = 0f

    lateinit var coversAdapter: CoversAdapter
    val covers = arrayListOf<String>()
    /**
     * Counts only extractions that produced a file, so it tracks covers.size; onFrameExtracted
     * stops the chain when it reaches 10.
     */
    var coverCount = 0

    /**
     * Timestamp of the next thumbnail; it is advanced by timeStep after every extraction, whether
     * or not that extraction succeeded.
     */
    var currentTime = 0L
    var timeStep = 0L // 分割时间间隔

    /**
     * The image that composeCoverVideo places before the video. CoverExtractSubscriber sets it for
     * a final frame and CoverPickCallback sets it for an album pick.
     */
    var selectedCoverPath: String? = null


    override fun initView() {
        path = intent.getStringExtra("path")

        viewDataBinding.titleBar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = MediaUtils.getStatusBarHeight(AppUtils.getAppContext()).toInt()
        }

        viewDataBinding.rvCovers.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        coversAdapter = CoversAdapter(context, covers)
        viewDataBinding.rvCovers.adapter = coversAdapter

        val spannableStringBuilder = SpannableStringBuilder("效果不好？从相册中选择")
        // Indices 5 to 11 (end exclusive) cover the last six characters, the part after the
        // full-width question mark, which becomes the clickable album link.
        spannableStringBuilder.setSpan(
            AlbumLinkSpan(this),
            5,
            11,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the ClickableSpan never receives taps; the transparent
        // highlight hides the pressed-state background.
        viewDataBinding.tvAlbum.movementMethod = LinkMovementMethod.getInstance()
        viewDataBinding.tvAlbum.highlightColor = ContextCompat.getColor(context, R.color.transparent)
        viewDataBinding.tvAlbum.text = spannableStringBuilder

        viewModel.coverState.observe(this, CoverStateObserver(this))
        viewDataBinding.coverSelectView.setListener(CoverListListener(this))
    }

    override fun initData() {
        // 获取视频元数据
        MediaUtils.loadVideoInfo(context, path, VideoInfoCallback(this))

        // 初始化视频
        val rxPlayer = viewDataBinding.rxPlayer
        // Requires the "path" extra read in initView; the !! throws if it was absent.
        val url = path!!
        IjkMediaPlayer.loadLibrariesOnce(null)
        IjkMediaPlayer.native_profileBegin("libijkplayer.so")
        rxPlayer.setVideoPath(url)
        rxPlayer.setHudView(TableLayout(context))
        Log.e("VideoEditLog", "initPlayer")
        viewDataBinding.rxPlayer.setOnPreparedListener(CoverPreparedListener(this))
    }

    override fun createViewModel(): BaseViewModel {
        return provideViewModel(VideoCoverViewModel::class.java)
    }


    /**
     * 合成视频
     */
    fun composeCoverVideo(isFinal: Boolean) {

        // Input 0 is the cover image looped for one second at one frame per second. Input 1 is the
        // source video. Input 2 is one second of silent stereo audio at 44100 Hz.
        val command = RxFFmpegCommandList().apply {
            // 输入封面图片
            append("-loop")
            append("1")
            append("-framerate")
            append("1")
            append("-t")
            append("1")
            append("-i")
            append(selectedCoverPath)

            // 输入原视频
            append("-i")
            append(path)

            // 输入静音音频
            append("-f")
            append("lavfi")
            append("-t")
            append("1.0")
            append("-i")
            append("anullsrc=channel_layout=stereo:sample_rate=44100")


            append("-filter_complex")
            // The image is scaled and padded to the video size, and the scaled video follows it in
            // the concat. The audio likewise joins one second of silence before the source track,
            // so picture and sound stay aligned. For a 1080x1920 video the first filter reads
            // scale=1080:1920,pad=1080:1920:0:0:black. The [1:a] label requires the source to have
            // an audio stream.
            val videoFilter1 = "[0:v]scale=${videoWidth.toInt()}:${videoHeight.toInt()},pad=${videoWidth.toInt()}:${videoHeight.toInt()}:0:0:black[outv0]"
            val videoFilter2 = "[1:v]scale=${videoWidth.toInt()}:${videoHeight.toInt()}[outv1]"
            val videoFilter3 = "[outv0][outv1]concat=n=2:v=1:a=0:unsafe=1[outv]"
            val audioFilter = "[2:a][1:a]concat=n=2:v=0:a=1[outa]"
            val concatFilter = "$videoFilter1;$videoFilter2;$videoFilter3;$audioFilter"
            append(concatFilter)

            // 设置接收视频
            append("-map")
            append("[outv]")
            // 设置接收音频
            append("-map")
            append("[outa]")

            // 帧率
            append("-r")
            append("15")

            // 码率
            append("-b")
            append("1M")

            append("-f")
            append("mp4")

            append("-vcodec")
            append("libx264")

            append("-c:a")
            append("aac")

            append("-pix_fmt")
            append("yuv420p")

            // 输出尺寸
            append("-s")
            append("${videoWidth.toInt()}x${videoHeight.toInt()}")

            append("-preset")
            append("superfast")

            // Overwriting outputPath here does not lose the extracted image, because
            // CoverExtractSubscriber has already copied it into selectedCoverPath.
            outputPath = MediaUtils.replaceExtension(path, "mp4")
            append(outputPath)
        }

        // For a final pick, extractFrame has already shown the loading view, so it is only shown
        // here in the other case.
        if (!isFinal){
            showLoading()
        }

        // The command runs asynchronously; CoverRenderSubscriber receives its outcome.
        RxFFmpegInvoke.getInstance().runCommandRxJava(command.build())
            .subscribe(CoverRenderSubscriber(this))
    }

    var frameIndex = 0

    /**
     * With -ss placed before -i, FFmpeg seeks the input before decoding, and -vframes 1 keeps a
     * single frame as a jpg named by the current time in cacheDir. CoverExtractSubscriber reads
     * outputPath when the run finishes, so a second extraction must not start before the first
     * ends.
     */
    fun extractFrame(time: String, isFinal: Boolean) {
        Log.e("VideoEditLog", "timeStr:$time")

        // 输出图片路径
        val command = RxFFmpegCommandList().apply {
            append("-ss")
            append(time)

            append("-i")
            append(path)

            append("-vframes") // 处理帧数
            append("1")

            outputPath = "${cacheDir}/${System.currentTimeMillis()}.jpg"
            append(outputPath)
        }

        // Preview extractions run without a loading view; only the final one shows it.
        if (isFinal) {
            showLoading()
        }

        RxFFmpegInvoke.getInstance().runCommandRxJava(command.build())
            .subscribe(CoverExtractSubscriber(isFinal, this))
    }

    // 通用的收尾操作
    fun onFrameExtracted() {
        // Runs after every preview extraction, successful or not, and the chain ends once
        // currentTime passes duration. Example with duration 10000 and timeStep 1000: if the ninth
        // thumbnail arrives while currentTime is still below 10000, the tenth is taken at 9999 and
        // currentTime is set to duration. The chain then stops after that frame.
        coversAdapter.notifyDataSetChanged()
        currentTime += timeStep
        // The first successful thumbnail also fills the large preview.
        if (coverCount == 1) {
            MediaUtils.loadImage(viewDataBinding.ivCover, covers[0])
        }
        if (coverCount == 10) return

        when (coverCount) {
            9 -> if (currentTime < duration) {
                currentTime = duration
                extractFrame(MediaFileUtils.formatTime(duration - 1), isFinal = false)
            }
            else -> {
                if (currentTime < duration) {
                    extractFrame(MediaFileUtils.formatTime(currentTime), isFinal = false)
                } else {
                    coversAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Draws the album link in green without an underline. On a tap it opens the picture selector,
     * with CoverPickCallback receiving the result.
     */
    class AlbumLinkSpan(ctx: VideoCoverActivity) : ClickableSpan() {
        var ctx: WeakReference<VideoCoverActivity>? = WeakReference(ctx)

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(AppUtils.getAppContext(), R.color.color_green)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            val activity = ctx!!.get()
            // 来自相册
            val pickerHost = PickerHost(activity)
            val config = PictureSelectionConfig.a()
            config.b()
            config.chooseMode = 1
            config.D = false
            config.k = 1
            PictureSelectionConfig.imageEngine = ImageEngines.createEngine()
            val callback = CoverPickCallback(activity)
            if (!MediaUtils.isFastClick()) {
                val hostActivity = pickerHost.activity
                Objects.requireNonNull(hostActivity, "Activity cannot be null")
                Objects.requireNonNull(callback, "OnResultCallbackListener cannot be null")
                config.t0 = true
                config.v0 = false
                PictureSelectionConfig.resultCallback = callback
                // imageEngine was assigned just above and chooseMode is 1, so this throws only
                // when ImageEngines.createEngine() returned null.
                if (PictureSelectionConfig.imageEngine == null && config.chooseMode != 3) {
                    throw NullPointerException("imageEngine is null,Please implement ImageEngine")
                }
                hostActivity.startActivity(Intent(hostActivity, PictureSelectorSupporterActivity::class.java))
                hostActivity.overridePendingTransition(
                    PictureSelectionConfig.P0.a().a,
                    com.dalnomex.tools.R.anim.ps_anim_fade_in
                )
            }
        }
    }


    /**
     * Unless background play is enabled, the player is stopped, released and detached, its states
     * are reset to 0 and audio focus is given up. Otherwise the live player is handed to
     * MediaPlayerService. In both cases the profiler and FFmpeg are shut down before
     * super.onDestroy().
     */
    override fun onDestroy() {
        val rxPlayer = viewDataBinding.rxPlayer
        if (!rxPlayer.enableBackgroundPlay) {
            val mediaPlayer = rxPlayer.mediaPlayer
            if (mediaPlayer != null) {
                mediaPlayer.stop()
                rxPlayer.mediaPlayer.release()
                rxPlayer.mediaPlayer = null
                rxPlayer.hudViewHolder?.setMediaPlayer(null)
                rxPlayer.currentState = 0
                rxPlayer.targetState = 0
                (rxPlayer.appContext.getSystemService("audio") as AudioManager).abandonAudioFocus(null)
            }
            rxPlayer.release(true)
            MediaPlayerService.setMediaPlayer(null)
        } else {
            MediaPlayerService.setMediaPlayer(rxPlayer.mediaPlayer)
        }
        IjkMediaPlayer.native_profileEnd()
        RxFFmpegInvoke.getInstance().exit()
        MediaUtils.clearCache()

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        viewDataBinding.rxPlayer.start()
    }

    override fun onStop() {
        super.onStop()
        if (viewDataBinding.rxPlayer.isPlaying) {
            viewDataBinding.rxPlayer.pause()
        }
    }


    companion object {
        const val ZERO = 0
    }
}
