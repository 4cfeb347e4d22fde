/*
 * Pairs a selectable item's id and title with a gender and a title for the personal details
 * screen. Gson reads it from JSON, and it is parcelled by hand in declaration order, with the
 * gender written as its constant name.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProfileForToGender(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val itemTitle: String,
    @SerializedName("gender_type")
    val genderType: GenderType,
    @SerializedName("profile_screen_title")
    val personalDetailsTitle: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(itemTitle)
        parcel.writeString(genderType.name)
        parcel.writeString(personalDetailsTitle)
    }

    companion object CREATOR : Parcelable.Creator<ProfileForToGender> {
        override fun createFromParcel(parcel: Parcel): ProfileForToGender {
            // Each string is read as non-null, so a null string fails at !! with a
            // NullPointerException, and an unknown gender name fails in valueOf.
            return ProfileForToGender(
                parcel.readInt(),
                parcel.readString()!!,
                GenderType.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ProfileForToGender?> {
            return arrayOfNulls(size)
        }
    }
}
