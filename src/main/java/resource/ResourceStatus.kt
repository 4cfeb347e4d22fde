package resource

/**
 * State of one load the UI waits on: not started, done, how it went wrong (server error, failed
 * call, no network, an empty reply), loading, or served from local data.
 *
 * The order is part of the contract: the deletion dialog's handlers branch on the ordinal
 * (1 = done, 4 = loading, 2, 3 and 6 = the failures).
 */
enum class ResourceStatus {
    IDLE,
    SUCCESS,
    ERROR,
    FAILURE,
    LOADING,
    LOCAL,
    NO_INTERNET,
    EMPTY_RESPONSE
}
