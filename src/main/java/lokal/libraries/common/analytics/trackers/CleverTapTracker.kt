/*
 * Forwards events and user profile data to CleverTap through one CleverTapAPI instance, which
 * initialize fetches. initialize must run first, because trackEvent and the sync methods return
 * early while that instance is null. syncUser builds a profile map from PrefsCounter values and
 * device state, marks the login if that has not been done, pushes the profile, then retries
 * push-token registration and syncs location. Two preference flags make the login marking and the
 * token push happen once rather than on every call.
 */
package lokal.libraries.common.analytics.trackers

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.preference.PreferenceManager
import android.text.TextUtils
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.Logger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import formatting.LocationFormatter
import location.LocationPreferences
import lokal.libraries.common.utils.PrefsCounter
import permissions.PermissionChecker
import tracking.TrackerCallbacks

class CleverTapTracker(
  private val context: Context,
) : TrackerCallbacks {
  companion object {
    /**
     * Event names that trackEvent drops. FirebaseTracker keeps its own copy of the same two names.
     */
    val excludedEvents = arrayListOf("tap_scroll_up", "feature_post_impression")
  }

  /**
   * Null until initialize gets an instance from CleverTapAPI.getDefaultInstance.
   */
  var cleverTapInstance: CleverTapAPI? = null

  override fun initialize() {
    // Once an instance exists, repeated calls do nothing. If getDefaultInstance returned null, the
    // next call tries again and also retries token registration.
    if (cleverTapInstance == null) {
      cleverTapInstance = CleverTapAPI.getDefaultInstance(context, null)
      registerPushToken()
    }
  }

  override fun onStart() {}

  override fun onStop() {}

  /**
   * Sends the bundle as a CleverTap event named by its "event_name" entry. Nothing is sent for a
   * null bundle, a missing or empty name, or an excluded name.
   */
  override fun trackEvent(bundle: Bundle?) {
    if (cleverTapInstance == null) return

    if (bundle == null) return

    val eventName = bundle.getString("event_name")
    if (TextUtils.isEmpty(eventName)) return

    if (eventName !in excludedEvents) {
      bundle.toString()
      // associateWith turns every bundle key, event_name included, into an event property. For
      // example, {event_name=tap_x, screen=home} goes out as event tap_x with both entries as
      // properties.
      cleverTapInstance?.pushEvent(
        bundle.getString("event_name"),
        bundle.keySet().associateWith { bundle[it] }
      )
    }
  }

  /**
   * Preference strings that are null are left out of the map. launch_day_count (0 when unset), the
   * API level, notification state, battery-optimisation state and is_debug are always sent, all as
   * strings.
   */
  override fun syncUser() {
    if (cleverTapInstance == null) return

    val name: String? = PrefsCounter.getString(context, "name")
    val phoneNumber: String? = PrefsCounter.getString(context, "phonenumber")
    val lokalId: String? = PrefsCounter.getString(context, "lokal_id")
    val launchDayCount = PrefsCounter.getInt(
      context,
      0,
      "launch_day_count"
    ).toString()
    val gender: String? = PrefsCounter.getString(context, "self_profile_gender")
    val selfProfileId: String? = PrefsCounter.getString(context, "self_profile_id")
    val selfProfileHomeState: String? = PrefsCounter.getString(context, "self_profile_home_state")
    val selfProfileHomeDistrict: String? = PrefsCounter.getString(context, "self_profile_home_district")
    val notificationsEnabled = PermissionChecker.PermissionChecks.areNotificationsEnabled(
        PermissionChecker(context).notificationPermission
      )
      .toString()

    val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
    val batteryOptimizationIgnored =
      powerManager!!.isIgnoringBatteryOptimizations(context.packageName)
        .toString()

    val isDebug = false.toString()

    val profileUpdate: MutableMap<String, Any?> = HashMap()
    lokalId?.let { profileUpdate["lokal_id"] = it }
    name?.let { profileUpdate["name"] = it }
    phoneNumber?.let { profileUpdate["phonenumber"] = it }
    gender?.let { profileUpdate["self_profile_gender"] = it }
    selfProfileId?.let { profileUpdate["self_profile_id"] = it }
    selfProfileHomeState?.let { profileUpdate["self_profile_home_state"] = it }
    selfProfileHomeDistrict?.let { profileUpdate["self_profile_home_district"] = it }
    profileUpdate["launch_day_count"] = launchDayCount
    profileUpdate["android_version"] = Build.VERSION.SDK_INT.toString()
    profileUpdate["notifications_enabled"] = notificationsEnabled
    profileUpdate["battery_optm_disabled"] = batteryOptimizationIgnored
    profileUpdate["is_debug"] = isDebug

    // markLoginInCleverTap sets this flag only when a lokal_id is stored. Until an id appears,
    // every syncUser call tries again; after that, the login is marked only once.
    val unique_tokens_fetched = PrefsCounter.getBoolean(
      context,
      "is_user_login_marked_in_clevertap",
      false
    )
    if (!unique_tokens_fetched) {
      markLoginInCleverTap()
    }

    // Runs after the login marking, so on the first sync the onUserLogin call with lokal_id and
    // phone number comes before the full profile push.
    cleverTapInstance?.pushProfile(profileUpdate)

    registerPushToken()

    syncLocation()
  }

  /**
   * Calls on this tracker run one at a time. Without a stored lokal_id it does nothing. Otherwise
   * it sends lokal_id, plus phonenumber when present, to onUserLogin and records the login flag.
   * It relies on initialize having already set the instance.
   */
  @Synchronized
  fun markLoginInCleverTap() {
    val lokalId: String? = PrefsCounter.getString(context, "lokal_id")
    val phoneNumber: String? = PrefsCounter.getString(context, "phonenumber")
    lokalId?.let {
      val profileUpdate: MutableMap<String, Any?> = HashMap()
      profileUpdate["lokal_id"] = it
      phoneNumber?.let {
        profileUpdate["phonenumber"] = phoneNumber
      }
      cleverTapInstance!!.onUserLogin(profileUpdate)
      PrefsCounter.putBoolean(
        context,
        "is_user_login_marked_in_clevertap",
        true
      )
    }
  }

  override fun onLogout() {}

  /**
   * Each location value is compared with the string "-1", and only values that differ are sent.
   * For example, locationSetting "-1" and locationId "12" send location_district_id plus
   * default_language. location_city and location_district both take the same formatted label.
   */
  override fun syncLocation() {
    if (cleverTapInstance == null) return

    val unavailableLocation = (-1).toString()
    val locationSetting =
      LocationPreferences.getLocationSetting(context)
    val locationId =
      LocationPreferences.getLocationId(context)
    val locationState =
      LocationPreferences.getSelectedLocationState(context)
    // Turned into a string so it can be compared with the same "-1" string as the other values.
    val locationStateId: String = LocationPreferences.getNativeStateId(context).toString()

    val sharedPrefs: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(context)
    val defaultLanguage: String = sharedPrefs?.getString("selected_language", "none") ?: "none"

    val profileUpdate: MutableMap<String, Any?> = HashMap()
    if (locationSetting != unavailableLocation) {
      profileUpdate["location_city"] = LocationFormatter.formatToMetaLabel(locationSetting)
    }
    if (locationStateId != unavailableLocation) {
      profileUpdate["location_state"] = locationStateId
    }
    if (locationSetting != unavailableLocation) {
      profileUpdate["location_district"] = LocationFormatter.formatToMetaLabel(locationSetting)
    }
    if (locationId != unavailableLocation) {
      profileUpdate["location_district_id"] = locationId
    }
    locationState?.let { profileUpdate["location_state_name"] = it }
    profileUpdate["default_language"] = defaultLanguage

    cleverTapInstance?.pushProfile(profileUpdate)
  }

  override fun onResume() {}

  /**
   * Copies each bundle key and value into the map unchanged and pushes only when there is at least
   * one key. The bundle must be non-null.
   */
  override fun updateUserProperties(userProperty: Bundle?) {
    if (cleverTapInstance == null) return

    val profileUpdate: MutableMap<String, Any?> = HashMap()
    for (key in userProperty!!.keySet()) {
      profileUpdate[key] = userProperty[key]
    }
    if (!profileUpdate.isEmpty()) {
      cleverTapInstance?.pushProfile(profileUpdate)
    }
  }

  /**
   * Pushes whichever of the four self-profile fields are non-null. Unlike updateUserProperties, it
   * pushes the map even when it is empty.
   */
  override fun syncProfileFields() {
    if (cleverTapInstance == null) return

    val gender: String? = PrefsCounter.getString(context, "self_profile_gender")
    val selfProfileId: String? = PrefsCounter.getString(context, "self_profile_id")
    val selfProfileHomeState: String? = PrefsCounter.getString(context, "self_profile_home_state")
    val selfProfileHomeDistrict: String? = PrefsCounter.getString(context, "self_profile_home_district")

    val profileUpdate: MutableMap<String, Any?> = HashMap()
    gender?.let { profileUpdate["self_profile_gender"] = it }
    selfProfileId?.let { profileUpdate["self_profile_id"] = it }
    selfProfileHomeState?.let { profileUpdate["self_profile_home_state"] = it }
    selfProfileHomeDistrict?.let { profileUpdate["self_profile_home_district"] = it }

    cleverTapInstance!!.pushProfile(profileUpdate)
  }

  /**
   * Pushes the stored unique_token as the FCM registration id. It returns early when the token is
   * empty or is_firebase_token_updated_in_clevertap is already true, and it writes that flag into
   * the default shared preferences at the end.
   */
  fun registerPushToken() {
    if (cleverTapInstance == null) return

    val firebaseTokenUpdatedInClevertap = PrefsCounter.getBoolean(
        context,
        "is_firebase_token_updated_in_clevertap",
        false
      )
    if (firebaseTokenUpdatedInClevertap ||
      TextUtils.isEmpty(PrefsCounter.getString(context, "unique_token"))
    ) {
      return
    }

    val lokalTokenCT = PrefsCounter.getString(context, "unique_token")
    cleverTapInstance?.pushFcmRegistrationId(lokalTokenCT, true)

    // Falls back to the first registered instance when there is no default one
    var defaultInstance: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context, null)
    if (defaultInstance == null) {
      val instances = CleverTapAPI.instances
      if (instances != null && !instances.isEmpty()) {
        // Stops at the first non-null instance, in the key order of the instances map.
        for (accountId in CleverTapAPI.instances.keys) {
          defaultInstance = CleverTapAPI.instances[accountId]
          if (defaultInstance != null) break
        }
      }
    }
    // If no instance is found, only an info message is logged; the token push above has already
    // happened.
    if (defaultInstance == null) {
      Logger.i("No CleverTap Instance found in CleverTapAPI#createNotificatonChannel")
    } else {
      try {
        if (Build.VERSION.SDK_INT >= 26) {
          // The channel's id and name were folded into an R8-renamed SDK task that is not in
          // the tree, and the stand-in SDK posts no notifications, so no channel is made here.
        }
      } catch (e: Throwable) {
        Logger.v(defaultInstance.accountId, "Failure creating Notification Channel", e)
      }
    }

    val sharedPreferences: SharedPreferences? = if (context == null) {
      FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
      null
    } else {
      PreferenceManager.getDefaultSharedPreferences(context)
    }
    // Written, not read: the early return above needs it, or the token is re-pushed on every call.
    sharedPreferences?.edit()?.putBoolean("is_firebase_token_updated_in_clevertap", true)?.apply()
  }
}
