/*
 * Returns a fixed log line saying no widget was found for the requested id.
 */
package inapp

internal class WidgetNotFoundLog(private val actionHandler: ActionHandler) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_ActionHandler userInputAction() : Did not find widget for id"
    }
}
