package lokal.libraries.common.api.datamodels.matrimony

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One line of a package card: an icon and/or a text (which may carry markup). Parcelled inline by
 * PackageProperties, so read and write keep the same order.
 */
class FeatureItem(
    @SerializedName("icon") val icon: String?,
    @SerializedName("text") val text: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeatureItem> {
            override fun createFromParcel(parcel: Parcel) = FeatureItem(parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<FeatureItem>(size)
        }
    }
}
