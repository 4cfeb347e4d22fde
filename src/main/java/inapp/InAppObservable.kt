/*
 * Sends an SDK instance to observers; setChanged must come first or notifyObservers skips them.
 */
package inapp

import sdk.SdkInstance
import java.util.Observable

internal class InAppObservable : Observable() {
    fun publish(sdkInstance: SdkInstance) {
        setChanged()
        notifyObservers(sdkInstance)
    }
}
