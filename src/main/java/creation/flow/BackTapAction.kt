/*
 * Back-tap handler usable as a plain lambda: it reports a "tap_back" tap event first, then runs
 * the supplied back callback.
 */
package creation.flow

import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.libraries.common.analytics.EventType

internal class BackTapAction(
    private val onBack: () -> Unit,
    private val onEvent: (PCEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(PCEvent("tap_back", EventType.Tap))
        onBack()
    }
}
