package effects

/**
 * What the main feed shows after an unlock request: the placeholder card with the unlocks the
 * user has left, or the failure.
 */
sealed class FeedEffect {
    sealed class ProfileEffect : FeedEffect() {
        data class UnlockPlaceholder(val unlocksLeft: Int) : ProfileEffect()

        data object UnlockFailed : ProfileEffect()
    }
}
