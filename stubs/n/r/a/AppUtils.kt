// Stand-in for the app's utility library (not served): the application's context and toasts.
package n.r.a

import android.content.Context
import android.widget.Toast

object AppUtils {
    fun getAppContext() =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context

    fun showToast(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
