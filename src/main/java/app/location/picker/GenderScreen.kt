/*
 * Renders the profile-creation gender question as a two-column grid of image cards, with a
 * continue button that appears only once a card is chosen. GenderScreen wraps the caller's event
 * callback so each event is tagged with this screen's name, builds the back action, and hands both
 * to CreationScaffold. CreationScaffold keeps the current choice in local Compose state, seeded
 * from the answer the view model already holds for this screen's key. GenderContent and GenderGrid
 * pass that choice down and send clicks back up. Only the continue button writes the choice into
 * the view model and advances the flow.
 */
package app.location.picker

import lokal.feature.matrimony.R
import app.location.picker.TitleText as TextTitle
import app.location.picker.ProgressBar as GenderProgress
import app.location.picker.GenderTextStyles.labelStyle as optionTitleTextStyle
import app.home.events.AnalyticsEventBuilder as AnalyticsBundleBuilder
import android.preference.PreferenceManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import lokal.feature.matrimony.datamodels.profilecreationV2.GenderType
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import lokal.libraries.common.analytics.EventType

/**
 * Lays the items out two per row with 16dp between columns; the highlighted card is picked by
 * comparing ids, not object identity.
 */
@Composable
fun GenderGrid(
    modifier: Modifier,
    items: List<ItemList>,
    selectedItem: ItemList?,
    onItemClick: (ItemList) -> Unit,
    onEvent: (PCEvent) -> Unit,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // A missing selection becomes -1, so no card is highlighted unless an item's own id is -1.
        items(items) { item ->
            GenderItemCard(
                item = item,
                placeholder = R.drawable.ic_profile_placeholder,
                modifier = Modifier,
                selectedId = selectedItem?.id ?: -1,
                onItemClick = { onItemClick(item) },
            )
        }
    }
}

/**
 * Every visual difference between selected and unselected cards comes from the single `selectedId
 * == item.id` test repeated below.
 */
@Composable
fun GenderItemCard(
    item: ItemList,
    placeholder: Int,
    modifier: Modifier,
    selectedId: Int,
    onItemClick: () -> Unit,
) {
    val containerColor = if (selectedId == item.id) {
        colorResource(R.color.colorPrimary3)
    } else {
        colorResource(R.color.tabSelectedColor)
    }

    val borderColor = if (selectedId == item.id) {
        colorResource(R.color.colorError)
    } else {
        colorResource(R.color.colorTextRoleIndicatorSelected)
    }

    val fontWeight = if (selectedId == item.id) FontWeight.Bold else FontWeight.Normal

    // A selected card draws a 2dp border instead of 1dp, alongside the bolder title and the
    // different background and border colours above.
    val stroke = if (selectedId == item.id) 2.dp else 1.dp

    Column(
        modifier = modifier
            .clickable(interactionSource = null, indication = null) { onItemClick() }
            .wrapContentSize(),
    ) {
        // A null image URL is passed as an empty string, and the placeholder drawable is shown
        // while loading. Border, clip and background share an 8dp rounded shape so the fill stays
        // inside the outline.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(item.imgUrl ?: "")
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .border(width = stroke, color = borderColor, shape = RoundedCornerShape(8.dp))
                .clip(shape = RoundedCornerShape(8.dp))
                .background(containerColor)
                .padding(start = 14.dp, top = 24.dp, end = 14.dp),
            placeholder = painterResource(placeholder),
        )

        // A null title renders as empty text rather than being skipped.
        Text(
            text = item.title ?: "",
            modifier = Modifier
                .padding(top = 4.dp)
                .align(Alignment.CenterHorizontally),
            color = Color.Black,
            fontWeight = fontWeight,
            style = optionTitleTextStyle,
        )
    }
}

/**
 * Stacks the title above the grid and forwards selection clicks unchanged.
 */
@Composable
fun GenderContent(
    modifier: Modifier,
    screenTitle: String,
    contentList: List<ItemList>,
    selectedItem: ItemList?,
    onItemSelected: (ItemList) -> Unit,
    onEvent: (PCEvent) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
    ) {
        TextTitle(
            modifier = Modifier.testTag("profile_creation_gender_screen"),
            title = screenTitle,
        )

        // As the only weighted child of the column, the grid takes all height left after the title
        // whatever the weight value is. With 0.1f or 1f the result is the same.
        GenderGrid(
            modifier = Modifier
                .weight(0.1f)
                .padding(top = 24.dp),
            items = contentList,
            selectedItem = selectedItem,
            onItemClick = onItemSelected,
            onEvent = onEvent,
        )
    }
}

/**
 * Adapts the caller's callbacks for this screen before delegating all layout and state to
 * CreationScaffold.
 */
@Composable
fun GenderScreen(
    viewModel: CreationViewModelV2,
    screenIndex: Int,
    onEvent: (PCEvent) -> Unit,
    onNavigateUp: () -> Unit,
) {
    val screen = viewModel.getScreenConfig(screenIndex)
    // The analytics page name is looked up from the screen key and may be null if the key has no
    // entry.
    val screenName = screenEventNames[screen.screenKey]

    // The handler is registered unconditionally, so it takes the system back press even when draft
    // saving is off; in that case the press does nothing.
    BackHandler {
        if (viewModel.isDraftSaveEnabled()) {
            val backEvent = PCEvent(
                eventName = "tap_back",
                eventType = EventType.Tap,
                pageName = screenName,
            )
            onEvent(backEvent)
            onNavigateUp()
        }
    }

    // Each event gets its screenKey overwritten with this screen's name before it is forwarded.
    // The lambda is remembered so the scaffold gets a stable reference until the name or callback
    // changes.
    val innerOnEvent = remember(screenName, onEvent) {
        { event: PCEvent ->
            event.screenKey = screenName
            onEvent(event)
        }
    }

    // Used for the on-screen back button. Unlike the system back handler, it logs and navigates
    // without checking whether draft saving is enabled.
    val onSystemBack = remember(screenName, onEvent, onNavigateUp) {
        {
            val backEvent = PCEvent(
                eventName = "tap_back",
                eventType = EventType.Tap,
                pageName = screenName,
            )
            onEvent(backEvent)
            onNavigateUp()
        }
    }

    CreationScaffold(
        viewModel = viewModel,
        screenIndex = screenIndex,
        onEvent = innerOnEvent,
        onNavigateUp = onSystemBack,
    )
}

/**
 * Owns the selection state and the continue action; the progress bar and back button sit above the
 * question area.
 */
@Composable
fun CreationScaffold(
    viewModel: CreationViewModelV2,
    screenIndex: Int,
    onEvent: (PCEvent) -> Unit,
    onNavigateUp: () -> Unit,
) {
    val screen = viewModel.getScreenConfig(screenIndex)

    // Track selected item locally
    val initialKey = viewModel.answers[screen.screenKey] as? Int
    // The initial choice is resolved only on first composition: the stored answer id is matched
    // against this screen's items. If there is no answer, the answer is not an Int, or no item
    // matches, it starts as null.
    var selectedItem by remember {
        mutableStateOf(initialKey?.let { key -> viewModel.getScreenItems(screenIndex).find { it.id == key } })
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
    ) {
        GenderProgress(
            progress = viewModel.getProgress(),
            modifier = Modifier.padding(top = 4.dp, bottom = 4.dp),
        )

        // The back button is shown only when draft saving is enabled.
        if (viewModel.isDraftSaveEnabled()) {
            ActionButton(
                modifier = Modifier
                    .padding(start = 4.dp, top = 8.dp, bottom = 8.dp),
                onClick = onNavigateUp,
            )
        }

        // The box takes the remaining column height. Its content keeps 64dp of bottom padding so
        // the bottom-aligned continue button does not cover the grid.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize()
                .padding(16.dp),
        ) {
            val title by viewModel.profileNameFlow.collectAsState()
            // A non-blank profile name is trimmed and formatted into the name-based question
            // string. The shared preference read here does not change which resource is used.
            val titleText =
                if (title.isNotBlank()) {
                    if (
                        PreferenceManager.getDefaultSharedPreferences(LocalContext.current)
                        ?.getString("selected_language", "none") ?: "none" == "en"
                    )
                        stringResource(R.string.profile_creation_questions_title_name, title.trim())
                    else {
                        stringResource(R.string.profile_creation_questions_title_name, title.trim())
                    }
                } else {
                    // With no name, the title comes from the gender map entry for the
                    // "profile_for" answer. For example, an answer of 3 uses the map entry for 3's
                    // itemTitle. A missing or non-Int answer, or a missing entry, falls back to
                    // the generic question string.
                    val profileFor = viewModel.answers["profile_for"] as? Int
                    profileFor?.let { viewModel.profileForToGenderMap[it]?.itemTitle }
                        ?: stringResource(R.string.profile_creation_gender_question_your)
                }
            // Clicking a card only updates local state. Nothing is saved to the view model until
            // continue is pressed.
            GenderContent(
                modifier = Modifier
                    .matchParentSize()
                    .padding(bottom = 64.dp),
                screenTitle = titleText,
                contentList = viewModel.getScreenItems(screenIndex),
                selectedItem = selectedItem,
                onItemSelected = { itemList -> selectedItem = itemList },
                onEvent = onEvent,
            )
            // The continue button exists only while a card is selected. An item type matching
            // neither MALE nor FEMALE maps to UNDEFINED.
            selectedItem?.let { item ->
                val genderType: GenderType = when (item.type) {
                    GenderType.MALE.type -> GenderType.MALE
                    GenderType.FEMALE.type -> GenderType.FEMALE
                    else -> GenderType.UNDEFINED
                }

                // Only MALE gets the male-specific confirmation text; FEMALE and UNDEFINED share
                // the other string.
                val buttonText =
                    if (genderType == GenderType.MALE) {
                        stringResource(R.string.profile_creation_ok_correct_male)
                    } else {
                        stringResource(R.string.profile_creation_ok_correct)
                    }

                // The tap is logged with the item title as label before the gender and answer are
                // stored. goToNextScreen is called only after putAnswer has recorded the item id
                // under this screen's key.
                OptionButton(
                    onClick = {
                        val bundleBuilder = AnalyticsBundleBuilder()
                        bundleBuilder.setScreenName("gender")
                        bundleBuilder.setCategory("profile_creation")
                        bundleBuilder.setLabel(item.title)
                        val event = PCEvent(
                            eventName = "tap_continue",
                            eventType = EventType.Tap,
                            extraData = bundleBuilder.bundle,
                        )
                        onEvent(event)
                        viewModel.selectedGender = genderType
                        viewModel.putAnswer(item.id, screen.screenKey)

                        viewModel.goToNextScreen()
                    },
                    title = buttonText,
                    modifier = Modifier
                        .align(Alignment.BottomCenter),
                )
            }
        }
    }
}
