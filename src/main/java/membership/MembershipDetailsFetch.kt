package membership

import actions.ActionHandler
import app.profile.usecase.UserIdRunner
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchaseHistory

/**
 * Loads the packages a profile's owner bought through [profileRepository] on the handler's scope:
 * [onStart] first, then [onSuccess] with the list, or [onFailure] when the call fails.
 */
fun ActionHandler.fetchMembershipDetails(
    profileRepository: UserIdRunner,
    selfProfileId: Int,
    onStart: () -> Unit,
    onSuccess: (List<PurchaseHistory>) -> Unit,
    onFailure: () -> Unit,
) {
    execute(
        useCase = profileRepository,
        input = selfProfileId,
        onStart = onStart,
        onSuccess = { history: List<PurchaseHistory>? -> onSuccess(history.orEmpty()) },
        onError = { onFailure() },
    )
}
