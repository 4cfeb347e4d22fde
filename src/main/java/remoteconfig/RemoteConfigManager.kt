package remoteconfig

/**
 * Process-wide holder of the remote configuration, handed out by the graph.
 */
class RemoteConfigManager private constructor() {
    companion object {
        @Volatile
        private var instance: RemoteConfigManager? = null

        @JvmStatic
        fun getInstance(): RemoteConfigManager =
            instance ?: synchronized(this) { instance ?: RemoteConfigManager().also { instance = it } }
    }
}
