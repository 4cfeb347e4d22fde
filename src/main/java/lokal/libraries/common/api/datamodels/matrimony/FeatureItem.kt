package lokal.libraries.common.api.datamodels.matrimony

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One line of a package's feature list: an icon and/or its text. */
data class FeatureItem(
    @SerializedName("icon") val icon: String?,
    @SerializedName("text") val text: String?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(text)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FeatureItem> {
        override fun createFromParcel(parcel: Parcel): FeatureItem = FeatureItem(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<FeatureItem?> = arrayOfNulls(size)
    }
}
