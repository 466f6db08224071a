/*
 * Formats seconds as hh:mm:ss and copies a URI's content into a new cache file, returning that
 * file's path.
 */
package n.h0.a.e.o7

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import n.r.a.AppUtils

object MediaFileUtils {
    /**
     * Hours are not wrapped: 360000 gives "100:00:00".
     */
    fun formatTime(seconds: Long) = "%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)

    fun getPathFromUri(uri: Uri, context: Context?): String {
        val app = context ?: AppUtils.getAppContext()
        val resolver = app.contentResolver
        // Extension from the reported MIME type, "jpg" when the type is unknown.
        val type = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri)) ?: "jpg"
        val file = File(app.cacheDir, "${System.currentTimeMillis()}.$type")
        // Throws when the resolver opens no stream; both streams close either way.
        resolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.path
    }
}
