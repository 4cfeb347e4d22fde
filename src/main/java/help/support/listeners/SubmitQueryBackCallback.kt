package help.support.listeners

import c.t_2
import lokal.feature.matrimony.ui.fragment.HelpAndSupport.SubmitQueryFragment

internal class SubmitQueryBackCallback(private val fragment: SubmitQueryFragment) :
    t_2(true) {
    /**
     * Forwards every invocation to the fragment's own back-press handling.
     */
    override fun b() {
        fragment.handleBackPress()
    }
}
