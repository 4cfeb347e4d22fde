/*
 * Click events raised from the feed; ItemClicked's isCTA defaults to false.
 */
package lokal.feature.matrimony.ui.features.home.screen.feed

sealed interface FeedClickEvent  {
    data object UnlockNumberClicked : FeedClickEvent
    data class ItemClicked(val isCTA: Boolean = false) : FeedClickEvent
}
