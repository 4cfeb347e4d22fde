package resource

/**
 * State of one load the UI waits on: not started, loading, done, or how it went wrong (server
 * error, failed call, no network, an empty reply), or served from local data.
 */
enum class ResourceStatus {
    IDLE,
    LOADING,
    SUCCESS,
    ERROR,
    FAILURE,
    NO_INTERNET,
    EMPTY_RESPONSE,
    LOCAL
}
