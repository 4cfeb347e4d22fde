/*
 * Functional interface, so a lambda can supply the no-argument onAction callback.
 */
package app.feed.callbacks

fun interface ActionListener {
    fun onAction()
}
