/*
 * Sets visibleState to false, then sends onEvent a tap_cancel event of type Tap whose bundle
 * carries field_name set to date_of_birth.
 */
package creation.flow

import a0.n0_2
import app.home.events.AnalyticsEventBuilder
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.libraries.common.analytics.EventType

class DobCancelAction(val visibleState: n0_2<Boolean>, val onEvent: (PCEvent) -> Unit) : () -> Unit {

    override fun invoke() {
        visibleState.value = false
        val eventBuilder = AnalyticsEventBuilder().apply {
            bundle.putString("field_name", "date_of_birth")
        }
        val event = PCEvent("tap_cancel", EventType.Tap, bundle = eventBuilder.bundle)
        onEvent.invoke(event)
    }
}
