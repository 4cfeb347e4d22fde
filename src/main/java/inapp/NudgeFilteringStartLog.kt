/*
 * Builds, when invoked, a tagged log line marking the start of nudge filtering.
 */
package inapp

internal class NudgeFilteringStartLog(private val viewBuilder: ViewBuilder) :
    Function0<String> {
    override fun invoke(): String {
        return "${viewBuilder.tag} showNudgeInApp() : filtering nudges start"
    }
}
