package quota

import core.AppContextHolder
import lokal.libraries.common.utils.PrefsCounter

/**
 * How many other profiles' details a user behind the paywall may still open: the stored
 * "profile_view_count" against the stored "profile_view_limit". With no limit stored, or no
 * context, none are left, so the paywall holds.
 */
object ProfileViewQuota {
    fun isExhausted(): Boolean {
        val context = AppContextHolder.application ?: return true
        return PrefsCounter.getInt(context, 0, "profile_view_count") >=
            PrefsCounter.getInt(context, 0, "profile_view_limit")
    }
}
