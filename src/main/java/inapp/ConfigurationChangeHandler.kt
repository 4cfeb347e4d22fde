/*
 * Holds a nullable singleton slot and clears the general in-app entry from the shared
 * configuration cache, logging first.
 */
package inapp

import cache.ConfigCache
import core.controller.logs.Logger2 as Logger
import sdk.ConfigHelper

class ConfigurationChangeHandler {

    private val tag = "InApp_8.5.0_ConfigurationChangeHandler"

    private val configHelper: ConfigHelper = ConfigHelper()

    /**
     * singleton instance
     */
    companion object {
        var instance: ConfigurationChangeHandler? = null
    }

    fun clearGeneralInAppFromConfigCache() {
        Logger.print { "$tag clearGeneralInAppFromConfigCache(): Removing General InApp From Config Cache" }
        // Nulling this shared cache field changes what every later reader of
        // ConfigCache.generalInApp sees.
        ConfigCache.generalInApp = null
    }
}
