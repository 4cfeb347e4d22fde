/*
 * Gson mapping for the list of integer ids under "enrolled".
 */
package app.matrimony.dto

import com.google.gson.annotations.SerializedName

data class ExperimentsDto(
    @SerializedName("enrolled")
    val enrolled: List<Int> = emptyList(),
)
