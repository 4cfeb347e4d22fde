/*
 * Restriction kinds Gson matches by serialized names "1" and "2".
 */
package app.restriction

import com.google.gson.annotations.SerializedName

enum class RestrictionType(val code: Int) {
    @SerializedName("1") UNPAID_MALE(1),
    @SerializedName("2") FEMALE_NO_PHOTO(2)
}
