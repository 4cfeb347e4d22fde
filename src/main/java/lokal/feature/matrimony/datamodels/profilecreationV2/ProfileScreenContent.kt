/*
 * Wraps the results list of a list screen and parcels it as a count followed by each ItemList in
 * ItemList's own format.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProfileScreenContent(
    @SerializedName("results")
    val list: List<ItemList>
) :Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(list.size)
        list.forEach {
            it.writeToParcel(parcel,flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileScreenContent> {
        override fun createFromParcel(parcel: Parcel): ProfileScreenContent {
            // The count read first sets how many records follow. A count of 3 reads three ItemList
            // records back to back, and an empty list writes just 0 and comes back empty.
            val listSize = parcel.readInt()
            val modelList = arrayListOf<ItemList>()
            repeat(times = listSize,action = {
                modelList.add(ItemList.createFromParcel(parcel))
            })

            return ProfileScreenContent(modelList)
        }

        override fun newArray(size: Int): Array<ProfileScreenContent?> {
            return arrayOfNulls(size)
        }
    }
}
