package checks

/**
 * The view model factory's check on what it reads from the graph: a null fails at once.
 */
object NullChecks {

    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException()
}
