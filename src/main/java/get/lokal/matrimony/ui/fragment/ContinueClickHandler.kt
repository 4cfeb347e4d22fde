/*
 * Handles the intro screen's continue action. It logs a tap tagged manual or auto, marks the intro
 * as left on the shared view model, and then posts a click event there.
 */
package get.lokal.matrimony.ui.fragment

import app.analytics.ActionEvent
import app.analytics3.Analytics
import app.home.events.AnalyticsEventBuilder

class ContinueClickHandler(
    private val introFragment: IntroFragment,
) : (Boolean) -> Unit {
    override fun invoke(isManual: Boolean) {
        val triggerType = if (isManual) "manual" else "auto"
        val param = AnalyticsEventBuilder().bundle
        param.putString("trigger_type", triggerType)
        Analytics.logTap("tap_continue", "usp_screen", param, "onboarding")
        // IntroFragment passes this flag, negated, as IntroScreen's enabled value.
        introFragment.clickViewModel.didUserNavigateFromIntro = true
        introFragment.clickViewModel.clickEvent.value =
            ActionEvent(-1, "click_get_started_intro", null)
    }
}
