/*
 * Builds, when invoked, a bare tagged log line for the set-text action.
 */
package inapp

internal class SetTextActionLog(private val actionHandler: ActionHandler) :
    Function0<String> {
    override fun invoke(): String {
        return "${actionHandler.tag} setTextAction() : "
    }
}
