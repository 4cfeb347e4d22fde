/*
 * Wraps one page of a Gson-parsed list response. Because results is generic, the caller must give
 * Gson the full parameterized type.
 */
package app.matrimony.dto

import com.google.gson.annotations.SerializedName

data class PaginatedApiResponse<T>(
    @SerializedName("count") val count: Int? = null,
    @SerializedName("next") val next: String? = null,
    @SerializedName("previous") val previous: String? = null,
    @SerializedName("results") val results: T? = null,
    @SerializedName("restriction_code") val restrictionCode: Int? = null,
    @SerializedName("restriction_reason") val restrictionReason: String? = null
)
