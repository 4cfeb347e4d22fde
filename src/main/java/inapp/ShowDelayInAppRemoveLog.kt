/*
 * Builds a log line that a delayed campaign's id is being removed from cache.
 */
package inapp

import payload.Campaign

class ShowDelayInAppRemoveLog(private val campaign: Campaign) : Function0<String> {
    override fun invoke(): String {
        return "showDelayInApp(): Remove campaignId:${campaign.campaignId} from cache"
    }
}
