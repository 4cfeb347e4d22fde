/*
 * Returns a fixed log line saying the in-app will now be built.
 */
package inapp

internal class BuildInAppLog(private val viewBuilder: ViewBuilder) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_ViewBuilder showTriggeredInApp() : Will build in-app."
    }
}
