package lokal.feature.matrimony.ui.activity

import android.os.Bundle
import matrimony.ui.callbacks.BaseListingActivity
import app.matrimony.util.MatrimonyUtils

/**
 * Opens the plan listing through MatrimonyUtils and closes itself at once, so it never shows a
 * screen of its own.
 */
class MatrimonyPackageListingActivityV2() : BaseListingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MatrimonyUtils.openPlanListing(this, null, null)
        finish()
    }
}
