/*
 * A no-argument callable that always forwards FeedClickEvent.ItemClicked(true) to the wrapped
 * onEvent.
 */
package lokal.feature.matrimony.ui.features.home.screen.feed

class ExpandEventLambda(
    val onEvent: (FeedClickEvent) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onEvent(FeedClickEvent.ItemClicked(true))
    }
}
