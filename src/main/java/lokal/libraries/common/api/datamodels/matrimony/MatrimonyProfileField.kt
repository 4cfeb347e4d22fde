/*
 * Holds one answered profile question: the question id and English title, the chosen value's id
 * and title, and an optional tag. Android Parcels carry it in a fixed field order, with tagId
 * behind a presence flag because it may be null.
 */
package lokal.libraries.common.api.datamodels.matrimony

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MatrimonyProfileField(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("title") val titleEng: String? = "",
    @SerializedName("value_id") val valueId: Int = -1,
    @SerializedName("value_title") val valueTitle: String? = "",
    @SerializedName("tag_id") val tagId: Int? = -1
) : Parcelable {
    /** The answer's title, as a profile screen's row shows it. */
    val title: String get() = valueTitle.orEmpty()

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MatrimonyProfileField> {
            // Reads in writeToParcel's order; tagId is read only after a non-zero flag.
            override fun createFromParcel(parcel: Parcel) = MatrimonyProfileField(
                id = parcel.readInt(),
                titleEng = parcel.readString(),
                valueId = parcel.readInt(),
                valueTitle = parcel.readString(),
                tagId = if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<MatrimonyProfileField>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(titleEng)
        parcel.writeInt(valueId)
        parcel.writeString(valueTitle)
        // Example: the default tagId of -1 writes 1 and then -1, while null writes only 0, so the
        // two stay distinct after a round trip.
        if (tagId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(tagId)
        }
    }
}
