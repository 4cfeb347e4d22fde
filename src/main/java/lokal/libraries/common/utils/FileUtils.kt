package lokal.libraries.common.utils

import android.content.Context
import android.net.Uri
import java.io.File

/** File helpers for photos picked on the device. */
object FileUtils {

    /**
     * True when [path] names something on this device: a content or file URI, or an existing
     * file path. Web URLs (already uploaded photos) are not local.
     */
    @JvmStatic
    fun isLocalFile(context: Context, path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        return when (Uri.parse(path).scheme) {
            "content" -> true
            "file" -> File(Uri.parse(path).path.orEmpty()).exists()
            null -> File(path).exists()
            else -> false
        }
    }
}
