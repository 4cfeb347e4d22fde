package lokal.libraries.common.utils

/** Connectivity as the screens show it; IDEAL until the first change is seen. */
enum class NetworkState {
    IDEAL,
    CONNECTED,
    DISCONNECTED,
}
