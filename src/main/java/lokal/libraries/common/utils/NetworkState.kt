package lokal.libraries.common.utils

/** Connectivity as the screens show it; IDEAL until the first callback arrives. */
enum class NetworkState {
    IDEAL,
    CONNECTED,
    DISCONNECTED,
}
