/*
 * A single shared instance that can be passed wherever a () -> Unit callback is required.
 */
package feature.home

/**
 * No-operation callback.
 */
object NoOpAction : () -> Unit {
    /**
     * Calling it has no effect, so it can be called any number of times.
     */
    override fun invoke() {}
}
