package resource

/**
 * One load's state with its data (when there is some), an error message and the HTTP code.
 */
data class Resource<T>(
    val status: ResourceStatus,
    val data: T?,
    val message: String?,
    val code: Int
)
