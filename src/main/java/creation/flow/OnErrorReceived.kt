/*
 * Signals an error to screen observers by emitting true on screenEvents.
 */
package creation.flow

import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

internal suspend fun CreationViewModelV2.OnErrorReceived() {
    screenEvents.emit(true)
}
