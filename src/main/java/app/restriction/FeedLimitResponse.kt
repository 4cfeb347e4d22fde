/*
 * Models a feed-limit reply read by Gson: restriction_code maps to a RestrictionType and
 * restriction_reason to a private string. Equality and hashing use both fields, so two replies are
 * equal only when code and reason both match.
 */
package app.restriction

import com.google.gson.annotations.SerializedName

class FeedLimitResponse {
    @SerializedName("restriction_code")
    var restrictionCode: RestrictionType? = null
        private set

    @SerializedName("restriction_reason")
    private var restrictionReason: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedLimitResponse) return false

        if (restrictionCode != other.restrictionCode)
            return false
        if (restrictionReason != other.restrictionReason)
            return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, so a reply with both fields null hashes to 31 * 0 + 0 = 0.
        var result = restrictionCode?.hashCode() ?: 0
        result = 31 * result + (restrictionReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeedLimitResponse(reason=$restrictionCode, msg=$restrictionReason)"
    }
}
