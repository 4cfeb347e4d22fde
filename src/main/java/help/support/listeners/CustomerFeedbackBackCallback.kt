package help.support.listeners

import androidx.activity.OnBackPressedCallback
import lokal.feature.matrimony.ui.fragment.HelpAndSupport.CustomerFeedbackFragment

/**
 * Handles the back press for the [CustomerFeedbackFragment].
 *
 * This listener intercepts the back button press and redirects it to the fragment's
 * own handler.
 *
 * @property fragment The [CustomerFeedbackFragment] instance that owns this callback.
 */
internal class CustomerFeedbackBackCallback(private val fragment: CustomerFeedbackFragment) :
    OnBackPressedCallback(true) {
    /**
     * Forwards every invocation to the fragment, which owns the back-press behaviour for this
     * screen.
     */
    override fun handleOnBackPressed() {
        fragment.handleBackPress()
    }
}
