/*
 * Returns a constant log prefix for the nudge display path.
 */
package inapp

internal class NudgeInAppPrefixLog(private val viewBuilder: ViewBuilder) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_ViewBuilder showNudgeInApp() : "
    }
}
