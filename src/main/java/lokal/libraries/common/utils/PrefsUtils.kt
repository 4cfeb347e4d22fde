package lokal.libraries.common.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import core.AppContextHolder

/** Structured settings kept as JSON in the default SharedPreferences (see PrefsCounter). */
object PrefsUtils {

    /** The string map stored under [key]; null when there is none or it does not parse. */
    @JvmStatic
    fun getMap(key: String): Map<String, String>? {
        val json = PrefsCounter.getString(AppContextHolder.application, key) ?: return null
        return try {
            Gson().fromJson<Map<String, String>>(json, object : TypeToken<Map<String, String>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }
}
