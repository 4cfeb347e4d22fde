/*
 * Draws a two-step location picker. A state field comes first. A district field fades in once the
 * chosen state has a real id. A continue button appears once both state and district are set.
 * Tapping a field opens a bottom sheet fed by the view model's paged sheetContent. The view
 * model's isViewingState flag decides whether a pick goes to onSelectState or onSelectDistrict.
 * The view model flows are collected into Compose state, and one showSheet flag, shared with
 * StateSelectionHandler, controls whether the sheet is composed.
 */
package app.location.picker

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import components.editor
import kotlinx.coroutines.flow.Flow
import lokal.feature.matrimony.viewmodel.AskLocationViewModel
import lokal.libraries.common.api.datamodels.locations.LokalLocation

/**
 * Entry point: it installs a back handler that does nothing, then hands every argument to
 * LocationForm unchanged.
 */
@Composable
fun AskLocation(
    viewModel: AskLocationViewModel,
    onViewState: () -> Unit,
    onViewDistrict: (stateId: Int) -> Unit,
    onSelectState: (LokalLocation) -> Unit,
    onSelectDistrict: (LokalLocation) -> Unit,
    onContinue: () -> Unit,
) {
    // Swallow back presses while this screen is shown.
    BackHandler {}
    LocationForm(
        viewModel,
        onViewState,
        onViewDistrict,
        onSelectState,
        onSelectDistrict,
        onContinue,
    )
}

@Composable
fun LocationForm(
    model: AskLocationViewModel,
    onViewState: () -> Unit,
    onViewDistrict: (stateId: Int) -> Unit,
    onSelectState: (LokalLocation) -> Unit,
    onSelectDistrict: (LokalLocation) -> Unit,
    onContinue: () -> Unit,
) {
    // The State holder is kept, not just the delegated value, so StateSelectionHandler can read
    // the selected state at tap time rather than at composition time.
    val selectedStateHolder: State<LokalLocation> = model.selectedState.collectAsStateWithLifecycle()
    val selectedState: LokalLocation by selectedStateHolder
    val selectedDistrict: LokalLocation by model.selectedDistrict.collectAsStateWithLifecycle()
    val isViewingState: Boolean by model.isViewingState.collectAsStateWithLifecycle()
    // A missing id becomes -1, the same "nothing chosen" marker used by the visibility checks and
    // the sheet's selectedId.
    val stateId: Int = selectedState.id ?: -1
    // The label is rebuilt only when the state id changes, so a new title under the same id keeps
    // the old text. A null title shows the placeholder.
    val stateText: String by remember(stateId) { mutableStateOf(selectedState.title ?: "Select State") }
    val districtText: String
    by remember(selectedDistrict.id ?: -1) { mutableStateOf(selectedDistrict.title ?: "Select District") }
    // The holder itself is passed to StateSelectionHandler so that handler can open the sheet.
    val showSheetHolder: MutableState<Boolean> = remember { mutableStateOf(false) }
    var showSheet by showSheetHolder
    Column(modifier = Modifier.padding(16.dp)) {
        Spacer(Modifier.padding(12.dp))
        Text(stringResource(2132018482), style = GenderTextStyles.titleStyle)
        Spacer(Modifier.padding(8.dp))
        Text(
            stringResource(2132018944),
            style = GenderTextStyles.labelStyle
        )
        Spacer(Modifier.padding(16.dp))
        // Tapping the state field opens the sheet and calls onViewState.
        editor(
            Modifier.fillMaxWidth(),
            stateText,
            false,
            onEdit = { showSheet = true; onViewState() },
            onValueChange = {},
        )
        Spacer(Modifier.padding(16.dp))
        // The district field shows only for a state id that is neither null nor -1, so a state
        // with no id keeps it hidden.
        AnimatedVisibility(
            selectedState.id != null && selectedState.id != -1,
            enter = fadeIn(tween(500)),
            exit = fadeOut(tween(500)),
        ) {
            // On tap, the handler sets showSheet to true and calls onViewDistrict with the current
            // state id, or -1 if it has none.
            editor(
                Modifier.fillMaxWidth(),
                districtText,
                false,
                onEdit = StateSelectionHandler(showSheetHolder, selectedStateHolder, onViewDistrict),
                onValueChange = {},
            )
        }

        // The sheet exists only while showSheet is true. A pick is routed by isViewingState, then
        // the sheet closes. The selectedId lambda gives the sheet the current state or district
        // id.
        if (showSheet) {
            LocationSheet(
                sheetContent = model.sheetContent,
                onDismiss = { showSheet = false },
                onSelect = {
                    if (isViewingState) onSelectState(it)
                    else onSelectDistrict(it)
                    showSheet = false
                },
                selectedId = {
                    if (isViewingState) selectedState.id ?: -1
                    else selectedDistrict.id ?: -1
                }
            )
        }
        Spacer(Modifier.weight(0.1f))

        // Continue needs both ids to be neither null nor -1. For example, state 5 with district -1
        // keeps the button hidden.
        AnimatedVisibility(
            (selectedState.id != null && selectedState.id != -1) && (selectedDistrict.id != null && selectedDistrict.id != -1),
            enter = fadeIn(tween(500)),
            exit = fadeOut(tween(500)),
        ) {
            OptionButton(title = stringResource(2132019640), onClick = onContinue)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LocationSheet(
    sheetContent: Flow<PagingData<LokalLocation>>,
    selectedId: () -> Int,
    onDismiss: () -> Unit,
    onSelect: (LokalLocation) -> Unit
) {
    // Reading an item by index below lets the paging library load further pages as the list
    // scrolls.
    val locations = sheetContent.collectAsLazyPagingItems()
    // The starting id is read once per time the sheet enters composition. Since LocationForm
    // removes the sheet when it closes, each opening reads it fresh.
    val selectedLocationId = remember { mutableIntStateOf(selectedId()) }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // Items not yet loaded come back null and draw nothing.
            items(locations.itemCount) { index ->
                val location: LokalLocation? = locations[index]
                if (location != null) {
                    Text(
                        text = location.title ?: "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // A location without an id is recorded as -1 before the pick is
                                // reported.
                                selectedLocationId.intValue = location.id ?: -1
                                onSelect(location)
                            }
                            .padding(16.dp),
                    )
                }
            }
        }
    }
}
