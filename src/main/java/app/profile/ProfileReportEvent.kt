/*
 * A ProfileState event that carries the reported other user's profile.
 */
package app.profile

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

sealed class ProfileReportEvent : ProfileState() {
  data class ProfileReported constructor(val theirProfile: MatrimonyProfile) :
		  ProfileReportEvent()
}
