package app.feed

import app.matrimony.data.MatrimonyProfile

// Fills the analytics parameters of an unlock tap on a profile card of the restricted feed
internal class TapUnlockEvent(
    private val position: Int,
    private val profile: MatrimonyProfile,
) : (MutableMap<String, Any?>) -> Unit {
    override fun invoke(params: MutableMap<String, Any?>) {
        params["source"] = "home_screen"
        params["position"] = position
        params["profile_id"] = profile.id
        params["is_verified"] = if (profile.isVerifiedByCall == true) 1 else 0
    }
}
