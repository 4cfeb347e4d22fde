package showcase

import android.content.Context

/**
 * Stand-in for the showcase library's single-shot store (the library is not served): remembers in
 * the app's preferences which showcases have been shown.
 */
class ShotStateStore {
    var context: Context? = null
    var showcaseId: String? = null

    fun hasShot(): Boolean = prefs()?.getBoolean("shot_$showcaseId", false) == true

    fun storeShot() {
        prefs()?.edit()?.putBoolean("shot_$showcaseId", true)?.apply()
    }

    private fun prefs() = context?.getSharedPreferences("showcase_internal", Context.MODE_PRIVATE)
}
