/*
 * Holds one matrimony profile photo or placeholder slot. Gson fills it from the JSON keys in its
 * annotations, and it is passed between Android components as a Parcelable. Upload state lives in
 * two private nullable backing fields, and their public accessors substitute defaults when those
 * fields are empty. The parcel constructor and writeToParcel must keep the same nine-field order
 * for a round trip to work.
 */
package lokal.libraries.common.api.datamodels.matrimony

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.submission.SignedUrlDetails
import resource.ResourceStatus

class MatrimonyProfilePic(
    @SerializedName("id") var id: Int?,
    @SerializedName("file") var fileUrl: String?,
    @SerializedName("thumb_url") var thumbUrl: String?,
    @SerializedName("content_uri") var contentUri:String?,
    @SerializedName("order") var order: Int?,
    @SerializedName("signed_url") var signedUrlDetails: SignedUrlDetails?,
    private var _apiCallType: Int?,
    private var _apiCallStatus: ResourceStatus?,
    var itemType : ItemType? = ItemType.PROFILE_PIC

) :
    Parcelable {
    /**
     * Reads as ResourceStatus.IDLE whenever the backing field is null, so callers never see a null
     * status through this getter.
     */
    var apiCallStatus: ResourceStatus?
        get() = _apiCallStatus ?: ResourceStatus.IDLE
        set(value) {
            _apiCallStatus = value
        }

    var apiCallType: Int?
        get() {
            // Any null, zero or negative stored value reads as 20000; for example, 0 gives 20000
            // and 3 gives 3.
            return if (_apiCallType != null && _apiCallType!! > 0) _apiCallType!! else 20000
        }
        set(value) {
            _apiCallType = value
        }

    /**
     * Not written to the parcel, so a copy rebuilt from a Parcel starts at false.
     */
    var isValidPhoto:Boolean = false


    /**
     * Reads fields in exactly the order writeToParcel writes them; a missing or non-ItemType value
     * for the last field falls back to PROFILE_PIC.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readParcelable(SignedUrlDetails::class.java.classLoader),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readSerializable() as ResourceStatus?,
        parcel.readSerializable() as? ItemType ?: ItemType.PROFILE_PIC
    ) {
    }

    /**
     * The given view type is stored in order, with id -1 and empty URLs.
     */
    constructor(addViewType: Int) : this(-1, "", "", "", addViewType, null, 20000, ResourceStatus.IDLE)

    constructor(fileUrl: String) : this(-1, fileUrl, "", "", 0, null, 20000, ResourceStatus.IDLE)

    constructor(addViewType: Int, itemType: ItemType?) : this(-1, "", "", "", addViewType, null, 20000, ResourceStatus.IDLE,itemType)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(fileUrl)
        parcel.writeString(thumbUrl)
        parcel.writeString(contentUri)
        parcel.writeValue(order)
        parcel.writeParcelable(signedUrlDetails, flags)
        // The raw backing values are written, so the getters' defaults are applied again after
        // reading rather than stored.
        parcel.writeValue(_apiCallType)
        parcel.writeSerializable(_apiCallStatus)
        parcel.writeSerializable(itemType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MatrimonyProfilePic> {
        override fun createFromParcel(parcel: Parcel): MatrimonyProfilePic {
            return MatrimonyProfilePic(parcel)
        }

        override fun newArray(size: Int): Array<MatrimonyProfilePic?> {
            return arrayOfNulls(size)
        }
    }
}
