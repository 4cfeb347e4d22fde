/*
 * Returns a fixed log line, when invoked, saying app-open handling will try to process SDK
 * initialisation.
 */
package inapp

internal class AppOpenSdkInitLog(private val triggeredHandler: TriggeredInAppHandler) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_TriggeredInAppHandler onAppOpen() : will try to process sdk initialisation"
    }
}
