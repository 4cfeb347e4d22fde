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

    fun trackPurchase(bundle: Bundle, amount: Long) {
        for (tracker in trackers) {
            tracker.trackValueEvent(bundle, amount)
        }
    }

    /** Hands every tracker the stored self-profile fields again, once they are cached anew. */
    fun refreshUserProperties() {
        for (tracker in trackers) {
            tracker.syncProfileFields()
        }
    }
}
