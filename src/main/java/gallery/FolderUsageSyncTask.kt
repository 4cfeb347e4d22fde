package gallery

import android.content.Context
import android.provider.MediaStore

/**
 * Counts the device's pictures per folder from the media store and stores the counts in the
 * repository (run off the main thread).
 */
class FolderUsageSyncTask(private val repository: FolderUsageRepository, context: Context) : Runnable {
    private val context = context.applicationContext

    override fun run() {
        val usage = HashMap<String, Int>()
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.BUCKET_DISPLAY_NAME),
            null,
            null,
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val folder = cursor.getString(0) ?: continue
                usage[folder] = (usage[folder] ?: 0) + 1
            }
        }
        repository.folderUsage = usage
    }
}
