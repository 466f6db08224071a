/*
 * Ends a cover render: on finish it hides loading, returns the output path as "path" with
 * RESULT_OK and closes the screen; on error it posts CoverErrorRunnable to the main thread;
 * progress and cancel are ignored.
 */
package n.h0.a.e

import android.app.Activity
import android.content.Intent
import com.dalnomex.tools.videoedit.VideoCoverActivity
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import n.h0.a.e.o7.HandlerProvider

class CoverRenderSubscriber(val owner: VideoCoverActivity) : RxFFmpegSubscriber() {
    override fun onFinish() {
        owner.hideLoading()
        owner.setResult(Activity.RESULT_OK, Intent().putExtra("path", owner.outputPath))
        owner.finish()
    }

    override fun onProgress(progress: Int, progressTime: Long) {}

    override fun onCancel() {}

    override fun onError(message: String?) {
        HandlerProvider.getMainHandler().post(CoverErrorRunnable(true, owner))
    }
}
