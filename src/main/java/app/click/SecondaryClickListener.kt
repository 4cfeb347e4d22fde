package app.click

import android.view.View
import app.matrimony.util.MatrimonyUtils
import lokal.feature.matrimony.ui.activity.MatrimonyFiltersActivity
import matrimony.ui.observers.DialogClickListener
import profile.dialog.CancellableBottomSheet
import sheets.RadioButtonBottomSheet

/**
 * A click on a screen's secondary control, chosen by [kind]: 3 the filter screen's blocker button
 * (opens the plan listing), 4 the delete sheet's "view profile"
 * (it backs out of deleting, as the sheet's cancel does), 6 the single-choice sheet's close icon.
 * [target] must be the type its kind casts to.
 */
class SecondaryClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            3 -> {
                val activity = target as MatrimonyFiltersActivity
                MatrimonyUtils.openPlanListing(activity, activity.selfProfile, "filter_screen")
            }
            4 -> DialogClickListener(target as CancellableBottomSheet, 4).onClick(view)
            6 -> (target as RadioButtonBottomSheet).dismissAllowingStateLoss()
        }
    }
}
