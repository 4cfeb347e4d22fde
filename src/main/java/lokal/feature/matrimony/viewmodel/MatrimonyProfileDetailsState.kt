/*
 * One immutable snapshot of the detail screen; the defaults describe a screen still loading, with
 * no profiles, error or unlock.
 */
package lokal.feature.matrimony.viewmodel

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

data class MatrimonyProfileDetailsState(
    val loading: Boolean = true,
    val theirProfile: MatrimonyProfile? = null,
    val selfProfile: MatrimonySelfProfile? = null,
    val error: String? = null,
    val isUnlocked: Boolean = false
)
