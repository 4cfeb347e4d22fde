package screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import lokal.feature.matrimony.viewmodel.MatrimonyProfileDetailViewModelV2
import matrimony.profile.ui.TheirProfileScreenLayout
import profile.unlock.ProfileAction

/**
 * Another user's profile screen: the view model's state laid out by [TheirProfileScreenLayout];
 * the report action shows only where the view model allows a report.
 */
@Composable
fun ProfileScreen(
    viewModel: MatrimonyProfileDetailViewModelV2,
    actionListener: (ProfileAction) -> Unit,
) {
    val state by viewModel.state.collectAsState()
    TheirProfileScreenLayout(state, viewModel.isReportAvailable(), actionListener)
}
