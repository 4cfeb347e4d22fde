package compression

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Shrinks a picked photo before upload: scaled so its longer side is at most [MAX_SIDE] pixels
 * and written as a JPEG in the app's cache.
 */
object CompressionUtils {
    private const val MAX_SIDE = 1280
    private const val QUALITY = 80

    /**
     * The compressed copy's path, or [filePath] itself when it can't be read as an image (the
     * original is then uploaded as it is).
     */
    @JvmStatic
    fun compress(context: Context, filePath: String?): String? {
        if (filePath.isNullOrEmpty()) return filePath
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open(context, filePath)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return filePath
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        val bitmap = open(context, filePath)?.use { BitmapFactory.decodeStream(it, null, options) } ?: return filePath
        val scale = MAX_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height)
        val scaled = if (scale < 1f) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        } else bitmap
        val out = File(context.cacheDir, "compressed_${System.currentTimeMillis()}.jpg")
        FileOutputStream(out).use { scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        return out.absolutePath
    }

    private fun open(context: Context, filePath: String): InputStream? {
        val uri = Uri.parse(filePath)
        return if (uri.scheme == null || uri.scheme == "file") File(uri.path ?: filePath).takeIf { it.exists() }?.inputStream()
        else context.contentResolver.openInputStream(uri)
    }
}
