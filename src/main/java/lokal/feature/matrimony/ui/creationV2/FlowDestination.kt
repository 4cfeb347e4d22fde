/*
 * Sealed pair of flow steps, each tagged with a fixed index.
 */
package lokal.feature.matrimony.ui.creationV2

sealed class FlowDestination(val index: Int) {
    data object ProfileCreation : FlowDestination(1)
    data class RestrictedFeed(val shouldAllowBackButton: Boolean) : FlowDestination(2)
}
