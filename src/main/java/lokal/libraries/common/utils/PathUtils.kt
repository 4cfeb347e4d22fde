package lokal.libraries.common.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** Turns the URIs photos are picked by into file paths. */
object PathUtils {

    /**
     * The file path behind [uri]: its path for a file URI or a plain path, MediaStore's DATA
     * column for a content URI; null when the provider does not tell.
     */
    @JvmStatic
    fun getRealPath(context: Context, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        @Suppress("DEPRECATION")
        val column = MediaStore.MediaColumns.DATA
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(column)
            if (index != -1 && cursor.moveToFirst()) return cursor.getString(index)
        }
        return null
    }
}
