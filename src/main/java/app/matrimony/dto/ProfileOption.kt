/*
 * Holds one field and its selected value. Missing ids read as 0, and as a non-data class it
 * compares by identity.
 */
package app.matrimony.dto

import com.google.gson.annotations.SerializedName

class ProfileOption(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("value_id") val valueId: Int = 0,
    @SerializedName("value_title") val valueTitle: String? = null,
    @SerializedName("tag_id") val tagId: Int? = null
)
