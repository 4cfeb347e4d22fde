/*
 * Returns true when profile.id differs from profileId. It never suspends.
 */
package app.matrimony.mainfeed

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

suspend fun ProfileIdMismatch(profile: MatrimonyProfile, profileId: Int): Boolean {
    return profile.id != profileId
}
