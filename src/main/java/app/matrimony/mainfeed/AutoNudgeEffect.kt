package app.matrimony.mainfeed

import android.preference.PreferenceManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import core.AppContextHolder
import lokal.feature.matrimony.feed.mainfeed.MainFeedViewModel
import app.matrimony.support.CampaignOfferUtils
import app.feed.actions.FeedEvent
import kotlinx.coroutines.delay
import lokal.libraries.common.utils.SourceInfoUtils

/**
 * Auto-nudge effect: for an eligible self profile, either shows the payment nudge sheet or,
 * after a one second delay, dispatches the auto-nudging payment event.
 */
suspend fun AutoNudgeEffect(
    model: MainFeedViewModel,
    nudgeAction: State<() -> Unit>,
    showPaymentSheet: MutableState<Boolean>,
) {
    val selfProfileNullable = model.selfProfile
    // Throws if the self profile is not loaded when the effect starts.
    val f = selfProfileNullable ?: throw UninitializedPropertyAccessException("selfProfile")

    if (!f.isPaymentNudgeEligible) return

    val application = AppContextHolder.application
    // Stops here unless `CampaignOfferUtils` allows the package screen to be shown automatically.
    if (!CampaignOfferUtils.shouldAutoShowPackageScreen(application)) return

    // Check new campaign UI variant
    val application1 = AppContextHolder.application
    if (application1 != null) {
        val prefs1 = PreferenceManager.getDefaultSharedPreferences(application1)
        // Any stored variant other than 3 stops the nudge. With no application, the check is
        // skipped.
        if (prefs1 != null && prefs1.getInt("campaign_ui_variant_new", 3) != 3) return
    }

    // Check payment nudge variant
    val application2 = AppContextHolder.application
    if (application2 != null) {
        val prefs2 = PreferenceManager.getDefaultSharedPreferences(application2)
        // A nudge variant other than 1 shows the sheet instead. This path returns before the
        // suppression flag is set.
        if (prefs2 != null && prefs2.getInt("matrimony_payment_nudge_variant", 1) != 1) {
            showPaymentSheet.value = true
            return
        }
    }

    // Delay 1 second before showing payment
    delay(1000L)

    // Dispatch the SeePlans auto-nudge action
    val planEvent = FeedEvent.FemaleEvent.SeePlans("auto_nudging_full_payment_screen")
    model.dispatch(planEvent)
    // Runs after the dispatch, using the latest lambda held in the `State`.
    nudgeAction.value.invoke()

    // Mark as shown
    CampaignOfferUtils.packageScreenSuppressed = true
    val application3 = AppContextHolder.application
    SourceInfoUtils.clearPreference(application3, "package_screen_auto_shown_count")
}
