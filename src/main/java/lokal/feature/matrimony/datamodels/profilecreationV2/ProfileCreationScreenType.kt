/*
 * Tells which kind of profile creation screen to show. Gson reads it from codes "0" to "4", and it
 * parcels itself as its constant name.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class ProfileCreationScreenType : Parcelable{
    @SerializedName("0")
    PERSONAL_DETAILS,
    @SerializedName("1")
    GENDER,
    @SerializedName("2")
    LIST,
    @SerializedName("3")
    LIST_WITH_SEARCH,
    @SerializedName("4")
    PAYMENT;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // ProfileScreen embeds this write inside its own parcel. An unknown name read back makes
        // valueOf throw IllegalArgumentException.
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ProfileCreationScreenType> {
        override fun createFromParcel(parcel: Parcel): ProfileCreationScreenType {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ProfileCreationScreenType?> {
            return arrayOfNulls(size)
        }
    }
}
