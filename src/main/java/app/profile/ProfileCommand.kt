/*
 * Commands that carry the data for a profile action: a filter selection, or the other user's
 * profile once it is unlocked or reported.
 */
package app.profile

import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

sealed class ProfileCommand : ProfileState() {
  data class Filter constructor(val filtersData: MatrimonySelectedFiltersData) : ProfileCommand()

  data class ProfileUnlocked constructor(val theirProfile: MatrimonyProfile) : ProfileCommand()

  data class ProfileReported constructor(val theirProfile: MatrimonyProfile) : ProfileCommand()
}
