/*
 * Wraps the activity's handleProfileFetchSuccess as a function object, forwarding each fetched
 * self profile to it unchanged.
 */
package app.matrimony

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.HomeActivity

internal class ProfileSuccessHandler(private val receiver: HomeActivity) : Function1<MatrimonySelfProfile, Unit> {
    override fun invoke(profile: MatrimonySelfProfile) {
        receiver.handleProfileFetchSuccess(profile)
    }
}
