package common

import events.ViewEvent

/**
 * Events the feed screens share on the activity's single-click view model.
 */
sealed class FeedEvent : ViewEvent() {
    /** A blocker (such as the photo upload) was dealt with: the feed loads again from its start. */
    object Blocker : FeedEvent()
}
