package lokal.libraries.common.utils

import android.content.Context

/** The signed-in user as the settings hold it. */
object ProfileUtils {

    /** The user's id (`lokal_id`, stored at sign-in); null before sign-in. */
    @JvmStatic
    fun getUserId(context: Context?): String? = PrefsCounter.getString(context, "lokal_id")
}
