package resource

/**
 * A request's result as the screens observe it: its status, the data (when there is any), the
 * error message and the HTTP status code.
 */
data class Resource<T>(
    val status: ResourceStatus,
    val data: T?,
    val message: String?,
    val statusCode: Int,
) {
    /** The same result with its data converted; status, message and code are kept. */
    fun <R> map(transform: (T?) -> R?): Resource<R> = Resource(status, transform(data), message, statusCode)
}
