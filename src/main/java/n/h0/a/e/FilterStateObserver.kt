/*
 * Renders the chosen filter on each value it observes, whatever that value is: it builds one
 * ffmpeg command from the input, the selected item's effect and an x264 encoder, and runs it with
 * the loading dialog shown. Progress lands in owner.progress; finish returns the output path under
 * "path" with RESULT_OK and closes the screen; an error shows a toast and hides loading.
 */
package n.h0.a.e

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import com.dalnomex.tools.videoedit.VideoFilterActivity
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import n.h0.a.e.o7.MediaUtils
import n.r.a.AppUtils

class FilterStateObserver(val owner: VideoFilterActivity) : Observer<Int> {
    override fun onChanged(state: Int?) {
        val command = RxFFmpegCommandList().append("-i").append(owner.path)
        // A name missing from EFFECTS adds no -vf, so the video is only re-encoded; the item's
        // name is the lookup key.
        EFFECTS[owner.filters[owner.filterAdapter.selected].name]?.let { command.append("-vf").append(it) }
        // E.g. clip.mov gives clip_<ms>.mp4 in filesDir.
        owner.outputPath = MediaUtils.replaceExtension(owner.path, "mp4")
        command.append("-vcodec").append("libx264").append("-preset").append("superfast").append(owner.outputPath)
        owner.showLoading()
        RxFFmpegInvoke.getInstance().runCommandRxJava(command.build()).subscribe(object : RxFFmpegSubscriber() {
            override fun onFinish() {
                owner.hideLoading()
                owner.setResult(Activity.RESULT_OK, Intent().putExtra("path", owner.outputPath))
                owner.finish()
            }

            override fun onProgress(progress: Int, progressTime: Long) {
                owner.progress = progress.toFloat()
            }

            override fun onCancel() {}

            override fun onError(message: String?) {
                AppUtils.showToast(owner, "滤镜处理失败，请稍后重试")
                owner.hideLoading()
            }
        })
    }

    companion object {
        private val EFFECTS = mapOf(
            "旅途" to "colortemperature=4500",
            "复古" to "curves=preset=vintage",
            "黑白" to "hue=s=0",
            "回忆" to "colorchannelmixer=.39:.77:.19:0:.35:.69:.17:0:.27:.53:.13",
            "N1977" to "curves=preset=increase_contrast",
            "噪点" to "noise=alls=20:allf=t",
            "渐色辉光" to "vignette",
            "清新" to "eq=brightness=0.04:saturation=1.3",
            "浪漫" to "colorbalance=rs=.15:bs=.1",
            "冷系" to "colorbalance=rs=-.2:bs=.2"
        )
    }
}
