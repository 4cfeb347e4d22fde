/*
 * Returns a fixed log line stating that the in-app cannot be shown.
 */
package inapp

internal class CannotShowInAppLog(private val viewBuilder: ViewBuilder) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_ViewBuilder showTriggeredInApp() : Can't show InApp"
    }
}
