package app.analytics3

import android.os.Bundle

/**
 * A screen's analytics logger: remembers the screen name and sends each event through
 * [Analytics], which stamps category, screen and label and hands it to the tracker hub.
 */
class AnalyticsTracker @JvmOverloads constructor(var screenName: String? = null) {

    /** Category stamped on the events logged with [logEvent] (bundle, name). */
    @JvmField
    var category: String? = null

    /** The page the user's flow started from (the image editor names the photo upload). */
    var sourcePage: String? = null

    /** An event of no fixed category, such as a tap or a status report. */
    fun logEvent(eventName: String, screenName: String?, bundle: Bundle?) {
        Analytics.logEvent(eventName, null, screenName ?: this.screenName, null, bundle)
    }

    /** A tap on this tracker's screen; the label names the area tapped. */
    fun logTap(eventName: String, label: String?, bundle: Bundle?) {
        Analytics.logTap(eventName, screenName, bundle, label)
    }

    fun logScreenEvent(eventName: String, screenName: String?, bundle: Bundle?) {
        Analytics.logEvent(eventName, "screen_view", screenName ?: this.screenName, null, bundle)
    }

    /** A notification opened the app; the label is the notification's action. */
    fun logNotificationEvent(eventName: String, action: String?, bundle: Bundle?) {
        Analytics.logEvent(eventName, "notification", screenName, action, bundle)
    }

    fun logAppOpen(eventName: String, category: String?, bundle: Bundle?) {
        Analytics.logEvent(eventName, category, screenName, null, bundle)
    }

    fun logOpenEvent(eventName: String, category: String?, bundle: Bundle?, screenName: String?) {
        Analytics.logEvent(eventName, category, screenName ?: this.screenName, null, bundle)
    }

    /** An event of this tracker's [category] on its screen. */
    fun logEvent(bundle: Bundle?, eventName: String) {
        Analytics.logEvent(eventName, category, screenName, null, bundle)
    }

    /** An event on [screenName] (or this tracker's screen) with the given parameters. */
    fun track(eventName: String, screenName: String?, params: Bundle?) {
        Analytics.logEvent(eventName, null, screenName ?: this.screenName, null, params)
    }

    /** A tap on this tracker's screen; a screen_name among [params] wins over the tracker's. */
    fun trackTap(params: Bundle?, eventName: String) {
        Analytics.logTap(eventName, screenName, params, null)
    }

    /** A screen, sheet or dialog shown on this tracker's screen, with its parameters. */
    fun trackViewed(params: Bundle?, eventName: String) {
        Analytics.logEvent(eventName, "screen_view", screenName, null, params)
    }

    // The help pages' names for the same events: a screen shown, a tap, a view, a plain event.
    // The selected-package screen's name for the same viewed event.
    fun logViewEvent(params: Bundle?, eventName: String) = trackViewed(params, eventName)

    fun trackScreenView(params: Bundle?, eventName: String) {
        Analytics.logEvent(eventName, "screen_view", screenName, null, params)
    }

    fun trackEvent(params: Bundle?, eventName: String) {
        Analytics.logEvent(eventName, category, screenName, null, params)
    }

    fun trackEvent(eventName: String, category: String?, params: Bundle?) {
        Analytics.logEvent(eventName, category, screenName, null, params)
    }

    fun trackClick(params: Bundle?, eventName: String) {
        Analytics.logTap(eventName, screenName, params, null)
    }

    fun trackView(params: Bundle?, eventName: String) {
        Analytics.logEvent(eventName, "screen_view", screenName, null, params)
    }

    fun track(params: Bundle?, eventName: String) {
        Analytics.logEvent(eventName, null, screenName, null, params)
    }

    companion object {
        private val shared by lazy { AnalyticsTracker() }

        /** The tracker the onboarding screens share. */
        @JvmStatic
        fun getInstance(): AnalyticsTracker = shared

        /** Reports the onboarding step the user reached (7: onboarding complete). */
        @JvmStatic
        fun dispatch(step: Int) {
            Analytics.logEvent("onboarding_step", null, "onboarding_screen", step.toString(), null)
        }

        /** Something was shown to the user (a package carousel page), on [screenName]. */
        @JvmStatic
        fun trackImpression(eventName: String, category: String?, params: Bundle?, screenName: String?) {
            Analytics.logEvent(eventName, category, screenName, null, params)
        }
    }

    // The own profile screen's and its delete dialog's names for these calls.
    fun logTap(bundle: Bundle?, eventName: String) = trackTap(bundle, eventName)

    fun logEventWithScreen(eventName: String, screenName: String?, bundle: Bundle?) = logEvent(eventName, screenName, bundle)

    fun sendEvent(params: Bundle?, eventName: String) = trackEvent(params, eventName)

    // The photo selection screen's and its sheets' names for these calls.
    fun logScreenView(bundle: Bundle?, eventName: String) = trackScreenView(bundle, eventName)

    fun logConversion(eventName: String, screenName: String?, bundle: Bundle?) = logEvent(eventName, screenName, bundle)

    fun sendEvent(eventName: String, category: String?, params: Bundle?) = trackEvent(eventName, category, params)

    fun trackView(eventName: String, category: String?, params: Bundle?) = trackEvent(eventName, category, params)

    fun trackTap(eventName: String, category: String?, params: Bundle?) = logTap(eventName, category, params)

    /** Where the events come from: the category they are tracked under. */
    var source: String?
        get() = category
        set(value) {
            category = value
        }

    /** The older details screen's name for [trackScreenView]. */
    fun trackScreen(params: Bundle?, eventName: String) = trackScreenView(params, eventName)

    /** The form screens' names: a screen shown and a tap, each with its parameters first. */
    fun trackScreenEvent(params: Bundle?, eventName: String) = trackScreenView(params, eventName)

    fun trackTapEvent(params: Bundle?, eventName: String) = trackTap(params, eventName)

    fun logTapEvent(params: Bundle?, eventName: String) = trackTap(params, eventName)

    fun logScreenEvent(params: Bundle?, eventName: String) = trackScreenView(params, eventName)
}
