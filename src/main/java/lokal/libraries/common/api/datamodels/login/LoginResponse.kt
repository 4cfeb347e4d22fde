package lokal.libraries.common.api.datamodels.login

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user as a login call returns it: tokens, identity, home district and state, and
 * (on a refused call) the seconds until the next try.
 */
data class LoginResponse(
    @SerializedName("api_token") val apiToken: String?,
    @SerializedName("is_auth") val isAuth: Boolean?,
    @SerializedName("mobile_no") val mobileNo: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("user_id") val userId: Int?,
    @SerializedName("jwt_tokens") val jwtTokens: JwtTokens?,
    @SerializedName("location_district") val locationDistrict: LoginLocation?,
    @SerializedName("location_state") val locationState: LoginLocation?,
    @SerializedName("is_multi_district_user") val isMultiDistrictUser: Boolean?,
    @SerializedName("thumb_url") val thumbUrl: String?,
    @SerializedName("referral_code") val referralCode: String?,
    @SerializedName("available_in") val availableIn: Long?
) {
    /** The JWT access and refresh pair. */
    data class JwtTokens(
        @SerializedName("access_token") private val access: String?,
        @SerializedName("refresh_token") private val refresh: String?
    ) {
        fun accessToken(): String? = access

        fun refreshToken(): String? = refresh
    }

    /** A district or state: id and title in the local language and in English. */
    data class LoginLocation(
        @SerializedName("id") val id: Int?,
        @SerializedName("title") val title: String?,
        @SerializedName("english_title") val englishTitle: String?
    )
}
