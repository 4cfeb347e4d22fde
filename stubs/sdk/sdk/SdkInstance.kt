// Stand-in for the in-app messaging SDK's instance and view sizes (the SDK is not served by any
// registry). Nothing creates an instance: the SDK is never initialised.
package sdk

/** One initialised SDK account. */
class SdkInstance(val appId: String)

/** A campaign view's size in pixels. */
class CampaignDimensions(val width: Int, val height: Int) {
    override fun toString() = "CampaignDimensions(width=$width, height=$height)"
}
