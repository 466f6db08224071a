// Stand-in for RxFFmpeg's RxFFmpegSubscriber (not served): hears, on the main thread, how a run goes.
package io.microshow.rxffmpeg

abstract class RxFFmpegSubscriber {
    abstract fun onFinish()
    abstract fun onProgress(progress: Int, progressTime: Long) // percent; milliseconds written
    abstract fun onCancel()
    abstract fun onError(message: String?)
}
