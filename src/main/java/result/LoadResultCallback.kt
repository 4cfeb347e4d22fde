package result

/**
 * How a repository call reports back: [onSuccess] with the response body, [onError] with the
 * message of a response the server refused, [onFailure] with the message of a request that never
 * got a response (no network, timeout, parse failure). [onPackageRequired] is the unlock call's
 * HTTP 402: the user needs a package first; callers that never see it leave it as is.
 */
interface LoadResultCallback<in T> {
    fun onSuccess(result: T)

    fun onError(message: String?)

    fun onFailure(message: String?)

    fun onPackageRequired() {}
}
