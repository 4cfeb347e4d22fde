// Stand-in for the in-app messaging SDK's core (the SDK is not served by any registry): the
// controller the copied core log messages name, the instance registry and the logger. Nothing
// initialises the SDK, so the registry holds no instance.
package core.controller.logs

import android.util.Log
import sdk.SdkInstance

/** The SDK core of one instance. */
class CoreController {
    /** Would watch the app's process lifecycle; there is no SDK instance to report to. */
    fun addProcessLifecycleObserver() {
    }
}

/** The initialised SDK instances. */
object SdkRegistry {
    /** The default instance; null until the SDK is initialised, which never happens here. */
    var sdkInstance: SdkInstance? = null
}

/** The SDK's logger: messages go to the Android log. */
object Logger2 {
    fun print(message: () -> Any) {
        Log.d("InApp", message().toString())
    }
}
