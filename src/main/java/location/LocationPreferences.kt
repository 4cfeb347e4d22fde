package location

import android.content.Context
import android.preference.PreferenceManager
import core.AppContextHolder

/**
 * The user's chosen location as stored in the default preferences: the district names
 * ("location") and ids ("location_id") as string sets, the state name and the native state id.
 * "-1" (or -1) means none is stored. A null context falls back to the application's.
 */
object LocationPreferences {

    private fun prefs(context: Context?) =
        (context ?: AppContextHolder.application)?.let { PreferenceManager.getDefaultSharedPreferences(it) }

    @JvmStatic
    fun getLocationSetting(context: Context?): String =
        prefs(context)?.getStringSet("location", null)?.firstOrNull() ?: "-1"

    @JvmStatic
    fun getLocationId(context: Context?): String {
        val locationId = prefs(context)?.getStringSet("location_id", null)?.firstOrNull() ?: "-1"
        // A stored "null" string counts as no location.
        return if (locationId == "null") "-1" else locationId
    }

    @JvmStatic
    fun getSelectedLocationState(context: Context?): String? =
        prefs(context)?.getString("selected_location_state", null)

    @JvmStatic
    fun getNativeStateId(context: Context?): Int = prefs(context)?.getInt("native_state_id", -1) ?: -1
}
