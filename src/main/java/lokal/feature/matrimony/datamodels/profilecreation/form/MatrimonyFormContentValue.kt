/*
 * Describes one selectable value of a matrimony profile-creation form. Gson reads it from JSON, it
 * can be passed through an Android Parcel, and it can be shown as an AdListable item.
 * writeToParcel and CREATOR handle the fields in the same order, with the nullable ints and the
 * gender each behind an int presence flag. Gender is stored by its enum constant name and rebuilt
 * with valueOf. As a data class, its equality covers all eight constructor properties.
 */
package lokal.feature.matrimony.datamodels.profilecreation.form

import model.Gender

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import lokal.libraries.common.api.datamodels.interfaces.AdListable

data class MatrimonyFormContentValue(
    @SerializedName("id")
    override val id: Int,
    @SerializedName("title")
    override val title: String,
    @SerializedName("english_title")
    val englishTitle: String?,
    @SerializedName("tag_id")
    val tagId: Int?,
    @SerializedName("value_type")
    val valueType: Int?,
    @SerializedName("order_id")
    val orderId: Int?,
    @SerializedName("type")
    val gender: Gender?,
    @SerializedName("image_url")
    val imageUrl: String?
) : Parcelable, AdListable {
    /**
     * id defaults to 0 and title to an empty string, since both are non-null. All other fields
     * default to null.
     */
    constructor() : this(
        id = 0,
        title = "",
        englishTitle = null,
        tagId = null,
        valueType = null,
        orderId = null,
        gender = null,
        imageUrl = null
    )

    // Nullable values are written behind a 0/1 presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id and title are written without a flag. The reader applies !! to title, so a parcel
        // holding null at that position throws on read.
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(englishTitle)
        if (tagId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tagId)
        }
        if (valueType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(valueType)
        }
        if (orderId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderId)
        }
        // The gender is written as its constant name. On read, Gender.valueOf throws
        // IllegalArgumentException if that name no longer exists in the enum.
        if (gender == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(gender.name)
        }
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The AdListable date and object-type getters return fixed empty values.
     */
    override fun getCreatedOn(): String = ""

    override fun getObjectType(): Int = 0

    /**
     * Null and 0 for valueType both come out as 0, so callers cannot tell them apart.
     */
    override fun getType(): Int = valueType ?: 0

    override fun getUpdatedOn(): String = ""

    /**
     * valueType is printed as type and englishTitle as englishName.
     */
    override fun toString(): String {
        return "MatrimonyFormContentValue(" +
            "id=$id" +
            ", title=$title" +
            ", englishName=$englishTitle" +
            ", tagId=$tagId" +
            ", type=$valueType" +
            ", orderId=$orderId" +
            ", gender=$gender" +
            ", imageUrl=$imageUrl" +
            ")"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MatrimonyFormContentValue> {
            override fun createFromParcel(parcel: Parcel): MatrimonyFormContentValue {
                // Kotlin evaluates arguments from left to right, so the reads follow the write
                // order, with each flag read before its optional value.
                return MatrimonyFormContentValue(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MatrimonyFormContentValue?> {
                return arrayOfNulls(size)
            }
        }
    }
}
