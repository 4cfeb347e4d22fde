package resource

/**
 * One load's state with its data (when there is some), an error message and the HTTP code.
 */
data class Resource<T>(
    val status: ResourceStatus,
    val data: T? = null,
    val message: String? = null,
    // Callers that only report a state (IDLE, LOADING) pass no code; they otherwise pass 200.
    val statusCode: Int = 200
) {
    /**
     * The same result with its data converted; status, message and code are kept. Absent data
     * stays absent (the transform only ever sees data), so failures map through unchanged.
     */
    fun <R> map(transform: (T & Any) -> R?): Resource<R> =
        Resource(status, data?.let { transform(it) }, message, statusCode)
}
