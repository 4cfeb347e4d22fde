/*
 * A shared PCEvent handler whose invoke ignores every event it receives.
 */
package app.location.picker

import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent

internal object NoOpEventHandler : (PCEvent) -> Unit {
    override fun invoke(event: PCEvent) {}
}
