// Stand-in for the in-app messaging SDK's campaign payload (the SDK is not served by any registry):
// the id the copied log messages read. No campaign ever arrives from the SDK's servers.
package payload

/** A campaign ready to show. */
open class Campaign(val campaignId: String) {
    override fun toString() = "Campaign(campaignId=$campaignId)"
}
