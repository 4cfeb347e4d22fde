/*
 * Reads the contact number stored under "contact_us_number" in the activity's default shared
 * preferences and passes it to AppHelpers.dialPhone once a Resource result arrives. SUCCESS,
 * ERROR, FAILURE and NO_INTERNET all take the same lookup-and-dial path, and any other status does
 * nothing.
 */
package matrimony.ui.callbacks

import android.preference.PreferenceManager
import app.shared.ui.AppHelpers
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import resource.Resource
import resource.ResourceStatus

class HelpSupportContactHandler(
    val activity: HelpAndSupportActivity?
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        // The cast throws if input is null or not a Resource, so callers must always pass a
        // Resource.
        val resource = input as Resource<*>
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                val prefs = when {
                    // With no activity, the missing context is logged to Crashlytics and prefs
                    // stays null, so phone is null and dialPhone receives an empty string along
                    // with the null activity.
                    activity == null -> {
                        FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                        null
                    }
                    else -> PreferenceManager.getDefaultSharedPreferences(activity)
                }
                val phone = prefs?.getString("contact_us_number", "")
                AppHelpers.dialPhone(activity, phone ?: "")
            }
            ResourceStatus.ERROR, ResourceStatus.FAILURE, ResourceStatus.NO_INTERNET -> {
                val prefs = when {
                    activity == null -> {
                        FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                        null
                    }
                    else -> PreferenceManager.getDefaultSharedPreferences(activity)
                }
                val phone = prefs?.getString("contact_us_number", "")
                AppHelpers.dialPhone(activity, phone ?: "")
            }
            else -> Unit
        }
    }
}
