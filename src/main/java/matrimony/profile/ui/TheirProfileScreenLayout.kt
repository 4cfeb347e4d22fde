/*
 * Lays out the other member's profile screen, with exit and report buttons on top, the unlock or
 * call panel at the bottom, and a spinner or the profile details in the body, all driven by one
 * state object.
 */
package matrimony.profile.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import lokal.feature.matrimony.viewmodel.MatrimonyProfileDetailsState
import profile.unlock.ProfileAction

@Composable
fun TheirProfileScreenLayout(
    state: MatrimonyProfileDetailsState,
    isVisible: Boolean,
    onAction: (ProfileAction) -> Unit,
) {
    // Restarts whenever the state changes, so the failure action can fire again for each new state
    // that has finished loading with no profile.
    LaunchedEffect(state) { if (!state.loading && state.theirProfile == null) onAction(ProfileAction.InitFailureAction) }

    // Example: the self profile is loaded but theirProfile is null, so null differs from the id
    // and the content shows when not loading and visible; two null profiles hide it.
    val isContentVisible = state.theirProfile?.id != state.selfProfile?.id && !state.loading && isVisible
    // remember(onAction) keeps the same callback objects across recompositions while onAction
    // stays the same.
    Scaffold(
        topBar = {
        ActionButtons(
            isContentVisible,
            remember(onAction) { ActionCallbackOne(onAction) },
            remember(onAction) { ActionCallbackTwo(onAction) },
        )},
        bottomBar = { ProfileDetailsContent(state, onAction) },
    ) { padding ->
        when {
            // When loading is done and there is no profile, the body stays empty.
            state.loading ->
                Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            state.theirProfile != null ->
                TheirProfileDetails(Modifier.padding(padding), state.theirProfile, onAction)
        }
    }
}
