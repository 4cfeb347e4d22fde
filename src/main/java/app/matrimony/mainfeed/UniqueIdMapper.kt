/*
 * Maps each profile to its uniqueUUID property, widened to Any.
 */
package app.matrimony.mainfeed

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

object UniqueIdMapper : (MatrimonyProfile) -> Any {
    override fun invoke(profile: MatrimonyProfile): Any {
        return profile.uniqueUUID
    }
}
