/*
 * Fills the purchased-package card on the unlocked-profiles screen, and does nothing when the
 * package is null. The empty-layout stub is inflated first. The card's text views are then set
 * from secondaryBinding, a step skipped when it is null. The view-plans button shows only when no
 * profiles remain.
 */
package matrimony.ui.callbacks

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchasedPackage
import lokal.feature.matrimony.ui.activity.UnlockedProfilesActivity
import lokal.libraries.common.utils.ViewStubUtils

class PurchasedPackageListener(
    private val activity: UnlockedProfilesActivity,
) : (PurchasedPackage?) -> Unit {

    override fun invoke(pp: PurchasedPackage?) {
        pp?.let {
            ViewStubUtils.inflate(activity.binding.emptyLayoutStub)
            // The card's views are cast to TextView, so a view of another type would throw here.
            activity.secondaryBinding?.let { card ->
                (card.second as TextView).text = pp.title
                (card.third as TextView).text =
                    activity.getString(2132019893, pp.validTill)
                (card.fourth as TextView).text = activity.resources.getQuantityString(
                    2131886088,
                    pp.remainingProfiles ?: 0,
                    pp.remainingProfiles,
                    pp.totalProfiles
                )

                // A null remainingProfiles is not 0, so it gets neither the color change nor the
                // visible plans button.
                if (pp.remainingProfiles == 0) {
                    (card.fourth as TextView).setTextColor(
                        ContextCompat.getColor(activity, 2131100840)
                    )
                }
            }

            activity.binding.btnViewPlans.visibility =
                if (pp.remainingProfiles == 0) View.VISIBLE else View.GONE
        }
    }

}
