/*
 * Returns a constant log prefix for the set-text action path.
 */
package inapp

internal class SetTextActionPrefixLog(
    private val actionHandler: ActionHandler,
) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_ActionHandler setTextAction() : "
    }
}
