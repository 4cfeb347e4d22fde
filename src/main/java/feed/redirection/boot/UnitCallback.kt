/*
 * No-argument callback that does nothing, passed to the profile request.
 */
package feed.redirection.boot

object UnitCallback : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
