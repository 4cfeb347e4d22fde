package app.click

import android.view.View
import app.matrimony.util.MatrimonyUtils
import lokal.feature.matrimony.ui.activity.MatrimonyFiltersActivity

/**
 * Click on a screen's secondary action; [kind] names the screen [target] is and the action taken.
 * Kind 3: the filter screen's blocker button opens the plan listing.
 */
class SecondaryClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            3 -> {
                val activity = target as MatrimonyFiltersActivity
                MatrimonyUtils.openPlanListing(activity, activity.selfProfile, "filter_screen")
            }
        }
    }
}
