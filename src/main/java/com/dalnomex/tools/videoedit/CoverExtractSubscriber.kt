/*
 * Receives the outcome of one FFmpeg frame extraction started by VideoCoverActivity.extractFrame
 * and feeds it back into that activity. If a final run wrote its image, that image becomes the
 * selected cover and composeCoverVideo starts. If a preview run wrote its image, the image joins
 * the thumbnail list. Errors are posted to the main thread.
 */
package com.dalnomex.tools.videoedit

import io.microshow.rxffmpeg.RxFFmpegSubscriber
import java.io.File
import n.h0.a.e.CoverErrorRunnable
import n.h0.a.e.o7.HandlerProvider
import n.r.a.AppUtils

class CoverExtractSubscriber(
    val isFinal: Boolean,
    val owner: VideoCoverActivity
) : RxFFmpegSubscriber() {
    override fun onFinish() {
        if (isFinal) {
            if (File(owner.outputPath!!).exists()) {
                owner.selectedCoverPath = owner.outputPath
                owner.composeCoverVideo(isFinal)
            } else {
                AppUtils.showToast(owner, "提取图片失败，请稍后重试")
                owner.hideLoading()
            }
        } else {
            if (File(owner.outputPath!!).exists()) {
                owner.covers.add(owner.outputPath!!)
                owner.coverCount++
            }
            // This is called even when no file appeared, so the thumbnail chain keeps advancing.
            owner.onFrameExtracted()
        }
    }

    override fun onProgress(progress: Int, progressTime: Long) {
    }

    override fun onCancel() {

    }

    override fun onError(message: String?) {
        HandlerProvider.getMainHandler().post(CoverErrorRunnable(isFinal, owner))
    }


}
