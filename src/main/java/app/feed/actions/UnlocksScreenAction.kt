package app.feed.actions

import core.BaseAction
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

/**
 * Distinct from FeedEvent's Call and Chat, so feed handlers do not receive these and need their
 * own branches.
 */
sealed class UnlocksScreenAction : BaseAction() {
    data class ProfileDetails(
        val profile: MatrimonyProfile, val eventSource: String = "unlocks_screen"
    ) : UnlocksScreenAction()

    data class Chat(
        val profile: MatrimonyProfile, val eventSource: String = "unlocks_screen"
    ) : UnlocksScreenAction()

    data class Call(
        val profile: MatrimonyProfile, val eventSource: String = "unlocks_screen"
    ) : UnlocksScreenAction()

    data class SeePlans(val eventSource: String = "unlocks_screen") : UnlocksScreenAction()
}
