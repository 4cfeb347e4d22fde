/*
 * Holds the server's setup for one profile creation screen: its title, a key taken from the
 * English title, its screen type, and optional dependency and validation rules. Parcelling writes
 * id, title, key and screen type (delegated to the enum), then each optional field behind a 0/1
 * presence marker, and createFromParcel reads them back in that same order.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

@Keep
data class ProfileScreen(
    @SerializedName("id")
    val id: Int,
    @SerializedName("screen_title")
    val screenTitle: String,
    @SerializedName("english_title")
    private val titleToMapKey: String,
    @SerializedName("screen_type")
    val screenType: ProfileCreationScreenType,
    @SerializedName("depends_on")
    val dependsOnCategoryId: Int? = null,
    @SerializedName("validations")
    val validations: Validations? = null
) : Parcelable {

    /**
     * Turns spaces into underscores, so "Marital Status" gives "Marital_Status". keyForSearch
     * returns the title unchanged instead.
     */
    val screenKey : String
        get() = this.titleToMapKey.replace(' ', '_')

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(screenTitle)
        parcel.writeString(titleToMapKey)
        screenType.writeToParcel(parcel, flags)
        if (dependsOnCategoryId == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(dependsOnCategoryId)
        }
        if (validations == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            // Validations writes itself in its own format, and it is read back through the CREATOR
            // that parcelableCreator looks up for that class.
            validations.writeToParcel(parcel, flags)
        }
    }

    val keyForSearch : String
        get() = this.titleToMapKey

    companion object CREATOR : Parcelable.Creator<ProfileScreen> {
        override fun createFromParcel(parcel: Parcel): ProfileScreen {
            return ProfileScreen(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                ProfileCreationScreenType.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcelableCreator<Validations>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ProfileScreen?> {
            return arrayOfNulls(size)
        }
    }

}
