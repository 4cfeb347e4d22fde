package app.base

import android.app.Activity
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import java.lang.ref.WeakReference

/**
 * Watches the media store for new images while its activity is resumed, and reports the ones that
 * are screenshots (their path names a screenshots folder) to the listener.
 */
class MediaContentObserver(activity: Activity, val listener: ContentObserverListener) {

    /** Told of each screenshot taken while the screen is shown. */
    interface ContentObserverListener {
        fun onScreenshotTaken(path: String) {}
    }

    val activityRef: WeakReference<Activity> = WeakReference(activity)

    val mediaImageContentObserver: ContentObserver =
        object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                val path = uri?.let { imagePath(it) } ?: return
                if (path.contains("screenshot", ignoreCase = true)) {
                    listener.onScreenshotTaken(path)
                }
            }
        }

    private fun imagePath(uri: Uri): String? {
        val activity = activityRef.get() ?: return null
        @Suppress("DEPRECATION")
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        return try {
            activity.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        } catch (e: SecurityException) {
            // Without read permission the path can't be read, so nothing is reported.
            null
        }
    }
}
