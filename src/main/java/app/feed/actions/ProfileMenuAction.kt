package app.feed.actions

import core.BaseAction

sealed class ProfileMenuAction : BaseAction() {
    data class VerifyProfile(val eventSource: String = "profile_screen") : ProfileMenuAction()

    data class YourProfile(val eventSource: String = "profile_screen") : ProfileMenuAction()

    data class Membership(val eventSource: String = "profile_screen") : ProfileMenuAction()

    data class UploadPhoto(val eventSource: String = "profile_screen") : ProfileMenuAction()

    data class Share(val eventSource: String = "profile_screen") : ProfileMenuAction()

    /**
     * Help alone has no default source, so each caller must name the screen it came from.
     */
    data class Help(val eventSource: String) : ProfileMenuAction()

    data class Delete(val eventSource: String = "profile_screen") : ProfileMenuAction()
}
