// Stand-in for the in-app messaging SDK's config cache (the SDK is not served by any registry):
// the cached general campaign the copied ConfigurationChangeHandler clears. Nothing fills it.
package cache

/** Campaigns kept across a configuration change. */
object ConfigCache {
    var generalInApp: Any? = null
}
