/*
 * Builds a log message when invoked that rejects a campaign because the current orientation is not
 * among its supported orientations, and echoes the campaign id, the given orientation and the
 * campaign's supported orientations.
 */
package inapp

import model.CampaignMeta

internal class OrientationNotSupportedLog(
    private val evaluator: CampaignEvaluator,
    private val campaignContext: CampaignMeta,
    private val orientation: Int,
) : () -> String {
    override fun invoke(): String {
        return "InApp_8.5.0_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: " +
                "${campaignContext.campaignId} current screen orientation: $orientation supported orientations :" +
                " ${campaignContext.supportedOrientations} reason: in-app is not " +
                "supported on current orientation."
    }
}
