/*
 * Continue-button handler for the location prompt. It logs a tap event and then submits through
 * the view model.
 */
package matrimony.ui.callbacks

import lokal.feature.matrimony.ui.activity.AskLocationActivity
import lokal.libraries.common.analytics.EventType

class AskLocationSubmitAction(
    private val activity: AskLocationActivity
) : () -> Unit {

    override fun invoke() {
        val c = activity
        c.trackEvent(
            "tap_continue_button",
            EventType.Tap
        )

        val model = c.viewModel
        val profile = c.selfProfile
        // The profile id is null when no self profile is loaded. FinishActivityAction is handed
        // over for the view model to call.
        model.onSubmit(
            profile?.id,
            FinishActivityAction(c)
        )
    }
}
