/*
 * Groups a profile's attributes, each held as a ProfileOption that pairs a field's id and title
 * with the chosen value's id and title. Any attribute absent from the payload stays null.
 */
package app.matrimony.dto

import com.google.gson.annotations.SerializedName

/**
 * eatingHabits is read from the singular key eating_habit, so renaming the property alone does not
 * change parsing.
 */
data class ProfileDataDto(
    @SerializedName("religion") val religion: ProfileOption? = null,
    @SerializedName("caste") val caste: ProfileOption? = null,
    @SerializedName("gender") val gender: ProfileOption? = null,
    @SerializedName("marital_status") val maritalStatus: ProfileOption? = null,
    @SerializedName("mother_tongue") val motherTongue: ProfileOption? = null,
    @SerializedName("qualification") val qualification: ProfileOption? = null,
    @SerializedName("job_type") val jobType: ProfileOption? = null,
    @SerializedName("salary") val salary: ProfileOption? = null,
    @SerializedName("disability") val disability: ProfileOption? = null,
    @SerializedName("eating_habit") val eatingHabits: ProfileOption? = null,
    @SerializedName("height") val height: ProfileOption? = null,
    @SerializedName("profile_for") val profileFor: ProfileOption? = null
)
