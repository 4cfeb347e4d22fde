/*
 * Decides during initialize whether Clarity should be active, by reading the boolean
 * "is_clarity_active" from the default shared preferences and requiring API level 29 or higher.
 * Every other TrackerCallbacks hook does nothing. A null context is logged to Crashlytics and
 * leaves clarityActive false.
 */
package lokal.libraries.common.analytics.trackers

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import tracking.TrackerCallbacks

class ClarityTracker(
  private val context: Context?,
) : TrackerCallbacks {
  var clarityActive: Boolean = false
  var clarityInitialized: Boolean = false

  override fun initialize() {
    val preferences: SharedPreferences? = if (context == null) {
      FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
      null
    } else {
      PreferenceManager.getDefaultSharedPreferences(context)
    }
    // Missing preferences count as false, so both conditions must hold: for example, the flag set
    // to true on API 28 still gives false.
    clarityActive = (preferences?.getBoolean("is_clarity_active", false)
      ?: false) && Build.VERSION.SDK_INT >= 29
  }

  override fun trackEvent(bundle: Bundle?) {}

  override fun onResume() {}

  override fun onStart() {}

  override fun onStop() {}

  override fun updateUserProperties(userProperties: Bundle?) {}

  override fun syncUser() {}

  override fun onLogout() {}

  override fun syncLocation() {}
}
