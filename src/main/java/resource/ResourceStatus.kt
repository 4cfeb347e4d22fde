package resource

/** Where a request's result stands, as the screens react to it. */
enum class ResourceStatus {
    SUCCESS,
    ERROR,
    FAILURE,
    LOADING,
    IDLE,
    NO_INTERNET,
    LOCAL,
    EMPTY_RESPONSE,
}
