// Stand-in for the in-app messaging SDK's shown-view record (the SDK is not served by any registry).
package display

/** An in-app view on screen. */
class InAppViewInfo(val campaignId: String)
