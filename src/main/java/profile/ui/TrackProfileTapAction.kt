/*
 * Click handler for a profile menu row. Invoking it logs a tap event named after the row's action,
 * then passes that same action to onAction. Every event goes to screen my_profile_screen and tab
 * my_profile_tab, and only help taps carry extra parameters.
 */
package profile.ui

import android.os.Bundle
import app.analytics3.Analytics
import app.feed.actions.ProfileMenuAction
import app.home.events.AnalyticsEventBuilder
import lokal.libraries.common.analytics.EventType
import profile.model.ProfileItem

class TrackProfileTapAction(
    private val state: ProfileItem,
    private val onAction: (ProfileMenuAction) -> Unit
) : () -> Unit {

    override fun invoke() {
        with(state.action) {
            // The when has no else, so a new ProfileMenuAction subtype needs an event name here
            // before this compiles. For example, ShareAction logs tap_self_share.
            val eventName = when (this) {
                is ProfileMenuAction.DeleteAction -> "tap_delete_profile"

                is ProfileMenuAction.HelpAction -> "tap_help"

                is ProfileMenuAction.MembershipAction -> "tap_membership_details"

                is ProfileMenuAction.ShareAction -> "tap_self_share"

                is ProfileMenuAction.UploadPhotoAction -> "tap_upload_photo"

                is ProfileMenuAction.VerifyProfileAction -> "tap_verify_profile"

                is ProfileMenuAction.YourProfileAction -> "tap_your_profile"
            }
            val type: EventType = EventType.Tap
            // Only HelpAction gets a bundle, with source tab. Every other action logs with null
            // params.
            val params: Bundle? = if (this is ProfileMenuAction.HelpAction) {
                val builder = AnalyticsEventBuilder()
                builder.setSource("tab")
                builder.bundle
            } else {
                null
            }
            when (type) {
                EventType.ScreenView -> Analytics.logScreenView(eventName, "my_profile_screen", params, "my_profile_tab")
                EventType.Tap -> Analytics.logTap(eventName, "my_profile_screen", params, "my_profile_tab")
                EventType.Impression -> Analytics.logEvent(eventName, "impression", "my_profile_screen", "my_profile_tab", params)
                else -> {}
            }
            // The action is forwarded after logging, and it is the item's own action object,
            // unchanged.
            onAction(this)
        }
    }
}
