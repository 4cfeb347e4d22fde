/*
 * Marks the profile screen's first-run flow as completed once the showcase is dismissed. Its
 * display is ignored.
 */
package matrimony.ui.callbacks

import lokal.feature.matrimony.ui.activity.MatrimonyProfileActivity
import showcase.ShowcaseListener
import showcase.ShowcaseView

class ShowcaseStateListener(
    private val activity: MatrimonyProfileActivity,
) : ShowcaseListener {

    override fun onShowcaseDisplayed(showcaseView: ShowcaseView) {
    }

    override fun onShowcaseDismissed(showcaseView: ShowcaseView) {
        activity.isFtueCompleted = true
    }
}
