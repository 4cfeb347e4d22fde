/*
 * A shared search callback that ignores the query and never calls its result callback.
 */
package app.location.picker

internal object NoOpSearchCallback : (String, (Boolean) -> Unit) -> Unit {
    override fun invoke(query: String, callback: (Boolean) -> Unit) {}
}
