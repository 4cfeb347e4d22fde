/*
 * A callback that takes user input and a validity callback. It wraps the shared searchValid flag
 * and the caller's callback in one SelectionToggleListener. It then runs SearchScreenContent with
 * the screen's search key, the input and that listener on an IO coroutine in the view model's
 * scope.
 */
package app.location.picker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.MutableState
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileScreen
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import creation.flow.SearchScreenContent

class SearchInputHandler(
    private val viewModel: CreationViewModelV2,
    private val screen: ProfileScreen,
    private val searchValid: MutableState<Boolean>,
) : (String, (Boolean) -> Unit) -> Unit {
    override fun invoke(userInput: String, isSearchValid: (Boolean) -> Unit) {
        val keyForSearch: String = screen.keyForSearch
        val listener: SelectionToggleListener =
            SelectionToggleListener(
                searchValid,
                isSearchValid,
            )
        // Each call launches its own coroutine and keeps no handle to it, so earlier searches are
        // not cancelled here.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.SearchScreenContent(
                keyForSearch,
                userInput,
                listener,
            )
        }
    }
}
