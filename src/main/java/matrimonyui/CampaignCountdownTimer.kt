package matrimonyui

import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.matrimony.support.CampaignOfferUtils
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld

/**
 * Counts the campaign offer down in one-second steps on the old package listing: writes the time
 * left into [countdownText] and hides it when the offer runs out.
 */
class CampaignCountdownTimer(
    private val activity: MatrimonyPackageListingActivityOld,
    millisInFuture: Long,
    private val countdownText: AppCompatTextView,
) : CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        countdownText.text = CampaignOfferUtils.formatRemainingTime(activity, millisUntilFinished)
    }

    override fun onFinish() {
        countdownText.visibility = View.GONE
    }
}
