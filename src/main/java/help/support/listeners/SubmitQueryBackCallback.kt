/*
 * Intercepts back presses from the moment it is created, since it starts enabled, and hands each
 * one to the submit-query fragment's handler.
 */
package help.support.listeners

import androidx.activity.OnBackPressedCallback
import lokal.feature.matrimony.ui.fragment.HelpAndSupport.SubmitQueryFragment

internal class SubmitQueryBackCallback(private val fragment: SubmitQueryFragment) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.handleBackPress()
    }
}
