package lokal.feature.matrimony.feed.alerts

/**
 * Whether the alerts tab shows the alert list ([Open]) or the unpaid blocker ([Gated]), by the
 * self profile: hidden, or asked for photos and having none, is gated.
 */
sealed interface AlertGate {
    sealed interface Open : AlertGate {
        data object Visible : Open
    }

    sealed interface Gated : AlertGate {
        data object Hidden : Gated

        data object NoPhotos : Gated
    }
}
