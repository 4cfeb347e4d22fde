/*
 * One selectable list entry, read from JSON by Gson and passed between Android components as a
 * Parcelable, which also carries the MultiSelectModel id, title and selection. writeToParcel and
 * createFromParcel must keep the same order: id, title, image url, type, optional item type, then
 * the selection flag.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient
import lokal.libraries.common.ui.adapter.MultiSelectModel

@Keep
data class ItemList(
    @SerializedName("id")
    override val id: Int,
    @SerializedName("title")
    override val title: String?,
    @SerializedName("image_url")
    val imgUrl: String?,
    @SerializedName("type")
    val type: Int,
    @SerializedName("item_type")
    val itemType: ListItemType?,
    @Transient
    override var isSelected: Boolean
) : Parcelable, MultiSelectModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(imgUrl)
        parcel.writeInt(type)
        // A 0 or 1 marker comes before the item type so that a null value survives. The enum is
        // written by name, so the reading side's valueOf needs that exact constant.
        if (itemType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(itemType.name)
        }
        // Gson skips this transient field by default, so JSON leaves it false, but the parcel
        // still carries a selection made in the UI.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ItemList> {
        override fun createFromParcel(parcel: Parcel): ItemList {
            return ItemList(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else ListItemType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ItemList?> {
            return arrayOfNulls(size)
        }
    }
}
