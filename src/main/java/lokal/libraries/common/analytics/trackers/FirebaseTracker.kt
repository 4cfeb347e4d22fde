/*
 * Sends events and user properties to Firebase Analytics. initialize gets the FirebaseAnalytics
 * instance once. trackEvent checks that the instance exists, but the user-property methods assert
 * it is non-null, so initialize must run before them. syncUser sets the user id and device
 * properties, then calls syncProfileFields and syncLocation. updateExperiments spreads the active
 * experiment ids over at most five experiments_N properties.
 */
package lokal.libraries.common.analytics.trackers

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import formatting.LocationFormatter
import location.LocationPreferences
import lokal.libraries.common.utils.PrefsCounter
import permissions.PermissionChecker
import tracking.TrackerCallbacks

class FirebaseTracker(
  private val context: Context,
) : TrackerCallbacks {
  companion object {
    val excludedEvents = arrayListOf("tap_scroll_up", "feature_post_impression")
  }

  var firebaseAnalytics: FirebaseAnalytics? = null

  override fun initialize() {
    if (firebaseAnalytics == null) {
      firebaseAnalytics = FirebaseAnalytics.getInstance(context.applicationContext)
      // 300000 ms is five minutes of inactivity before Firebase Analytics starts a new session.
      firebaseAnalytics?.setSessionTimeoutDuration(300000)
    }
  }

  override fun onStart() {}

  override fun onStop() {}

  /**
   * Logs under the bundle's event_name and passes the whole bundle as parameters. Nothing is
   * logged for a null bundle, a null name or an excluded name. An empty name is not filtered here.
   */
  override fun trackEvent(bundle: Bundle?) {
    if (firebaseAnalytics == null) return

    if (bundle == null) return

    val eventName = bundle.getString("event_name")

    if (eventName != null && eventName !in excludedEvents) {
      bundle.toString()
      firebaseAnalytics?.logEvent(bundle.getString("event_name"), bundle)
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

    // The user id and the lokal_id property are set only when an id is stored, and name only when
    // present. The remaining properties are always set, as strings.
    lokalId?.let {
      firebaseAnalytics!!.setUserId(it)
      firebaseAnalytics!!.setUserProperty("lokal_id", it)
    }
    name?.let { firebaseAnalytics!!.setUserProperty("name", it) }
    firebaseAnalytics!!.setUserProperty("launch_day_count", launchDayCount)
    firebaseAnalytics!!.setUserProperty("android_version", Build.VERSION.SDK_INT.toString())
    firebaseAnalytics!!.setUserProperty(
      "notifications_enabled",
      notificationsEnabled.toString()
    )
    firebaseAnalytics!!.setUserProperty(
      "battery_optm_disabled",
      isBatteryOptimizationDisabled.toString()
    )
    firebaseAnalytics!!.setUserProperty("is_debug", false.toString())

    syncProfileFields()
    syncLocation()
  }

  /**
   * self_profile_id is set even when null; in Firebase Analytics a null value removes the
   * property. is_paid defaults to "false".
   */
  override fun syncProfileFields() {
    val selfProfileId: String? = PrefsCounter.getString(context, "self_profile_id")
    val isPaid = PrefsCounter.getBoolean(context, "is_paid", false)

    firebaseAnalytics!!.setUserProperty("self_profile_id", selfProfileId)
    firebaseAnalytics!!.setUserProperty("is_paid", isPaid.toString())
  }

  override fun onLogout() {}

  /**
   * Values equal to the string "-1" are skipped. location_city and location_district both get the
   * same formatted label, and default_language falls back to "none".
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

    if (locationSetting != unavailableLocation) {
      firebaseAnalytics!!.setUserProperty("location_city", LocationFormatter.formatToMetaLabel(locationSetting))
    }
    if (locationStateId != unavailableLocation) {
      firebaseAnalytics!!.setUserProperty("location_state", locationStateId)
    }
    if (locationSetting != unavailableLocation) {
      firebaseAnalytics!!.setUserProperty("location_district", LocationFormatter.formatToMetaLabel(locationSetting))
    }
    if (locationId != unavailableLocation) {
      firebaseAnalytics!!.setUserProperty("location_district_id", locationId)
    }
    locationState?.let { firebaseAnalytics!!.setUserProperty("location_state_name", it) }
    firebaseAnalytics!!.setUserProperty("default_language", defaultLanguage)
  }

  override fun onResume() {}

  /**
   * Each value is cast to String?, so the bundle must be non-null and may hold only strings or
   * nulls.
   */
  override fun updateUserProperties(bundle: Bundle?) {
    for (key in bundle!!.keySet()) {
      firebaseAnalytics!!.setUserProperty(key, bundle[key] as String?)
    }
  }

  /**
   * First clears experiments_0 to experiments_4, so properties left from an earlier, longer list
   * are removed. An empty list leaves all five cleared.
   */
  override fun updateExperiments(activeExperiments: List<Int>) {
    for (i in 0 until 5) {
      firebaseAnalytics!!.setUserProperty("experiments_$i", null)
    }
    if (activeExperiments.isEmpty()) return

    // Experiment ids go out in groups of four, in at most five properties
    val experimentBatches = ArrayList<List<Int>>()
    var indexx = 0
    var groupTally = 0
    // Example: 10 ids give batches of 4, 4 and 2, stored in experiments_0 to experiments_2 as list
    // strings such as "[1, 2, 3, 4]". Ids after the twentieth are dropped, because groupTally
    // stops at 5.
    while (indexx < activeExperiments.size && groupTally < 5) {
      // Copying into an ArrayList detaches the batch from the caller's list.
      val subList =
        ArrayList(
          activeExperiments.subList(
            indexx,
            Math.min(indexx + 4, activeExperiments.size)
          )
        )
      experimentBatches.add(subList)
      groupTally++
      indexx += 4
    }

    for (i in experimentBatches.indices) {
      firebaseAnalytics!!.setUserProperty(
          "experiments_$i", experimentBatches[i].toString())
    }
  }
}
