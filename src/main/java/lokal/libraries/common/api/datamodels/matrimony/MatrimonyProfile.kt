/*
 * Holds one matrimony profile as Gson maps it from JSON, exposes it to ad-aware lists through
 * AdListable, and carries it across Android Parcels. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in exactly the same order, because a Parcel has no field names. Each
 * nullable value that Parcel cannot write as null by itself is preceded by an int flag: 0 means
 * null, and 1 means the value follows. Enums travel by their name and come back through valueOf.
 * uniqueUUID gets a fresh random value on each construction that does not pass one, and parceling
 * carries it over unchanged.
 */
package lokal.libraries.common.api.datamodels.matrimony

import model.Gender
import status.ProfileStatus
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.interfaces.AdListable
import lokal.libraries.common.api.datamodels.locations.LokalLocation
import java.util.UUID

data class MatrimonyProfile(
    @SerializedName("id") override val id: Int = -1,
    @SerializedName("user_id") val userId: Int = -1,
    @SerializedName("name") val name: String? = "",
    @SerializedName("age") val age: Int = -1,
    @SerializedName("card_type") val cardType: Int = -1,
    @SerializedName("status") val status: ProfileStatus? = ProfileStatus.PROFILE_NOT_EXIST,
    @SerializedName("content") val profileData: ProfileData? = ProfileData(),
    @SerializedName("profile_images") val profileImages: List<MatrimonyProfilePic>? = listOf(),
    @SerializedName("contact_number") val contactNumber: String? = "",
    @SerializedName("whatsapp_number") val whatsappNumber: String? = "",
    @SerializedName("is_premium") val isPremium: Boolean = false,
    @SerializedName("is_reported") var isReported: Boolean = false,
    @SerializedName("institute") var institute: String? = "",
    @SerializedName("location") val userLocation: LokalLocation? = null,
    @SerializedName("gender") val gender: Gender? = Gender.NEUTRAL,
    @SerializedName("is_unlocked") var isUnlocked: Boolean = false,
    @SerializedName("date_of_birth") var dateOfBirthTitle: String? = null,
    @SerializedName("is_call_verified") var isCalledVerified: Boolean? = null,
    val uniqueUUID: String = UUID.randomUUID().toString()
) : Parcelable, AdListable {
    /**
     * AdListable's title and the created and updated dates are fixed empty strings, getObjectType
     * is fixed at 1, and getType returns the server's card_type.
     */
    override val title: String
        get() = ""

    override fun getObjectType(): Int = 1

    override fun getType(): Int = cardType

    override fun getUpdatedOn(): String = ""

    override fun getCreatedOn(): String = ""

    /**
     * Null when profileImages is null or empty, or when the first image has no fileUrl; getOrNull
     * avoids an exception on an empty list.
     */
    val firstProfileImage: String?
        get() = profileImages?.getOrNull(0)?.fileUrl
    /**
     * Covers an explicit JSON null, which bypasses the NEUTRAL default.
     */
    val genderOrNeutral: Gender
        get() = gender ?: Gender.NEUTRAL

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MatrimonyProfile> {
            // Reads mirror writeToParcel step by step; the suppression covers the unchecked list
            // cast below.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = MatrimonyProfile(
                id = parcel.readInt(),
                userId = parcel.readInt(),
                name = parcel.readString(),
                age = parcel.readInt(),
                cardType = parcel.readInt(),
                status = if (parcel.readInt() == 0) null else ProfileStatus.valueOf(parcel.readString()!!),
                profileData = if (parcel.readInt() == 0) null else ProfileData.CREATOR.createFromParcel(
                    parcel
                ),
                profileImages = if (parcel.readInt() == 0) null else {
                    // Presence flag, then the element count, then each image
                    val size = parcel.readInt()
                    // The written count sizes the list, so an empty list comes back empty rather
                    // than null.
                    val images = ArrayList<MatrimonyProfilePic?>(size)
                    for (i in 0 until size) {
                        // MatrimonyProfile's class loader is handed over so readParcelable can
                        // instantiate each image class that writeParcelable recorded.
                        images.add(parcel.readParcelable(MatrimonyProfile::class.java.classLoader))
                    }
                    // Elements are read as nullable and then exposed as a non-null list without
                    // checking.
                    images as List<MatrimonyProfilePic>
                },
                contactNumber = parcel.readString(),
                whatsappNumber = parcel.readString(),
                isPremium = parcel.readInt() != 0,
                isReported = parcel.readInt() != 0,
                institute = parcel.readString(),
                userLocation = parcel.readParcelable(MatrimonyProfile::class.java.classLoader),
                gender = if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!),
                isUnlocked = parcel.readInt() != 0,
                dateOfBirthTitle = parcel.readString(),
                isCalledVerified = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                uniqueUUID = parcel.readString()!!
            )

            // The returned array is null-filled, as Parcelable.Creator expects.
            override fun newArray(size: Int) = arrayOfNulls<MatrimonyProfile>(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Any field added here needs a matching read at the same position in createFromParcel, or
     * every later field is read from the wrong offset.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(userId)
        parcel.writeString(name)
        parcel.writeInt(age)
        parcel.writeInt(cardType)
        // Example: a null status writes just 0, and the reader returns null without reading a
        // string; a present status writes 1 and then its name.
        if (status == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(status.name)
        }
        // ProfileData writes its fields inline with no class name, so the reader calls
        // ProfileData.CREATOR directly.
        if (profileData == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            profileData.writeToParcel(parcel, flags)
        }
        // Layout is flag, size, then the elements; an empty list writes 1 then 0, which stays
        // distinct from null.
        if (profileImages == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(profileImages.size)
            for (image in profileImages) {
                parcel.writeParcelable(image, flags)
            }
        }
        parcel.writeString(contactNumber)
        parcel.writeString(whatsappNumber)
        parcel.writeInt(if (isPremium) 1 else 0)
        parcel.writeInt(if (isReported) 1 else 0)
        parcel.writeString(institute)
        // No flag is written here, because writeParcelable records null itself and readParcelable
        // returns null for it.
        parcel.writeParcelable(userLocation, flags)
        if (gender == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(gender.name)
        }
        parcel.writeInt(if (isUnlocked) 1 else 0)
        parcel.writeString(dateOfBirthTitle)
        // A tri-state Boolean takes up to two ints: null writes 0, false writes 1 then 0, and true
        // writes 1 then 1.
        if (isCalledVerified == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isCalledVerified == true) 1 else 0)
        }
        // Written last and read with !!, so it must be non-null.
        parcel.writeString(uniqueUUID)
    }
}
