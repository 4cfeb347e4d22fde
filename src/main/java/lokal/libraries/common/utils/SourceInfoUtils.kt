package lokal.libraries.common.utils

import android.content.Context

/**
 * The user's source info sent with analytics events and profile creation: the app's usage
 * counters (every int preference ending in "_count"), as PrefsCounter keeps them.
 */
object SourceInfoUtils {

    @JvmStatic
    fun getSourceInfo(context: Context?): Map<String, String>? = PrefsCounter.getCounts(context)

    /** Counts one more use under [key] (a "_count" preference, so it travels in the source info). */
    @JvmStatic
    fun increment(context: Context?, key: String) {
        PrefsCounter.putInt(context, PrefsCounter.getInt(context, 0, key) + 1, key)
    }

    /** Starts the counter under [key] over. */
    @JvmStatic
    fun clearPreference(context: Context?, key: String) {
        PrefsCounter.remove(context, key)
    }
}
