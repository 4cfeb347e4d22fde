/*
 * Carries a list of profiles with an optional restriction code and reason.
 */
package app.matrimony.data

data class ProfilesData(
    val profiles: List<MatrimonyProfile>,
    val restrictionCode: Int?,
    val restrictionReason: String?
)
