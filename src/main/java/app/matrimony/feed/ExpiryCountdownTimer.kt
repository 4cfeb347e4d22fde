/*
 * Counts down a campaign offer once per second, writing the formatted remaining time into the
 * carousel item's subtitle and hiding that subtitle when time runs out.
 */
package app.matrimony.feed

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import app.matrimony.support.CampaignOfferUtils

internal class ExpiryCountdownTimer(millisInFuture: Long, private val fragment: PackageCarouselItemFragment) : CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        // Ticks while the fragment has no context are skipped.
        fragment.context?.let {
            (fragment.binding?.subtitleView as TextView?)?.text = CampaignOfferUtils.formatRemainingTime(it, millisUntilFinished)
        }
    }

    override fun onFinish() {
        (fragment.binding?.subtitleView as View?)?.visibility = View.GONE
    }
}
