/*
 * Returns a fixed log line saying triggered in-apps require a non-null event.
 */
package inapp

internal class NullEventLog(private val viewBuilder: ViewBuilder) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_ViewBuilder showTriggeredInApp() : Event can't be null for triggered InApp."
    }
}
