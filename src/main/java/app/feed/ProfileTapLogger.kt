/*
 * Writes a fixed set of keys into a caller-supplied map from the position, profile and isCta
 * captured at construction. Each call writes every key, replacing any earlier values under them.
 */
package app.feed

import app.matrimony.data.MatrimonyProfile

// Fills the analytics parameters of a tap on a profile of the home feed
internal class ProfileTapLogger(
    private val position: Int,
    private val profile: MatrimonyProfile,
    private val isCta: Boolean
) : (MutableMap<String, Any?>) -> Unit {
    override fun invoke(params: MutableMap<String, Any?>) {
        params["source"] = "home_screen"
        params["position"] = position
        params["profile_id"] = profile.id
        // A null isVerifiedByCall counts as not verified and gives 0.
        params["is_verified"] = if (profile.isVerifiedByCall == true) 1 else 0
        params["profile_gender"] = if (profile.hasPendingStatus()) "Female" else "Male"
        val profileData = profile.profileData
        // A missing profileData or field stores null under the key rather than leaving the key
        // out.
        params["profile_caste"] = profileData?.caste?.valueTitle
        params["profile_job_type"] = profileData?.jobType?.valueTitle
        params["profile_qualification"] = profileData?.qualification?.valueTitle
        params["profile_salary"] = profileData?.salary?.valueTitle
        params["is_filtered_feed"] = false
        params["is_cta"] = if (isCta) 1 else 0
    }
}
