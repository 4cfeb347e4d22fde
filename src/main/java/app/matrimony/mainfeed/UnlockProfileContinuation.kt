package app.matrimony.mainfeed

import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

/**
 * Applied to each feed item when an unlock succeeds. Every item whose id matches is replaced, and
 * all other items pass through unchanged.
 */
internal class UnlockProfileContinuation(
    private val profile: MatrimonyProfile,
    private val status: MatrimonyStatus,
) {
    operator fun invoke(input: MatrimonyProfile): MatrimonyProfile {
        return if (input.id == profile.id) {
            // The unlocked profile comes from the status, not from the input, and is marked
            // unlocked. It keeps the card's list key (uniqueUUID), so the feed redraws that card in
            // place: under a new key the list showed no cards at all.
            status.profile.copy(isUnlocked = true, uniqueUUID = input.uniqueUUID)
        } else {
            input
        }
    }
}
