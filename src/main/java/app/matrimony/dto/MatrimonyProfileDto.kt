/*
 * Gson mapping of a profile card. It nests the profile content, the picture list and the location
 * DTOs.
 */
package app.matrimony.dto

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, keys missing from the JSON keep their defaults. id and
 * userId become -1, which stands in for a missing id. profilePictures becomes an empty list rather
 * than null. The profileData and userLocation fields are read from the "content" and "location"
 * keys.
 */
data class MatrimonyProfileDto(
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("user_id")
    val userId: Int = -1,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("age")
    val age: Int? = null,
    @SerializedName("card_type")
    val cardType: Int? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("content")
    val profileData: ProfileDataDto? = null,
    @SerializedName("profile_images")
    val profilePictures: List<MatrimonyProfilePictureDto>? = emptyList(),
    @SerializedName("contact_number")
    val contactNumber: String? = null,
    @SerializedName("whatsapp_number")
    val whatsappNumber: String? = null,
    @SerializedName("is_premium")
    val isPremium: Boolean? = null,
    @SerializedName("is_reported")
    val isReported: Boolean? = null,
    @SerializedName("institute")
    val institute: String? = null,
    @SerializedName("location")
    val userLocation: MatrimonyLocationDto? = null,
    @SerializedName("gender")
    val gender: Int? = null,
    @SerializedName("date_of_birth")
    val dateOfBirthTitle: String? = null,
    @SerializedName("is_call_verified")
    val isVerifiedByCall: Boolean? = null,
)
