/*
 * Gson mapping of one profile image, with its URLs and signed-URL details.
 */
package app.matrimony.dto

import com.google.gson.annotations.SerializedName

/**
 * id and profileId (read from the "profile" key) default to -1 when absent. Every other field
 * defaults to null.
 */
data class MatrimonyProfilePictureDto(
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("file")
    val file: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("content_uri")
    val contentUri: String? = null,
    @SerializedName("thumb_url")
    val thumbUrl: String? = null,
    @SerializedName("profile")
    val profileId: Int = -1,
    @SerializedName("order_id")
    val orderId: Int? = null,
    @SerializedName("signed_url")
    val signedUrlDetails: SignedUrlDetailsDto? = null,
)
