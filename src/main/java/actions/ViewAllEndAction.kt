package actions

import android.view.View
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity

/**
 * Runs when the plan listing's campaign card has slid out to show every package: the card is
 * hidden, which tells handleBackPress to slide it back on the next back press.
 */
class ViewAllEndAction(private val activity: MatrimonyPackageListingActivity, private val kind: Int) : Runnable {
    override fun run() {
        activity.campaignBinding?.cardContent?.container?.visibility = View.GONE
    }
}
