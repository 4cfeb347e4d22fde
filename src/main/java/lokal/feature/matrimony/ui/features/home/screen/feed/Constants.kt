package lokal.feature.matrimony.ui.features.home.screen.feed

/**
 * Sizes the restricted feed pages with.
 */
object Constants {
    // The main feed pages by ten as well.
    const val HOME_PAGING_SIZE = 10
}
