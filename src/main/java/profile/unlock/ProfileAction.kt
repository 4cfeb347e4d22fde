package profile.unlock

/**
 * Sealed class representing the different actions that can be performed on a user profile.
 */
sealed class  ProfileAction {
    data object CallAction: ProfileAction()
    data object ChatAction: ProfileAction()
    data object UnlockNumberAction: ProfileAction()
    data object ShareProfileAction: ProfileAction()
    /**
     * Only this action carries data: the index of the selected image.
     */
    data class ViewImagesAction(val imageIndex:Int): ProfileAction()
    data object ReportAction: ProfileAction()
    data object ExitAction: ProfileAction()
    data object InitFailureAction: ProfileAction()
}
