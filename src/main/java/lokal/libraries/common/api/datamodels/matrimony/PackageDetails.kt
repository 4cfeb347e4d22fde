/*
 * Describes a purchasable matrimony package as seven optional label/value items read by Gson, and
 * flattens them into a Parcel by hand. For each field in declaration order, writeToParcel emits an
 * int flag: 0 for null, or 1 followed by the item's key and value strings. The nested Creator
 * reads the same flags in the same order, so adding, removing or reordering a field means changing
 * both sides together. PackageDetailItem carries its own CREATOR, which the outer Creator calls
 * for each present field.
 */
package lokal.libraries.common.api.datamodels.matrimony

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PackageDetails(
    @SerializedName("package_name")
    var packageName: PackageDetailItem? = null,
    @SerializedName("no_of_unlocks")
    var noOfUnlocks: PackageDetailItem? = null,
    @SerializedName("plan_validity")
    var planValidity: PackageDetailItem? = null,
    @SerializedName("premium_filters")
    var premiumFilters: PackageDetailItem? = null,
    @SerializedName("unlimited_profiles")
    var unlimitedProfiles: PackageDetailItem? = null,
    @SerializedName("package_price")
    var packagePrice: PackageDetailItem? = null,
    @SerializedName("package_price_striked")
    var packagePriceStriked: PackageDetailItem? = null
) : Parcelable {
    /**
     * Example: with only packagePrice set, the parcel holds 0, 0, 0, 0, 0, 1, key, value, 0, and
     * the reader rebuilds six nulls around one item.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (packageName == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            packageName!!.writeToParcel(parcel, flags)
        }

        if (noOfUnlocks == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            noOfUnlocks!!.writeToParcel(parcel, flags)
        }

        if (planValidity == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            planValidity!!.writeToParcel(parcel, flags)
        }

        if (premiumFilters == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            premiumFilters!!.writeToParcel(parcel, flags)
        }

        if (unlimitedProfiles == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            unlimitedProfiles!!.writeToParcel(parcel, flags)
        }

        if (packagePrice == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            packagePrice!!.writeToParcel(parcel, flags)
        }

        if (packagePriceStriked == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            packagePriceStriked!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    @Keep
    data class PackageDetailItem(
        @SerializedName("key")
        val key: String,
        @SerializedName("value")
        val value: String
    ) : Parcelable {
        /**
         * Writes key then value with no presence flag, since both are non-null; the outer class
         * adds the flag.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeString(value)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<PackageDetailItem> {
            override fun createFromParcel(parcel: Parcel): PackageDetailItem {
                // Both strings are forced non-null, so a parcel that holds a null here throws
                // instead of building an item.
                return PackageDetailItem(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PackageDetailItem?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PackageDetailItem> = Creator()
        }
    }

    class Creator : Parcelable.Creator<PackageDetails> {
        override fun createFromParcel(parcel: Parcel): PackageDetails {
            // Kotlin evaluates these arguments left to right, so each readInt flag is consumed
            // before the item it guards, and the seven reads line up with the constructor's
            // parameter order.
            return PackageDetails(
                if (parcel.readInt() == 0) null else PackageDetailItem.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else PackageDetailItem.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else PackageDetailItem.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else PackageDetailItem.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else PackageDetailItem.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else PackageDetailItem.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else PackageDetailItem.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PackageDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackageDetails> = Creator()
    }
}
