/*
 * Builds a new main-looper Handler on each call, used to post work back to the UI thread.
 */
package n.h0.a.e.o7

import android.os.Handler
import android.os.Looper

object HandlerProvider {
    fun getMainHandler() = Handler(Looper.getMainLooper())
}
