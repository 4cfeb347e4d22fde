package profile.unlock

/**
 * Sealed class representing the different actions that can be performed on a user profile.
 */
sealed class  ProfileAction {
    data object Call: ProfileAction()
    data object Chat: ProfileAction()
    data object UnlockNumber: ProfileAction()
    data object ShareProfile: ProfileAction()
    /**
     * Only this action carries data: the index of the selected image.
     */
    data class ViewImages(val imageIndex:Int): ProfileAction()
    data object Report: ProfileAction()
    data object Exit: ProfileAction()
    data object InitFailure: ProfileAction()
}
