/*
 * Builds a delayed-show log line embedding the whole campaign's string form.
 */
package inapp

import payload.Campaign

class ShowDelayInAppCampaignLog(private val campaign: Campaign) : Function0<String> {
    override fun invoke(): String {
        return "showDelayInApp(): Executing for campaignId: $campaign"
    }
}
