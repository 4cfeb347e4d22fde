/*
 * Logs events through a Facebook AppEventsLogger, which cannot be created until the Facebook SDK
 * reports itself initialized. initialize posts flushTask on the main looper. The task creates the
 * logger when the SDK is ready and replays queued bundles through trackEvent; otherwise it reposts
 * itself every second. Until the logger exists, trackEvent and trackValueEvent only add to
 * pendingEvents. syncUser sets the AppEventsLogger user ID from lokal_id.
 */
package lokal.libraries.common.analytics.trackers

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.preference.PreferenceManager
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import location.LocationPreferences
import lokal.libraries.common.utils.PrefsCounter
import permissions.PermissionChecker
import tracking.TrackerCallbacks

class FacebookTracker(
  private val context: Context,
) : TrackerCallbacks {
  private var facebookLogger: AppEventsLogger? = null
  /**
   * Null bundles are queued too. On replay they are skipped, because trackEvent ignores null once
   * the logger exists.
   */
  private val pendingEvents: ArrayList<Bundle?> = ArrayList()
  /**
   * Set to null when the logger is created. A later initialize then makes a new handler and posts
   * the task, which finds the logger already set and stops.
   */
  private var mainHandler: Handler? = null

  override fun updateUserProperties(bundle: Bundle?) {
    bundle ?: return
    // facebook-core 17 has no user-property upload (updateUserProperties is gone), so the bundle
    // is not sent.
  }

  override fun initialize() {
    if (mainHandler == null) {
      mainHandler = Handler(Looper.getMainLooper())
    }
    mainHandler?.post(flushTask)
  }

  /**
   * When the logger already exists, neither branch matches and the task ends without reposting.
   */
  private val flushTask: Runnable =
    object : Runnable {
      override fun run() {
        when {
          facebookLogger == null && FacebookSdk.isInitialized() -> {
            facebookLogger = AppEventsLogger.newLogger(context)
            mainHandler = null
            if (pendingEvents.isNotEmpty()) {
              // Replay goes through trackEvent, which now sees a logger, so the bundles are logged
              // instead of queued again.
              for (bundle in pendingEvents) {
                trackEvent(bundle)
              }
              pendingEvents.clear()
            }
          }

          facebookLogger == null -> {
            if (mainHandler == null) {
              mainHandler = Handler(Looper.getMainLooper())
            }
            // Retries every 1000 ms, with no limit, until FacebookSdk.isInitialized() is true.
            mainHandler?.postDelayed(this, 1000)
          }
        }
      }
    }

  override fun onStart() {}

  override fun onStop() {}

  override fun trackEvent(bundle: Bundle?) {
    when {
      facebookLogger == null -> {
        pendingEvents.add(bundle)
      }

      bundle != null -> {
        val eventName = bundle.getString("event_name")
        facebookLogger?.logEvent(eventName, bundle)
      }
    }
  }

  /**
   * The value is passed as a double valueToSum, so 250 goes out as 250.0.
   */
  override fun trackValueEvent(bundle: Bundle?, value: Long) {
    when {
      facebookLogger == null -> {
        pendingEvents.add(bundle)
      }

      bundle != null -> {
        val eventName = bundle.getString("event_name")
        facebookLogger?.logEvent(
          eventName,
          value.toDouble(),
          bundle
        )
      }
    }
  }

  override fun syncUser() {
    val name = PrefsCounter.getString(context, "name")
    val lokalId = PrefsCounter.getString(context, "lokal_id")
    val launchDayCount = PrefsCounter.getInt(
      context,
      0,
      "launch_day_count"
    ).toString()
    val notificationsEnabled = PermissionChecker.PermissionChecks.areNotificationsEnabled(
        PermissionChecker(context).notificationPermission
      )

    val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
    val isBatteryOptimizationDisabled =
      powerManager!!.isIgnoringBatteryOptimizations(context.packageName)

    // lokal_id is passed as read, including when it is null.
    AppEventsLogger.setUserID(lokalId)

    val userProperties = Bundle()
    lokalId?.let { userProperties.putString("lokal_id", it) }
    name?.let { userProperties.putString("name", it) }
    userProperties.putString("launch_day_count", launchDayCount)
    userProperties.putString("android_version", Build.VERSION.SDK_INT.toString())
    userProperties.putBoolean("notifications_enabled", notificationsEnabled)
    userProperties.putBoolean("battery_optm_disabled", isBatteryOptimizationDisabled)
    userProperties.putBoolean("is_debug", false)

    // Not sent: facebook-core 17 has no user-property upload.

    syncLocation()
  }

  override fun onLogout() {}

  /**
   * Uses the same "-1" filtering as the other trackers. Here locationSetting is put in
   * unformatted, and the language goes under the key "language".
   */
  override fun syncLocation() {
    val unavailableLocation = (-1).toString()
    val locationSetting =
      LocationPreferences.getLocationSetting(context)
    val locationId =
      LocationPreferences.getLocationId(context)
    val locationState =
      LocationPreferences.getSelectedLocationState(context)
    val locationStateId: String = LocationPreferences.getNativeStateId(context).toString()

    val sharedPrefs: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(context)
    val defaultLanguage: String = sharedPrefs?.getString("selected_language", "none") ?: "none"

    val userProperties = Bundle()
    if (locationSetting != unavailableLocation) {
      userProperties.putString("location_city", locationSetting)
    }
    if (locationStateId != unavailableLocation) {
      userProperties.putString("location_state", locationStateId)
    }
    if (locationSetting != unavailableLocation) {
      userProperties.putString("location_district", locationSetting)
    }
    if (locationId != unavailableLocation) {
      userProperties.putString("location_district_id", locationId)
    }
    locationState?.let { userProperties.putString("location_state_name", it) }
    userProperties.putString("language", defaultLanguage)
    // Not sent: facebook-core 17 has no user-property upload.
  }

  override fun onResume() {}
}
