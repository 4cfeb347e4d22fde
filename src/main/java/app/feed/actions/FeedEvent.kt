/*
 * Defines the closed set of feed actions under BaseAction, split into profile events and
 * female-user events. Every leaf carries an eventSource string; most give it a default, while
 * PackageListEvent, SeePlans and UnlockExhausted require the caller to pass one.
 */
package app.feed.actions

import app.picker.ImageSource
import core.BaseAction
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

sealed class FeedEvent : BaseAction() {
    /**
     * eventSource is open, so each data subclass redeclares it as its own constructor property and
     * passes the same value up. Reading it through a ProfileEvent reference gives the subclass
     * value: CallProfile(p).eventSource is "home_screen".
     */
    sealed class ProfileEvent(open val eventSource: String) : FeedEvent() {
        /**
         * This is the only profile event that defaults to "feed_unlock_number"; the other
         * defaulted ones use "home_screen".
         */
        data class UnlockProfile(
            val profile: MatrimonyProfile, override val eventSource: String = "feed_unlock_number"
        ) : ProfileEvent(eventSource)

        data class CallProfile(
            val profile: MatrimonyProfile, override val eventSource: String = "home_screen"
        ) : ProfileEvent(eventSource)

        data class ChatProfile(
            val profile: MatrimonyProfile, override val eventSource: String = "home_screen"
        ) : ProfileEvent(eventSource)

        /**
         * Carries no profile, so a handler has none to read from this event.
         */
        data class FilterAction(
            override val eventSource: String = "home_screen"
        ) : ProfileEvent(eventSource)

        data class ProfileDetailsEvent(
            val profile: MatrimonyProfile, override val eventSource: String = "home_screen"
        ) : ProfileEvent(eventSource)

        data class PackageListEvent(
            override val eventSource: String
        ) : FeedEvent.ProfileEvent(eventSource)
    }

    /**
     * A separate sealed branch, so a when over ProfileEvent never matches these cases.
     */
    sealed class FemaleEvent(open val eventSource: String) : FeedEvent() {
        data class FemaleUnlock(
            val profile: MatrimonyProfile, override val eventSource: String = "female_no_photo_blocker"
        ) : FemaleEvent(eventSource)

        /**
         * Holds an ImageSource in place of a profile.
         */
        data class FemaleAddPhoto(
            val photoAction: ImageSource, override val eventSource: String = "home_screen"
        ) : FemaleEvent(eventSource)

        data class SeePlans(
            override val eventSource: String
        ) : FemaleEvent(eventSource)

        data class UnlockExhausted(
            override val eventSource: String
        ) : FemaleEvent(eventSource)
    }
}
