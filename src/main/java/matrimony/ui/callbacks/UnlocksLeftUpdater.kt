/*
 * Copies a purchased package's remaining unlocks, when present, into an analytics bundle as the
 * unlocks_left integer. A missing count leaves the bundle unchanged.
 */
package matrimony.ui.callbacks

import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchasedPackage
import app.home.events.AnalyticsEventBuilder

class UnlocksLeftUpdater(
    private val params: AnalyticsEventBuilder,
) : Function1<PurchasedPackage, Unit> {
    override operator fun invoke(purchasedPackage: PurchasedPackage) {
        val unlocksLeft =
            purchasedPackage
                .unlocksLeft

        if (unlocksLeft != null) {
            val left = unlocksLeft.toInt()

            params.bundle.putInt("unlocks_left", left)
        }
    }
}
