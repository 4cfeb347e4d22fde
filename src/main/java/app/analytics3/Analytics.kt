/*
 * Builds analytics event bundles and hands them to a tracker reached through a Hilt entry point on
 * the application. Screen views, taps and category events all go through logEvent, which checks
 * the screen name, merges caller extras through AnalyticsEventBuilder and then writes the event
 * name and category. Purchases skip that path and go straight to trackPurchase. With no
 * application or no tracker, nothing is sent.
 */
package app.analytics3

import android.os.Bundle
import core.AppContextHolder
import dagger.hilt.android.EntryPointAccessors
import app.home.events.AnalyticsEventBuilder
import tracking.TrackerHub

object Analytics {

    /**
     * The entry point is looked up again on every access. The value is null while AppContextHolder
     * has no application.
     */
    val provider: TrackerProvider?
        get() = AppContextHolder.application?.let { EntryPointAccessors.fromApplication(it, TrackerProvider::class.java) }

    fun logScreenView(
        eventName: String, screenName: String, extrasBundle: Bundle?, label: String
    ) {
        logEvent(eventName, "screen_view", screenName, label, extrasBundle)
    }

    fun logTap(
        eventName: String, screenName: String?, extrasBundle: Bundle?, label: String?
    ) {
        logEvent(eventName, "tap", screenName, label, extrasBundle)
    }

    fun logEvent(
        eventName: String, category: String?,
        screenName: String?, label: String?, extrasBundle: Bundle?
    ) {
        // Either source is enough. A null screenName with extras holding screen_name "home"
        // passes, but if both are empty or absent the call throws before any bundle is built.
        if (screenName.isNullOrEmpty() && extrasBundle?.getString("screen_name").isNullOrEmpty()
        ) throw java.lang.IllegalArgumentException(
            "value Screen Name cannot be null or empty" + "\n" + "It can either be a " +
                    "value of @param screenName or present in " +
                    "extraBundle as string value with key as screen_name"
        )
        val extras = AnalyticsEventBuilder().also {
            it.setScreenName(screenName)
            it.setLabel(label)
            it.addBundle(extrasBundle)
        }.bundle.apply {
            // These keys are written after the builder has merged the extras, so they replace any
            // same-named keys the caller passed.
            putString("event_name", eventName)
            putString("category", category)
        }
        provider?.tracker?.track(extras)
    }

    /**
     * An event of [category] from a screen that names itself by that category (the post-login
     * blocker's taps), e.g. "tap_ok" of "communication".
     */
    fun trackEvent(eventName: String, category: String, extrasBundle: Bundle?, label: String?) {
        // The category doubles as the screen name, so a blank category throws unless the extras
        // carry screen_name.
        logEvent(eventName, category, category, label, extrasBundle)
    }

    fun logPurchase(amount: Long, extraBundle: Bundle) {
        provider?.tracker?.let {
            // This writes into the caller's bundle, and only when a tracker exists. No screen-name
            // check applies here.
            extraBundle.putString("event_name", "purchase")
            it.trackPurchase(extraBundle, amount)
        }
    }

    interface TrackerProvider {
        val tracker: TrackerHub?
    }

}
