package lokal.feature.matrimony.ui.creationV2

/**
 * The creation flow's current screen and the way it was reached, which picks the transition.
 */
data class ScreenPosition(val position: Int, val direction: Direction)

enum class Direction {
    Forward,
    Backwards
}
