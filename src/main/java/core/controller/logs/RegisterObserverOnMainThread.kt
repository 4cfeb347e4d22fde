/*
 * Zero-argument lambda that, when invoked, calls addProcessLifecycleObserver on the controller it
 * holds.
 */
package core.controller.logs

import kotlin.jvm.internal.Lambda

class RegisterObserverOnMainThread(val controller: CoreController) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        controller.addProcessLifecycleObserver()
    }
}
