/*
 * Sets the continue button's enabled state from each boolean received; the binding must exist.
 */
package help.support.listeners

import lokal.feature.matrimony.ui.fragment.HelpAndSupport.SubmitQueryFragment

internal class SubmitButtonEnabler(private val fragment: SubmitQueryFragment) :
    (Boolean) -> Unit {
    override fun invoke(enable: Boolean) {
        fragment.binding!!.btnContinue.isEnabled = enable
    }
}
