/*
 * Shares another user's profile: it passes the profile's id, name, age, caste and marital-status
 * titles and first profile image to getMatrimonyProfileShareIntent, then starts the intent.
 */
package app.matrimony.adapter

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

class OtherProfileShareContinuation(private val helper: CommonProfileActionHelper, private val profile: MatrimonyProfile) {
    suspend fun invoke() {
        this.helper.activity.startActivity(this.helper.getMatrimonyProfileShareIntent(this.helper.activity, this.profile.id, this.profile.name, this.profile.age, this.profile.profileData?.caste?.valueTitle, this.profile.profileData?.maritalStatus?.valueTitle, this.profile.firstProfileImage))
    }
}
