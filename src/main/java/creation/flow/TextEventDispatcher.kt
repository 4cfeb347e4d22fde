/*
 * Sets each event's source to the captured text, changing the event object itself, then forwards
 * the event to onEvent.
 */
package creation.flow

import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent

class TextEventDispatcher(val text: String, val onEvent: (PCEvent) -> Unit) : (PCEvent) -> Unit {

    override fun invoke(event: PCEvent) {
        event.source = text
        onEvent.invoke(event)
    }
}
