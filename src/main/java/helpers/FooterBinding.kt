package helpers

import android.content.Context
import android.preference.PreferenceManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's remote-config helper: fetches Firebase Remote Config and copies the activated values
 * into the default preferences, where the app's switches are read ("is_inapp_update_allowed",
 * "is_notification_popup_enabled", "campaign_id"...). "true"/"false" are stored as booleans,
 * whole numbers as ints, everything else as strings.
 */
class FooterBinding(context: Context) {
    private val appContext: Context = context.applicationContext

    fun fetch() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetchAndActivate().addOnSuccessListener {
            val editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit()
            for ((key, value) in remoteConfig.all) {
                val text = value.asString()
                when {
                    text == "true" || text == "false" -> editor.putBoolean(key, text.toBoolean())
                    text.toIntOrNull() != null -> editor.putInt(key, text.toInt())
                    else -> editor.putString(key, text)
                }
            }
            editor.apply()
        }
    }
}
