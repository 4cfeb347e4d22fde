package bridge

import android.content.Context

/**
 * Process-wide bridge to the app's background services, bound to the application context.
 */
class ServiceBridge private constructor(val context: Context) {
    companion object {
        @Volatile
        private var instance: ServiceBridge? = null

        @JvmStatic
        fun getInstance(context: Context): ServiceBridge =
            instance ?: synchronized(this) {
                instance ?: ServiceBridge(context.applicationContext).also { instance = it }
            }
    }
}
