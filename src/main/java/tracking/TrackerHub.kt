package tracking

import android.content.Context
import android.os.Bundle

/**
 * Fans every analytics event out to the app's trackers.
 */
class TrackerHub(
    val context: Context,
    val trackers: MutableList<TrackerCallbacks>,
) {
    /** Starts every tracker and hands it the stored user, so later events carry the user. */
    fun initialize() {
        for (tracker in trackers) {
            tracker.initialize()
            tracker.syncUser()
        }
    }

    /** Sends one event; the bundle holds its "event_name" and parameters. */
    fun track(bundle: Bundle) {
        for (tracker in trackers) {
            tracker.trackEvent(bundle)
        }
    }

    /** The user confirmed the onboarding screen's choices. */
    fun trackOnboardingStarted() {
        track(Bundle().apply { putString("event_name", "onboarding_started") })
    }

    /** After a login stored the user, their id and location: every tracker takes them up. */
    fun performLoginTrackingOps() {
        for (tracker in trackers) {
            tracker.syncUser()
            tracker.syncLocation()
        }
    }

    /** A login went through: the user's failed-login count starts again from zero. */
    fun resetLoginErrorMetrics() {
        val properties = Bundle().apply { putString("login_error_count", "0") }
        for (tracker in trackers) {
            tracker.updateUserProperties(properties)
        }
    }

    fun trackPurchase(bundle: Bundle, amount: Long) {
        for (tracker in trackers) {
            tracker.trackValueEvent(bundle, amount)
        }
    }

    /** The experiments the server says the user is enrolled in; each set reaches every tracker. */
    var enrolledExperiments: List<Int> = emptyList()
        set(value) {
            field = value
            for (tracker in trackers) {
                tracker.updateExperiments(value)
            }
        }

    /** Hands every tracker the stored self-profile fields again, once they are cached anew. */
    fun refreshUserProperties() {
        for (tracker in trackers) {
            tracker.syncProfileFields()
        }
    }
}
