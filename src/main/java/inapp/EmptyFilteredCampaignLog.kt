/*
 * Builds, when invoked, a tagged log line saying the filtered nudge campaign list is empty.
 */
package inapp

internal class EmptyFilteredCampaignLog(private val viewBuilder: ViewBuilder) :
    Function0<String> {
    override fun invoke(): String {
        return "${viewBuilder.tag} showNudgeInApp() : filteredCampaignList is empty, cannot " +
            "process further."
    }
}
