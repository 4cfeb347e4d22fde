/*
 * Holds a profile's answered form fields as nullable MatrimonyProfileField values and makes them
 * Parcelable by hand. writeToParcel writes the eleven fields in the order fields() lists them, and
 * CREATOR reads eleven back in that same order and passes them by position to the constructor.
 * Adding, removing or reordering a field means changing fields(), the read count and the
 * constructor call together.
 */
package lokal.libraries.common.api.datamodels.matrimony

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A profile's answered form fields (the backend's `content`); any of them may be absent. The
 * old form pages fill it field by field through the setters.
 */
class ProfileData(
    @SerializedName("religion") var religion: MatrimonyProfileField? = null,
    @SerializedName("caste") var caste: MatrimonyProfileField? = null,
    @SerializedName("mother_tongue") var motherTongue: MatrimonyProfileField? = null,
    @SerializedName("qualification") var qualification: MatrimonyProfileField? = null,
    @SerializedName("job_type") var jobType: MatrimonyProfileField? = null,
    @SerializedName("salary") var salary: MatrimonyProfileField? = null,
    @SerializedName("marital_status") var maritalStatus: MatrimonyProfileField? = null,
    @SerializedName("height") var height: MatrimonyProfileField? = null,
    @SerializedName("eating_habits") var eatingHabits: MatrimonyProfileField? = null,
    @SerializedName("disability") var disability: MatrimonyProfileField? = null,
    @SerializedName("profile_for") var profileFor: MatrimonyProfileField? = null
) : Parcelable {
    // Parcelled inline by MatrimonyProfile, so read and write keep the constructor's order.
    private fun fields() = listOf(
        religion, caste, motherTongue, qualification, jobType, salary, maritalStatus, height,
        eatingHabits, disability, profileFor
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable writes a null marker for an absent field, and readParcelable turns it
        // back into null, so later fields keep their positions.
        fields().forEach { parcel.writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileData> {
            override fun createFromParcel(parcel: Parcel): ProfileData {
                // The count 11 must match fields(). Reading a different number would shift every
                // later value in the enclosing parcel.
                val f = List(11) {
                    parcel.readParcelable<MatrimonyProfileField>(MatrimonyProfileField::class.java.classLoader)
                }
                // The indexes follow fields(): f[0] is religion and f[10] is profileFor.
                return ProfileData(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10])
            }

            override fun newArray(size: Int) = arrayOfNulls<ProfileData>(size)
        }
    }
}
