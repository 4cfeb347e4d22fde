package observers

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.utils.ViewStubUtils

/**
 * The package the user picked on the plan listing ([kind] 1; the same branch as LiveDataObserver
 * kind 1, which stays out of the build with its feedback-dialog branch): the pick's position and
 * package. The buy button of the CTA layout, or else of the video layout, shows its price; in the
 * video layout the list also scrolls to the pick once the rows have settled.
 */
class SelectedPackageObserver(
    private val activity: MatrimonyPackageListingActivity,
    private val kind: Int,
) : Observer<Pair<Int, MatrimonyPackage>> {
    override fun onChanged(value: Pair<Int, MatrimonyPackage>) {
        val position = value.first
        val price = activity.getString(2132017419, value.second.amount)
        val cta = activity.ctaBinding
        if (cta != null) {
            cta.button.text = price
            return
        }
        val video = activity.videoBinding ?: return
        // -1 is a pick made before the list was shown; there is nothing to scroll to then.
        if (position >= 0) {
            Handler(Looper.getMainLooper()).postDelayed({ video.list.smoothScrollToPosition(position) }, 300)
        }
        ViewStubUtils.setText(video.button, price)
    }
}
