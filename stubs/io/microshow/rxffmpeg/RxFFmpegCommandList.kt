// Stand-in for RxFFmpeg's RxFFmpegCommandList (not served): one ffmpeg run's arguments.
package io.microshow.rxffmpeg

class RxFFmpegCommandList {
    private val arguments = arrayListOf("ffmpeg", "-y", "-nostdin")

    fun append(argument: String?) = apply { arguments.add("$argument") }

    fun build() = arguments.toTypedArray()
}
