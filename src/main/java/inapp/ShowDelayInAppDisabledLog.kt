/*
 * Builds a log line that a delayed campaign, by id, cannot show while disabled.
 */
package inapp

import payload.Campaign

class ShowDelayInAppDisabledLog(private val campaign: Campaign) : Function0<String> {
    override fun invoke(): String {
        return "showDelayInApp(): Module disabled. Cannot show campaign: ${campaign.campaignId}."
    }
}
