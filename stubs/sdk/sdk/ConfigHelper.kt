// Stand-in for the in-app messaging SDK's configuration helper (the SDK is not served by any
// registry): the copied ConfigurationChangeHandler makes one and calls nothing on it.
package sdk

/** Re-shows a campaign after a configuration change. */
class ConfigHelper
