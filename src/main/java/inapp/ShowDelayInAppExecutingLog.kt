/*
 * Builds a delayed-show execution log line from the campaign's string form.
 */
package inapp

import payload.Campaign

class ShowDelayInAppExecutingLog(private val campaign: Campaign) : Function0<String> {
    override fun invoke(): String {
        return "showDelayInApp(): Executing for campaignId:$campaign"
    }
}
