// Stand-in for RxFFmpeg's RxFFmpegCommandList (not served): the arguments of one ffmpeg run.
package io.microshow.rxffmpeg

class RxFFmpegCommandList {
    private val arguments = arrayListOf("ffmpeg", "-y", "-nostdin")

    fun append(argument: String?) = apply { arguments.add(argument.toString()) }

    fun build() = arguments.toTypedArray()
}
