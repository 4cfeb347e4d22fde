/*
 * Holds a matrimony package campaign read from JSON by Gson, which can also be passed through an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the same fields in the
 * same order. The package list and the nullable numbers and Boolean are each preceded by an int
 * presence flag. The metadata JsonObject travels as its JSON text and is parsed back with a new
 * Gson instance. equals and hashCode compare every field by value, and toString prints every field
 * under its own labels.
 */
package lokal.feature.matrimony.datamodels.profile.userprofile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

import app.matrimony.data.Experiments
import lokal.libraries.common.api.datamodels.matrimony.BackgroundType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

class PackageCampaign(
    @SerializedName("packages")
    val packages: List<MatrimonyPackage>?,

    @SerializedName("campaign_active")
    val campaignActive: Boolean?,

    @SerializedName("image")
    val imageUrl: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("promo_video_url")
    val promoVideoUrl: String?,

    @SerializedName("autoplay_delay")
    val autoplayDelay: Int?,

    @SerializedName("time_stamp")
    val timeStamp: Long?,

    @SerializedName("id")
    val id: Int?,

    @SerializedName("package_benefits")
    val packageBenefits: List<String>?,

    @SerializedName("file_type")
    val fileType: Int,

    @SerializedName("creative")
    val creative: String?,

    @SerializedName("modal_image_url")
    val modalImageUrl: String?,

    @SerializedName("payment_cancel_video_url")
    val paymentCancelVideoUrl: String?,

    @SerializedName("experiments")
    val experiments: Experiments?,

    @SerializedName("campaign_metadata")
    val campaignMetadata: JsonObject?
) : Parcelable {
    /**
     * Every field starts as null except fileType, which is non-null and so defaults to
     * BackgroundType.IMAGE.value.
     */
    constructor() : this(
        packages = null,
        campaignActive = null,
        imageUrl = null,
        title = null,
        promoVideoUrl = null,
        autoplayDelay = null,
        timeStamp = null,
        id = null,
        packageBenefits = null,
        fileType = BackgroundType.IMAGE.value,
        creative = null,
        modalImageUrl = null,
        paymentCancelVideoUrl = null,
        experiments = null,
        campaignMetadata = null,
    )

    // Nullable values are written behind a 0/1 presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The list is written as flag, count, then one writeParcelable per element, so two
        // packages give 1, 2, package, package. An empty list gives 1, 0 and reads back as an
        // empty list, which is kept distinct from null (a lone 0).
        if (packages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(packages.size)
            for (matrimonyPackage in packages) {
                parcel.writeParcelable(matrimonyPackage, flags)
            }
        }
        // The Boolean takes two ints: null writes 0, true writes 1 then 1, and false writes 1 then
        // 0.
        if (campaignActive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (campaignActive) 1 else 0)
        }
        // writeString encodes null itself, so these strings need no separate presence flag.
        parcel.writeString(imageUrl)
        parcel.writeString(title)
        parcel.writeString(promoVideoUrl)
        if (autoplayDelay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(autoplayDelay)
        }
        // The flag is an int but the value is a long, so the reader must use readLong at this
        // position.
        if (timeStamp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(timeStamp)
        }
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        // writeStringList records a null list in a form that createStringArrayList turns back into
        // null.
        parcel.writeStringList(packageBenefits)
        parcel.writeInt(fileType)
        parcel.writeString(creative)
        parcel.writeString(modalImageUrl)
        parcel.writeString(paymentCancelVideoUrl)
        // writeValue writes a type tag before the value, so that readValue can rebuild an object
        // of the same kind.
        parcel.writeValue(experiments)
        // Metadata is flattened to its JSON text. Null stays null and is not parsed on the read
        // side.
        parcel.writeString(campaignMetadata?.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Several labels differ from the property names, for example bgImageUrl for imageUrl,
     * campaignId for id and bgAnimationUrl for creative. Log searches must use these labels.
     */
    override fun toString(): String {
        return "PackageCampaign(" +
            "matrimonyPackageList=$packages" +
            ", isCampaignActive=$campaignActive" +
            ", bgImageUrl=$imageUrl" +
            ", title=$title" +
            ", promoVideoUrl=$promoVideoUrl" +
            ", autoPlayDelay=$autoplayDelay" +
            ", timestamp=$timeStamp" +
            ", campaignId=$id" +
            ", packageBenefits=$packageBenefits" +
            ", fileType=$fileType" +
            ", bgAnimationUrl=$creative" +
            ", modalImageUrl=$modalImageUrl" +
            ", paymentCancelVideoUrl=$paymentCancelVideoUrl" +
            ", experiments=$experiments" +
            ", metadata=$campaignMetadata" +
            ")"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PackageCampaign> {
            // The suppression covers the cast of the list read below, whose elements are typed as
            // nullable, to the declared element type.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): PackageCampaign {
                val packages: ArrayList<MatrimonyPackage?>?
                if (parcel.readInt() == 0) {
                    packages = null
                } else {
                    val size = parcel.readInt()
                    packages = ArrayList(size)
                    for (index in 0 until size) {
                        // The class loader of PackageCampaign is passed so that readParcelable can
                        // resolve the MatrimonyPackage class written by writeParcelable.
                        packages.add(parcel.readParcelable(PackageCampaign::class.java.classLoader))
                    }
                }
                // Kotlin evaluates arguments from left to right, so each inline read consumes the
                // parcel in the order writeToParcel wrote it. Reordering either side shifts every
                // later value. Each flagged field reads its flag first and reads the value only
                // when the flag is nonzero.
                return PackageCampaign(
                    packages as List<MatrimonyPackage>?,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.createStringArrayList(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readValue(PackageCampaign::class.java.classLoader) as Experiments?,
                    parcel.readString()?.let { Gson().fromJson(it, JsonObject::class.java) }
                )
            }

            override fun newArray(size: Int): Array<PackageCampaign?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Fields are folded in declaration order as result = 31 * result + hash, with null counting as
     * 0. For example, null packages give 0, and campaignActive true then gives 31 * 0 + 1231 =
     * 1231. Any field added to equals must also be added here.
     */
    override fun hashCode(): Int {
        var result = packages?.hashCode() ?: 0
        result = 31 * result + (campaignActive?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (promoVideoUrl?.hashCode() ?: 0)
        result = 31 * result + (autoplayDelay?.hashCode() ?: 0)
        result = 31 * result + (timeStamp?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (packageBenefits?.hashCode() ?: 0)
        // fileType is a non-null Int, so its value is added directly.
        result = 31 * result + fileType
        result = 31 * result + (creative?.hashCode() ?: 0)
        result = 31 * result + (modalImageUrl?.hashCode() ?: 0)
        result = 31 * result + (paymentCancelVideoUrl?.hashCode() ?: 0)
        result = 31 * result + (experiments?.hashCode() ?: 0)
        result = 31 * result + (campaignMetadata?.hashCode() ?: 0)
        return result
    }

    /**
     * List fields compare element by element in order, and campaignMetadata uses JsonObject
     * equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PackageCampaign) return false

        if (packages != other.packages) return false
        if (campaignActive != other.campaignActive) return false
        if (imageUrl != other.imageUrl) return false
        if (title != other.title) return false
        if (promoVideoUrl != other.promoVideoUrl) return false
        if (autoplayDelay != other.autoplayDelay) return false
        if (timeStamp != other.timeStamp) return false
        if (id != other.id) return false
        if (packageBenefits != other.packageBenefits) return false
        if (fileType != other.fileType) return false
        if (creative != other.creative) return false
        if (modalImageUrl != other.modalImageUrl) return false
        if (paymentCancelVideoUrl != other.paymentCancelVideoUrl) return false
        if (experiments != other.experiments) return false
        if (campaignMetadata != other.campaignMetadata) return false
        return true
    }

}
