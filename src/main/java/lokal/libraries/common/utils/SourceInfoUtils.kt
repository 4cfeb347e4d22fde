package lokal.libraries.common.utils

import android.content.Context

/**
 * The user's source info sent with analytics events and profile creation: the app's usage
 * counters (every int preference ending in "_count"), as PrefsCounter keeps them.
 */
object SourceInfoUtils {

    @JvmStatic
    fun getSourceInfo(context: Context?): Map<String, String>? = PrefsCounter.getCounts(context)
}
