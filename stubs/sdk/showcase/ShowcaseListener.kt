package showcase

/**
 * Stand-in for the showcase library's listener (the library is not served): told when a showcase
 * shows and when it is closed.
 */
interface ShowcaseListener {
    fun onShown(showcaseView: ShowcaseView?)

    fun onDismissed(showcaseView: ShowcaseView?)
}
