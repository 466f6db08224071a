/*
 * With isFinal true, as CoverRenderSubscriber posts on error, shows the failure toast and hides
 * loading; with false it only calls onFrameExtracted.
 */
package n.h0.a.e

import com.dalnomex.tools.videoedit.VideoCoverActivity
import n.r.a.AppUtils

class CoverErrorRunnable(val isFinal: Boolean, val owner: VideoCoverActivity) : Runnable {
    override fun run() {
        if (isFinal) {
            AppUtils.showToast(owner, "视频处理失败，请稍后重试")
            owner.hideLoading()
        } else {
            owner.onFrameExtracted()
        }
    }
}
