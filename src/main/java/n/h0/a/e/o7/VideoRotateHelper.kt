/*
 * Turns an image file in place by the given degrees, rewriting it as PNG or as JPEG by its
 * extension.
 */
package n.h0.a.e.o7

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.File

object VideoRotateHelper {
    fun applyRotation(context: Context, path: String, degrees: Int) {
        // Multiples of 360, including 0 and negatives, leave the file untouched.
        if (degrees % 360 == 0) return
        val bitmap = BitmapFactory.decodeFile(path)
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        // A quarter turn swaps the sides: 160x90 becomes 90x160.
        val turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        val format = if (path.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        File(path).outputStream().use { turned.compress(format, 95, it) }
    }
}
