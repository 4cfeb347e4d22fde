/*
 * Loads membership details for the user's own profile into a state flow that the screen observes.
 * The constructor gives the ViewModel's coroutine scope to the request handler and then starts the
 * first fetch. The fetch replaces the whole state on each callback: first loading, then either
 * data or an error flag.
 */
package lokal.feature.matrimony.ui.activity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.profile.usecase.UserIdRunner
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.Firebase
import kotlinx.coroutines.flow.MutableStateFlow
import matrimony.ui.callbacks.PurchaseHistoryState
import matrimony.ui.callbacks.SelfProfileIdProvider
import actions.ActionHandler as RequestHandler
import membership.fetchMembershipDetails

class MembershipViewModel(
    private val repository : RequestHandler,
    private val profileRepository: UserIdRunner,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Worked out lazily by SelfProfileIdProvider from this ViewModel, so it is resolved on the
     * first fetch and kept for later calls.
     */
    private val profileId: Int? by lazy(SelfProfileIdProvider(this))

    private val mutableState = MutableStateFlow(
        value = PurchaseHistoryState()
    )

    val state get() = mutableState

    init {
        // This has to be set before the fetch below, so the request runs in viewModelScope and
        // stops when the ViewModel is cleared.
        repository.scope = viewModelScope
        getMembershipDetails()
    }

    fun getMembershipDetails() {
        val profileId = this.profileId
        // A value of -1 is handled like null: no request is made.
        if (profileId != null && profileId != -1) {
            repository.fetchMembershipDetails(
                profileRepository = profileRepository,
                selfProfileId = profileId,
                onStart = {
                    mutableState.value = PurchaseHistoryState(
                        isLoading = true
                    )
                }, onSuccess = {
                    mutableState.value = PurchaseHistoryState(
                        data = it
                    )
                },
                onFailure = {
                    mutableState.value = PurchaseHistoryState(
                        error = true
                    )
                }
            )
        } else {
            // The state is left unchanged here, so the screen keeps its initial
            // PurchaseHistoryState.
            Firebase.crashlytics.log("MembershipViewModel getMembershipDetails(): profileId is null")
        }
    }
}
