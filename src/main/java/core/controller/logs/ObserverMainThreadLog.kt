/*
 * Message lambda that returns the text logged before registration of the process lifecycle
 * observer moves to the main thread.
 */
package core.controller.logs

import kotlin.jvm.internal.Lambda

class ObserverMainThreadLog(val controller: CoreController) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return "Core_CoreController registerProcessLifecycleObserver() : Moving to main thread to register."
    }
}
