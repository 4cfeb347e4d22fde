/*
 * A no-argument callable that always forwards FeedClickEvent.UnlockNumberClicked to the wrapped
 * onEvent.
 */
package lokal.feature.matrimony.ui.features.home.screen.feed

class DefaultEventLambda(
    val onEvent: (FeedClickEvent) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onEvent(FeedClickEvent.UnlockNumberClicked)
    }
}
