package status

import com.google.gson.annotations.SerializedName

/**
 * Where the user's own profile stands: none yet, created but not sent for checking, waiting for
 * verification (the backend's 1), verified (2) or rejected (3).
 */
enum class ProfileStatus {
    /**
     * Gson reads and writes the backend's numbers as strings, not constant names; a profile that
     * was never fetched keeps PROFILE_NOT_EXIST.
     */
    @SerializedName("-1")
    PROFILE_NOT_EXIST,

    @SerializedName("0")
    DEFAULT,

    @SerializedName("1")
    VERIFICATION_IN_PROCESS,

    @SerializedName("2")
    VERIFIED,

    @SerializedName("3")
    VERIFICATION_FAILED
}
