/*
 * Callback that accepts any FaqData, null included, and does nothing.
 */
package matrimony.ui.callbacks

import faq.FaqData

object NoOpHandler : Function1<FaqData?, Unit> {
    override fun invoke(
        faq: FaqData?
    ) = Unit
}
