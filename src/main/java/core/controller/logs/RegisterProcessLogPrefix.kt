/*
 * Message lambda that returns the core controller's log prefix for
 * registerProcessLifecycleObserver.
 */
package core.controller.logs

import kotlin.jvm.internal.Lambda

class RegisterProcessLogPrefix(val controller: CoreController) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return "Core_CoreController registerProcessLifecycleObserver() : "
    }
}
