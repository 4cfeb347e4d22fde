package lokal.feature.matrimony.datamodels.profile.selfprofile

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import lokal.libraries.common.api.datamodels.locations.LokalLocation
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.api.datamodels.matrimony.ProfileData
import model.Gender
import status.ProfileStatus

/**
 * The signed-in user's own profile as the backend sends it (the same keys as any profile, plus
 * the account's package and the flags the screens gate on). Passed between screens as the
 * `matrimony_self_profile_extra`; the no-argument instance is a profile not fetched yet.
 */
@Parcelize
data class MatrimonySelfProfile(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("user_id") val userId: Int = -1,
    @SerializedName("name") val name: String? = null,
    @SerializedName("age") val age: Int = -1,
    @SerializedName("gender") val gender: Gender? = null,
    @SerializedName("status") val profileStatus: ProfileStatus? = ProfileStatus.PROFILE_NOT_EXIST,
    @SerializedName("content") val profileData: ProfileData? = null,
    @SerializedName("profile_images") val profilePics: List<MatrimonyProfilePic>? = null,
    @SerializedName("whatsapp_number") val whatsappNumber: String? = null,
    @SerializedName("institute") val institute: String? = null,
    @SerializedName("date_of_birth") val dateOfBirth: String? = null,
    @SerializedName("about_me") val aboutMe: String? = null,
    @SerializedName("hobbies") val hobbies: String? = null,
    @SerializedName("reference_id") val referenceId: String? = null,
    @SerializedName("location") val location: LokalLocation? = null,
    @SerializedName("home_state") val homeState: LokalLocation? = null,
    @SerializedName("home_district") val homeDistrict: LokalLocation? = null,
    @SerializedName("native_district") val nativeDistrict: LokalLocation? = null,
    @SerializedName("is_call_verified") val isCalledVerified: Boolean? = null,
    @SerializedName("is_premium") val isPremium: Boolean = false,
    @SerializedName("package_id") val packageId: Int? = null,
    @SerializedName("profile_completion") val profileCompletion: Float? = null,
    @SerializedName("is_active") val isActive: Boolean? = null,
    @SerializedName("is_eligible") val isEligible: Boolean? = null,
    @SerializedName("is_payment_nudge_eligible") val isPaymentNudgeEligible: Boolean = false,
    @SerializedName("is_profile_pic_mandatory") val isProfilePicMandatory: Boolean = false,
    @SerializedName("is_paywall_enabled") val isPaywallEnabled: Boolean = false,
    @SerializedName("needs_upgrade") val needsUpgrade: Boolean = false
) : Parcelable {
    /** The occupation row's answer: the job type. */
    fun occupation(): lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfileField? = profileData?.jobType

    val isMale: Boolean
        get() = gender == Gender.MALE

    val isFemale: Boolean
        get() = gender == Gender.FEMALE

    // Paid means the account holds a package; -1 is what the app stores for "none".
    val isPaid: Boolean
        get() = packageId != null && packageId != -1

    val isVerificationPending: Boolean
        get() = profileStatus == ProfileStatus.VERIFICATION_IN_PROCESS

    // An unknown completion counts as incomplete.
    val isProfileIncomplete: Boolean
        get() = (profileCompletion ?: 0f) < 100f

    val districtId: Int?
        get() = location?.id

    /** The first photo, or null when there is none. */
    val profileImageUrl: String?
        get() = profilePics?.firstOrNull()?.fileUrl

    /** The photos, as the older details screen names them. */
    val photos: List<MatrimonyProfilePic>?
        get() = profilePics

    // A profile the user has switched off (is_active false) is hidden; unknown counts as shown.
    fun isHidden(): Boolean = isActive == false

    // The backend asks this user for photos before the gated tabs open.
    fun needsPhotos(): Boolean = isProfilePicMandatory

    // Plan state read from the package: none is free, a package without premium is the trial,
    // a premium package is paid; needs_upgrade marks a package that has run out.
    fun isFreeUser(): Boolean = !isPaid

    fun isTrialUser(): Boolean = isPaid && !isPremium

    fun isPaidUser(): Boolean = isPaid && isPremium

    fun isPlanActive(): Boolean = isPaid && !needsUpgrade
}
