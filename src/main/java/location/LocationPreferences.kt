package location

import android.content.Context
import app.matrimony.util.MatrimonyUtils

/**
 * The user's chosen location as the first-commit trackers read it under this name; the reads
 * themselves are MatrimonyUtils' (district names and ids as string sets, state name, native state
 * id; "-1" or -1 means none is stored).
 */
object LocationPreferences {

    @JvmStatic
    fun getLocationSetting(context: Context?): String = MatrimonyUtils.getLocationSetting(context)

    @JvmStatic
    fun getLocationId(context: Context?): String = MatrimonyUtils.getLocationId(context) ?: "-1"

    @JvmStatic
    fun getSelectedLocationState(context: Context?): String? = MatrimonyUtils.getSelectedLocationState(context)

    @JvmStatic
    fun getNativeStateId(context: Context?): Int = MatrimonyUtils.getNativeStateId(context)
}
