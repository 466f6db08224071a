package com.dalnomex.tools.videoedit

import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.dalnomex.tools.widgets.photoselect.lib.entity.LocalMedia
import java.io.File
import n.h0.a.e.o7.MediaFileUtils
import n.h0.a.e.o7.MediaUtils
import n.h0.a.e.o7.VideoRotateHelper
import n.h0.a.f.d.a.s0.ResultCallback

class CoverPickCallback(val owner: VideoCoverActivity?) :
    ResultCallback<LocalMedia> {
    override fun onCancel() {

    }


    override fun onResult(result: ArrayList<LocalMedia>) {
        // Empty results, null items and items without a path are ignored, as is cancellation.
        if (result.size > 0 && result[0] != null && !TextUtils.isEmpty(
                result[0]!!.availablePath
            )
        ) {
            var videoPath: String = result[0]!!.availablePath

            if (videoPath.startsWith("content://")) {
                videoPath = MediaFileUtils.getPathFromUri(Uri.parse(videoPath), null)
            }

            val degrees = MediaUtils.getVideoRotation(owner!!, videoPath)

            val videoFile = File(videoPath)
            // A name without a dot gives an empty suffix, e.g. "clip" gives "".
            val suffix = videoFile.name.substringAfterLast('.', "")
            val outputPath = MediaUtils.replaceExtension(videoPath, suffix)
            MediaUtils.copyFile(videoPath, outputPath)
            VideoRotateHelper.applyRotation(owner, outputPath, degrees)
            owner.selectedCoverPath = outputPath

            MediaUtils.loadImage(owner.viewDataBinding.ivCover, videoPath)
            owner.viewDataBinding.ivCover.visibility = View.VISIBLE
        }
    }
}
