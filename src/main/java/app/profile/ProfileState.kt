package app.profile

import core.BaseAction

/**
 * What a profile screen started through ProfileLauncher reports back. A home action, so
 * HomeActivity's one handler receives it.
 */
sealed class ProfileState : BaseAction() {
    /** The started screen finished with RESULT_OK: the profile changed. */
    data object NeedsRefresh : ProfileState()

    /** The started screen was cancelled. */
    data object NeedsLogin : ProfileState()
}
