/*
 * Splits a package's features into selected and unselected FeatureItem lists for Gson, and copies
 * both lists through a Parcel by hand. The Creator reads the two size-prefixed lists back in the
 * same order they are written, delegating each item to FeatureItem.CREATOR.
 */
package lokal.libraries.common.api.datamodels.matrimony

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PackageProperties(
    @SerializedName("selected")
    val selected: List<FeatureItem>,
    @SerializedName("unselected")
    val unselected: List<FeatureItem>
) : Parcelable {
    // Each list is written as its size followed by the items, without per-item null markers
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(selected.size)
        for (item in selected) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(unselected.size)
        for (item in unselected) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PackageProperties> {
        override fun createFromParcel(parcel: Parcel): PackageProperties {
            val selectedSize = parcel.readInt()
            // Capacity is preset to the read size. The loop then consumes exactly that many items
            // before the second size is read, so an empty list costs only its zero count.
            val selected = ArrayList<FeatureItem>(selectedSize)
            var index = 0
            while (index != selectedSize) {
                selected.add(FeatureItem.CREATOR.createFromParcel(parcel))
                index++
            }
            val unselectedSize = parcel.readInt()
            val unselected = ArrayList<FeatureItem>(unselectedSize)
            index = 0
            while (index != unselectedSize) {
                unselected.add(FeatureItem.CREATOR.createFromParcel(parcel))
                index++
            }
            return PackageProperties(selected, unselected)
        }

        override fun newArray(size: Int): Array<PackageProperties?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackageProperties> = Creator()
    }
}
