/*
 * Shares the user's own profile: it passes the profile's id, name, age, caste and marital-status
 * titles and profileImageUrl to getMatrimonyProfileShareIntent, then starts the returned intent
 * from the helper's activity.
 */
package app.matrimony.adapter

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile

class SelfProfileShareContinuation(private val helper: CommonProfileActionHelper, private val profile: MatrimonySelfProfile) {
    suspend fun invoke() {
        this.helper.activity.startActivity(this.helper.getMatrimonyProfileShareIntent(this.helper.activity, this.profile.id, this.profile.name, this.profile.age, this.profile.profileData?.caste?.valueTitle, this.profile.profileData?.maritalStatus?.valueTitle, this.profile.profileImageUrl))
    }
}
