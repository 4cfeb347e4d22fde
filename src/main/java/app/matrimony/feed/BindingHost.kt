package app.matrimony.feed

import androidx.fragment.app.Fragment

/**
 * Base of the feed's view-based pages that build their own binding in onCreateView and keep it
 * while their view lives (PackageCarouselItemFragment).
 */
abstract class BindingHost : Fragment()
