/*
 * Returns a constant log prefix for the app-open path when invoked.
 */
package inapp

internal class AppOpenTriggeredLog(private val triggeredHandler: TriggeredInAppHandler) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_TriggeredInAppHandler onAppOpen() : "
    }
}
