/*
 * Returns a constant log prefix for the user input action path.
 */
package inapp

internal class UserInputActionPrefixLog(private val actionHandler: ActionHandler) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_ActionHandler userInputAction() : "
    }
}
