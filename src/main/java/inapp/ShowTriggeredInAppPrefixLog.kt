/*
 * Returns a constant log prefix for the triggered in-app display path.
 */
package inapp

internal class ShowTriggeredInAppPrefixLog(private val viewBuilder: ViewBuilder) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_ViewBuilder showTriggeredInApp() : "
    }
}
