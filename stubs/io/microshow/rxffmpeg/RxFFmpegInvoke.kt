// Stand-in for RxFFmpeg's RxFFmpegInvoke (not served): runs the machine's ffmpeg.
package io.microshow.rxffmpeg

import android.os.Handler
import android.os.Looper
import java.util.Scanner
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

class RxFFmpegInvoke private constructor() {
    private val running = ConcurrentHashMap.newKeySet<Process>()

    fun runCommandRxJava(command: Array<String>) = Run(command)

    fun exit() = running.toList().forEach { running.remove(it); it.destroy() }

    inner class Run(private val command: Array<String>) {
        fun subscribe(subscriber: RxFFmpegSubscriber) {
            val main = Handler(Looper.getMainLooper())
            // Unlike RxFFmpeg, which runs its bundled ffmpeg through native code inside the app,
            // this spawns a separate process.
            val process = ProcessBuilder(*command).redirectErrorStream(true).start()
            running.add(process)
            thread {
                var total = 0.0
                var last = ""
                Scanner(process.inputStream).useDelimiter("[\r\n]+").forEachRemaining { line ->
                    last = line
                    seconds("Duration: ", line)?.let { total = maxOf(total, it) }
                    val done = seconds("time=", line) ?: return@forEachRemaining
                    main.post { subscriber.onProgress(minOf(100, (done * 100 / total).toInt()), (done * 1000).toLong()) }
                }
                val code = process.waitFor()
                main.post {
                    when {
                        !running.remove(process) -> subscriber.onCancel()
                        code == 0 -> subscriber.onFinish()
                        else -> subscriber.onError(last)
                    }
                }
            }
        }
    }

    companion object {
        private val instance = RxFFmpegInvoke()

        fun getInstance() = instance

        private fun seconds(key: String, line: String) = Regex("$key(\\d+):(\\d+):([\\d.]+)").find(line)
            ?.destructured?.let { (h, m, s) -> h.toInt() * 3600 + m.toInt() * 60 + s.toDouble() }
    }
}
