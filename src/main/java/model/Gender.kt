package model

import com.google.gson.annotations.SerializedName

/**
 * A profile's gender as the backend numbers it (1 = male, 2 = female; 0 when not known).
 *
 * The ordinal equals [genderType]: the profile forms send `gender.ordinal` to the backend.
 */
enum class Gender(val genderType: Int) {
    /**
     * Gson reads and writes the strings "0" to "2", not constant names.
     */
    @SerializedName("0")
    NEUTRAL(0),

    @SerializedName("1")
    MALE(1),

    @SerializedName("2")
    FEMALE(2)
}
