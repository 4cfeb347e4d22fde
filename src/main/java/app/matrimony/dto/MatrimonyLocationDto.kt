/*
 * Gson mapping of a location object. Every field is nullable and defaults to null, so a missing
 * key leaves that field unset.
 */
package app.matrimony.dto

import com.google.gson.annotations.SerializedName

data class MatrimonyLocationDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("english_title")
    val englishTitle: String? = null,
    @SerializedName("image_url")
    val image: String? = null,
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("state_id")
    val stateId: Int? = null,
)
