/*
 * Draws one profile-creation step that lists options, optionally under a debounced search bar, and
 * reports user actions as PCEvent analytics. ProfileCreationOptionsScreen resolves the step's
 * analytics name and wires system back. It also wraps onEvent so every event from ScreenContent
 * carries that name. ScreenContent reads the step config from CreationViewModelV2 and shows
 * SectionTitle, then the option list, the search bar with the list, or a no-result view, driven by
 * a shared hasResults flag. SectionSearch waits 500 ms after typing stops before calling its
 * search handler, and the Boolean answer sets the field's valid state.
 */
package app.location.picker

import app.location.picker.ActionButton as BackButton
import app.home.events.AnalyticsEventBuilder
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileCreationScreenType
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import lokal.libraries.common.analytics.EventType
import testtag.withTestTag as screenTag

/**
 * Lays the options out with 16 dp side margins; bottomPadding is applied as the top margin, 24
 * under the title or 8 under the search bar.
 */
@Composable
fun showItemList(
    items: List<ItemList>,
    selectedOptionIndex: Int?,
    onOptionClick: (ItemList) -> Unit,
    bottomPadding: Int,
) {
    ItemListColumn(
        modifier = Modifier.padding(
            start = 16.dp,
            end = 16.dp,
            top = bottomPadding.dp,
            bottom = 0.dp
        ),
        items = items,
        selectedIndex = selectedOptionIndex,
        onItemClick = { item -> onOptionClick.invoke(item) },
    )
}

@Composable
fun ProfileCreationOptionsScreen(
    viewModel: CreationViewModelV2,
    id: Int,
    onEvent: (PCEvent) -> Unit,
    onNavigateUp: () -> Unit,
) {
    // The step's analytics name is looked up in screenEventNames by the config's screenKey, and it
    // is nullable.
    val screen = viewModel.getScreenConfig(id)
    val screenKey = screenEventNames[screen.screenKey]
    // While composed, this intercepts system back; when canGoBack is false the press is consumed
    // and nothing happens, otherwise tap_back is sent before navigating up.
    BackHandler {
        if (viewModel.canGoBack()) {
            val event = PCEvent("tap_back", EventType.Tap, screenKey)
            onEvent.invoke(event)
            onNavigateUp.invoke()
        }
    }
    // Every event from the content has its screenName overwritten with screenKey, so events built
    // without one, such as option taps, still carry it. The on-screen back path skips the
    // canGoBack check because SectionTitle shows that button only when canGoBack is true.
    ScreenContent(
        creationViewModelV2 = viewModel,
        id = id,
        screenKey = screenKey,
        onEvent = { event ->
            event.screenName = screenKey
            onEvent.invoke(event)
        },
        onNavigateUp = {
            onEvent.invoke(PCEvent("tap_back", EventType.Tap, screenKey))
            onNavigateUp.invoke()
        },
    )
}

@Composable
fun ScreenContent(
    creationViewModelV2: CreationViewModelV2,
    id: Int,
    screenKey: String?,
    onEvent: (PCEvent) -> Unit,
    onNavigateUp: () -> Unit,
) {
    // Read here so that this screen recomposes when a fetch or a search replaces its options.
    val screenConfigs = creationViewModelV2.screenConfigs.collectAsState().value
    val screen = creationViewModelV2.getScreenConfig(id)
    val screenType = screen.screenType
    // Shared by the search handlers and the body below; it starts true, and false switches the
    // body from the list to the no-result view.
    val hasResults = remember { mutableStateOf(true) }
    Column(modifier = Modifier.fillMaxWidth().background(Color.White)) {
        // The progress lambda is evaluated inside SectionTitle each time it composes.
        SectionTitle(
            isSaveDraftEnabled = creationViewModelV2.canGoBack(),
            title = screen.screenTitle,
            progress = { creationViewModelV2.getProgress() },
            onNavigateUp = onNavigateUp,
        )
        // Top margin of the option list: 24 by default, 8 when the search bar sits above it.
        var bottomPadding = 24
        if (screenType == ProfileCreationScreenType.LIST_WITH_SEARCH) {
            val isSearchVisible = remember { mutableStateOf(false) }
            Box {
                // Invisible copy that reserves the search bar's space while the real one animates in
                SectionSearch(
                    modifier = Modifier.alpha(0f),
                    onSearch = NoOpSearchCallback,
                    onNavigateUp = NoOpAction,
                    isValid = false,
                    screenKey = "",
                    onEvent = NoOpEventHandler,
                )
                // The bar widens from the start edge over 1200 ms while fading from 0.3 to full
                // alpha over 300 ms, both after a 50 ms delay.
                androidx.compose.animation.AnimatedVisibility(
                    visible = isSearchVisible.value,
                    enter = expandHorizontally(
                        animationSpec = tween(durationMillis = 1200, delayMillis = 50),
                        expandFrom = Alignment.Start
                    ) + fadeIn(
                        animationSpec = tween(durationMillis = 300, delayMillis = 50),
                        initialAlpha = 0.3f
                    ),
                ) {
                    SectionSearch(
                        onSearch = SearchInputHandler(
                            creationViewModelV2,
                            screen,
                            hasResults
                        ),
                        onNavigateUp = ScreenPositionHandler(
                            creationViewModelV2,
                            hasResults
                        ),
                        isValid = hasResults.value,
                        screenKey = screenKey,
                        onEvent = onEvent,
                    )
                }
                // This is set during the first composition, after AnimatedVisibility has been
                // given false, so the next pass sees true and runs the enter animation.
                isSearchVisible.value = true
            }
            bottomPadding = 8
        }
        val coroutineScope = rememberCoroutineScope()
        // The list shows for LIST, and for LIST_WITH_SEARCH while hasResults is true. For example,
        // a search step that gets no match sets hasResults false, so this branch shows
        // UnableToFindResult, while any other screen type with hasResults true shows nothing here.
        if (screen.screenType != ProfileCreationScreenType.LIST && (screen.screenType != ProfileCreationScreenType.LIST_WITH_SEARCH || !hasResults.value)) {
            if (!hasResults.value) {
                UnableToFindResult()
                // This is sent once each time the no-result view enters composition.
                LaunchedEffect(Unit) {
                    onEvent.invoke(
                        PCEvent(
                            "viewed_unable_to_find_result",
                            EventType.ScreenView,
                            screenKey
                        )
                    )
                }
            }
        } else {
            // The stored answer for this step is the selected index; an absent or non-Int answer
            // gives null, so no item is marked.
            val selectedOptionIndex = creationViewModelV2.answers[screen.screenKey] as? Int
            // A tap starts delayedItemSelect on the IO dispatcher in the remembered scope and,
            // without waiting for it, sends tap_<screenKey> with the item title in extraData.
            showItemList(
                items = creationViewModelV2.getScreenItems(id),
                selectedOptionIndex = selectedOptionIndex,
                onOptionClick = { item ->
                    coroutineScope.launch(
                        Dispatchers.IO,
                        block = { delayedItemSelect(creationViewModelV2, screen, item) }
                    )
                    val builder = AnalyticsEventBuilder()
                    builder.addTitle(item.title)
                    onEvent.invoke(
                        PCEvent(
                            "tap_$screenKey",
                            EventType.Tap,
                            extraData = builder.bundle
                        )
                    )
                },
                bottomPadding = bottomPadding,
            )
        }
    }
}

/**
 * The title's top margin is 16 when the back button is shown and 80 when it is not.
 */
@Composable
fun SectionTitle(
    isSaveDraftEnabled: Boolean,
    title: String?,
    progress: () -> Float,
    onNavigateUp: () -> Unit,
) {
    ProgressBar(
        modifier = Modifier.padding(top = 4.dp, bottom = 4.dp),
        progress = progress.invoke(),
    )
    val bottomPadding: Int
    if (isSaveDraftEnabled) {
        BackButton(
            modifier = Modifier.padding(start = 4.dp, top = 8.dp, bottom = 8.dp),
            onClick = onNavigateUp,
        )
        bottomPadding = 16
    } else {
        bottomPadding = 80
    }
    SearchTitleText(
        title = title,
        modifier = Modifier.padding(
            start = 16.dp,
            end = 16.dp,
            top = bottomPadding.dp,
            bottom = 0.dp
        ).screenTag("profile_creation_options_screen"),
    )
}

/**
 * Wraps SearchField, sends tap_search when it gains focus and a tap event on each text change, and
 * runs the debounced search below.
 */
@Composable
fun SectionSearch(
    modifier: Modifier = Modifier,
    onSearch: (String, (Boolean) -> Unit) -> Unit,
    onNavigateUp: () -> Unit,
    isValid: Boolean,
    screenKey: String?,
    onEvent: (PCEvent) -> Unit,
) {
    // Latest typed text, which also keys the LaunchedEffect below.
    val querySaver = remember { mutableStateOf("") }
    // Seeded from isValid only on first composition; after that, only the search callback or a
    // reset changes it.
    val mutableState = remember { mutableStateOf(isValid) }
    // A change to non-blank text is logged as tap_cross, and a change to blank text as tap_mic.
    SearchField(
        modifier = modifier
            .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 0.dp)
            .onFocusChanged { focusState ->
                if (focusState.isFocused) {
                    onEvent.invoke(
                        PCEvent(
                            "tap_search",
                            EventType.Tap,
                            screenKey
                        )
                    )
                }
            },
        onQueryChange = { query ->
            querySaver.value = query
            onEvent.invoke(
                PCEvent(
                    if (query.isNotBlank()) {
                        "tap_cross"
                    } else {
                        "tap_mic"
                    },
                    EventType.Tap,
                    screenKey,
                    AnalyticsEventBuilder().bundle
                )
            )
        },
        value = mutableState.value,
    )

    // Debounces the query; blank or one-character queries reset the state instead of searching
    LaunchedEffect(querySaver.value) {
        // Each new query restarts the effect and cancels this wait, so only text left unchanged
        // for 500 ms goes on.
        delay(500L)
        // For example, "ab" searches, while " a " trims to one character and resets. On entry the
        // text is empty, so the reset branch runs once after 500 ms.
        if (querySaver.value.isNotBlank() && querySaver.value.trim().length >= 2) {
            onSearch.invoke(querySaver.value) { found -> mutableState.value = found }
        } else {
            // The reset marks the field valid and calls onNavigateUp, which is a
            // ScreenPositionHandler in the visible bar and NoOpAction in the hidden copy.
            mutableState.value = true
            onNavigateUp.invoke()
        }
    }
}
