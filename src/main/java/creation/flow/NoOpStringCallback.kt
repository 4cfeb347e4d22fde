/*
 * Singleton string callback whose invoke ignores its argument and does nothing.
 */
package creation.flow

object NoOpStringCallback : (String) -> Unit {

    override fun invoke(it: String) {
    }
}
