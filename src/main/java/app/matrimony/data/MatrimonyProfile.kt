/*
 * Holds one profile's data, including pictures, contact numbers and location, with a check for a
 * pending state.
 */
package app.matrimony.data

data class MatrimonyProfile(
    val id: Int,
    val userId: Int,
    val name: String?,
    val age: Int?,
    val cardType: Int?,
    val status: Int?,

    val profileData: ProfileData2?,
    val profilePictures: List<MatrimonyProfilePicture>,
    val contactNumber: String?,
    val whatsappNumber: String?,

    val isPremium: Boolean?,
    val isReported: Boolean?,
    val institute: String?,
    val userLocation: MatrimonyLocation?,

    val gender: Int?,
    val dateOfBirthTitle: String?,
    val isVerifiedByCall: Boolean?,
    val isUnlocked: Boolean = false,

    val viewKey: String
) {

    /**
     * True only when the nested gender value id equals 108; a null anywhere in the chain yields
     * false.
     */
    fun hasPendingStatus() = profileData?.gender?.valueId == 108
}
