package tracking

import android.os.Bundle

/**
 * One analytics back end (Firebase, Facebook, Clarity...) as TrackerHub drives it. The calls
 * that only some back ends use have empty defaults.
 */
interface TrackerCallbacks {
    fun initialize()

    fun onStart()

    fun onStop()

    fun onResume()

    fun trackEvent(bundle: Bundle?)

    // Back ends without value events send the event as a plain one.
    fun trackValueEvent(bundle: Bundle?, value: Long) {
        trackEvent(bundle)
    }

    fun updateUserProperties(bundle: Bundle?)

    fun syncUser()

    fun syncProfileFields() {}

    fun syncLocation()

    fun updateExperiments(activeExperiments: List<Int>) {}

    fun onLogout()
}
