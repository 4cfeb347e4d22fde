/*
 * Defines the closed set of profile-menu actions under BaseAction; each is a data class holding
 * only an eventSource string.
 */
package app.feed.actions

import core.BaseAction

sealed class ProfileMenuAction : BaseAction() {
    /**
     * Every menu action except HelpAction defaults eventSource to "profile_screen".
     */
    data class VerifyProfileAction(val eventSource: String = "profile_screen") : ProfileMenuAction()

    data class YourProfileAction(val eventSource: String = "profile_screen") : ProfileMenuAction()

    data class MembershipAction(val eventSource: String = "profile_screen") : ProfileMenuAction()

    data class UploadPhotoAction(val eventSource: String = "profile_screen") : ProfileMenuAction()

    data class ShareAction(val eventSource: String = "profile_screen") : ProfileMenuAction()

    /**
     * With no default, every HelpAction must be built with an explicit eventSource.
     */
    data class HelpAction(val eventSource: String) : ProfileMenuAction()

    data class DeleteAction(val eventSource: String = "profile_screen") : ProfileMenuAction()
}
