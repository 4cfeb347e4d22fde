package app.analytics

import com.google.gson.annotations.SerializedName

/** The session's JWT pair; the refresh call sends it and gets a new pair back. */
class TokenData(
    @SerializedName("access_token") private val accessToken: String?,
    @SerializedName("refresh_token") private val refreshToken: String?,
) {
    fun accessToken(): String? = accessToken

    fun refreshToken(): String? = refreshToken
}
