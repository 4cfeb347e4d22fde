package lokal.libraries.common.utils

import android.content.Context

/**
 * Whether the backend announced a downtime that is still on: the downtime notice stores the flag,
 * and screens that care show the downtime dialog while it is set.
 */
object ServerStatus {
    @JvmStatic
    fun isServerDown(context: Context?): Boolean = PrefsCounter.getBoolean(context, "is_server_down", false)
}
