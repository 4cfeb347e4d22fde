package lokal.libraries.common.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Reads and writes the app's settings in the default SharedPreferences, the one store every screen
 * shares (the base activity reads `lokal_token` and `selected_language` from it directly).
 * A null context reads as the default value and writes nothing.
 */
object PrefsCounter {

    private fun prefs(context: Context?): SharedPreferences? =
        context?.let { PreferenceManager.getDefaultSharedPreferences(it) }

    @JvmStatic
    fun getBoolean(context: Context?, key: String, defaultValue: Boolean): Boolean =
        prefs(context)?.getBoolean(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun putBoolean(context: Context?, key: String, value: Boolean) {
        prefs(context)?.edit()?.putBoolean(key, value)?.apply()
    }

    @JvmStatic
    @JvmOverloads
    fun getString(context: Context?, key: String, defaultValue: String? = null): String? =
        prefs(context)?.getString(key, defaultValue) ?: defaultValue

    /** With a default that is not null, the answer is never null. */
    @JvmStatic
    @JvmName("getStringOrDefault")
    fun getString(context: Context?, key: String, defaultValue: String): String =
        prefs(context)?.getString(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun putString(context: Context?, key: String, value: String?) {
        prefs(context)?.edit()?.putString(key, value)?.apply()
    }

    // The int accessors take the value before the key, as their callers pass it.
    @JvmStatic
    fun getInt(context: Context?, defaultValue: Int, key: String): Int =
        prefs(context)?.getInt(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun putInt(context: Context?, value: Int, key: String) {
        prefs(context)?.edit()?.putInt(key, value)?.apply()
    }

    @JvmStatic
    fun getLong(context: Context?, key: String, defaultValue: Long): Long =
        prefs(context)?.getLong(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun putLong(context: Context?, key: String, value: Long) {
        prefs(context)?.edit()?.putLong(key, value)?.apply()
    }

    // Stored as a string set: MatrimonyUtils reads "location" and "location_id" with getStringSet.
    @JvmStatic
    fun putStringList(context: Context?, key: String, value: List<String>) {
        prefs(context)?.edit()?.putStringSet(key, value.toSet())?.apply()
    }

    @JvmStatic
    fun remove(context: Context?, key: String) {
        prefs(context)?.edit()?.remove(key)?.apply()
    }

    /**
     * The usage counters the app keeps (every int preference whose key ends in "_count"), as
     * strings, sent along with feed and package requests.
     */
    @JvmStatic
    fun getCounts(context: Context?): Map<String, String>? =
        prefs(context)?.all?.filter { it.key.endsWith("_count") && it.value is Int }
            ?.mapValues { it.value.toString() }

    /** Stores a count under [key] (the unlocks left after an unlock). */
    @JvmStatic
    fun saveCount(context: Context?, count: Int, key: String) = putInt(context, count, key)
}
