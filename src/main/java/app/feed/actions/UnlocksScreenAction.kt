package app.feed.actions

import core.BaseAction
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

/**
 * Distinct from FeedEvent's CallProfile and ChatProfile, so feed handlers do not receive these and need their
 * own branches.
 */
sealed class UnlocksScreenAction : BaseAction() {
    data class ProfileDetailsUnlock(
        val profile: MatrimonyProfile, val eventSource: String = "unlocks_screen"
    ) : UnlocksScreenAction()

    data class ChatUnlock(
        val profile: MatrimonyProfile, val eventSource: String = "unlocks_screen"
    ) : UnlocksScreenAction()

    data class CallUnlock(
        val profile: MatrimonyProfile, val eventSource: String = "unlocks_screen"
    ) : UnlocksScreenAction()

    data class SeePlansUnlock(val eventSource: String = "unlocks_screen") : UnlocksScreenAction()
}
