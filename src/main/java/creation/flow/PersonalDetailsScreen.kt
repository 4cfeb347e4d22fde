/*
 * Collects a person's name and date of birth as one step of a profile creation flow driven by
 * CreationViewModelV2. PersonalDetailsScreen reads the screen config for its position, sets up
 * back handling and a surface that hides the keyboard on tap, then hands off to
 * ProfileCreationContent. ProfileCreationContent reads the name and date text from view model
 * flows and validates the name against the config's length and regex rules. The date section fades
 * in only once the name is valid. Its picker opens through a dobVisible flag shared by the name
 * field and the date field. Analytics events travel upward through onEvent and get the page name
 * attached at the top.
 */
package creation.flow

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.location.picker.ActionButton as BackButton
import creation.components.DateOfBirthCalendar
import app.location.picker.FieldMappings
import app.location.picker.ProgressBar
import app.location.picker.TitleText as ScreenTitle
import app.location.picker.GenderTextStyles.labelStyle as SectionLabelStyle
import java.util.Calendar
import java.util.regex.Pattern
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profilecreationV2.GenderType
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileScreen
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import lokal.libraries.common.analytics.EventType
import testtag.withTestTag as automationTag
import ui.textfield.AppTextField

/**
 * A full-width filled button labelled with the next string, shown by ProfileCreationContent to
 * advance the flow.
 */
@Composable
internal fun ActionButton(onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(1.0f),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonColors(colorResource(2131100840), Color.White, Color.Gray, Color.Gray),
        contentPadding = PaddingValues(14.dp, 14.dp, 14.dp, 14.dp)
    ) {
        Text(text = stringResource(id = R.string.next))
    }
}

@Composable
internal fun PersonalDetailsScreen(viewModel: CreationViewModelV2, position: Int, onEvent: (PCEvent) -> Unit, onNavigateUp: () -> Unit) {
    val screen = viewModel.getScreenConfig(position)
    // pageName is null when the screen key has no entry in FieldMappings.relations, and that null
    // is then copied into every event.
    val pageName = FieldMappings.relations[screen.screenKey]
    // The handler is always registered, so when draft saving is off the back press is consumed and
    // nothing happens; the user only leaves this step backwards when draft saving is on.
    BackHandler {
        if (viewModel.isDraftSaveEnabled()) {
            onEvent(PCEvent("tap_back", EventType.Tap, pageName))
            onNavigateUp()
        }
    }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Tapping anywhere outside the inputs dismisses the keyboard
    Surface(
        modifier = Modifier.fillMaxSize().clickable(interactionSource = null, indication = null) {
            keyboardController?.hide()
            focusManager.clearFocus(false)
        },
        color = Color.White
    ) {
        // Each event from the content is copied with this screen's pageName, so inner composables
        // can create events without knowing which page they are on.
        ProfileCreationContent(
            viewModel,
            { event -> onEvent(event.copy(pageName = pageName)) },
            onNavigateUp,
            screen
        )
    }
}

/**
 * Fades the label, the read-only date field and, when open, the picker in and out over 500 ms
 * according to visible. dobVisible is owned by the caller and shared with SectionName, so either
 * section can open the picker.
 */
@Composable
internal fun AnimatedDobSection(
    dateOfBirthText: String,
    dateOfBirth: Long,
    yearRange: IntRange,
    dobVisible: MutableState<Boolean>,
    onDateSelected: (Long) -> Unit,
    onDateConfirmed: () -> Unit,
    onEvent: (PCEvent) -> Unit,
    visible: Boolean
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(tween(500)),
        exit = fadeOut(tween(500))
    ) {
        Column {
            Text(
                text = stringResource(2132017823),
                color = colorResource(2131100927),
                style = SectionLabelStyle
            )
            Spacer(Modifier.height(8.dp))
            // The field itself is read-only; tapping it opens the date picker
            AppTextField(
                modifier = Modifier.fillMaxWidth(1.0f).automationTag("dob_field"),
                value = dateOfBirthText,
                enabled = false,
                disabledTextColorRes = 2131099978,
                onClick = {
                    keyboardController?.hide()
                    focusManager.clearFocus(false)
                    dobVisible.value = true
                },
                onValueChange = {}
            )
            // This is logged once each time the picker opens.
            if (dobVisible.value) {
                LaunchedEffect(Unit) {
                    onEvent(PCEvent("tap_date_of_birth_field", EventType.Tap))
                }
                // The dialog stays in composition only while dobVisible is true; both callbacks
                // below set it to false, which removes the dialog and ends the logging effect
                // above.
                DateOfBirthPicker(
                    yearRange,
                    dateOfBirth,
                    {
                        dobVisible.value = false
                        onEvent(PCEvent("dismiss_date_of_birth_picker", EventType.Tap))
                    },
                    { millis ->
                        onDateSelected(millis)
                        onDateConfirmed()
                        dobVisible.value = false
                        onEvent(PCEvent("select_date_of_birth", EventType.Tap))
                    }
                )
            }
        }
    }
}

/**
 * Renders the name label and the name input. Finishing input with the done action hides the
 * keyboard and opens the date picker through the shared dobVisible flag.
 */
@Composable
internal fun SectionName(
    name: String,
    dobVisible: MutableState<Boolean>,
    onNameChange: (String) -> Unit,
    onEvent: (PCEvent) -> Unit,
    errorText: String?
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // Runs once when the section first enters composition, after the modifier has attached
    // focusRequester. The field is focused as soon as the screen shows, and that automatic focus
    // also fires the tap_name_field event below.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    Text(
        text = stringResource(2132018155),
        color = colorResource(2131100927),
        style = SectionLabelStyle
    )
    Spacer(Modifier.height(8.dp))
    AppTextField(
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .focusRequester(focusRequester)
            .onFocusChanged {
                if (it.isFocused) {
                    onEvent(PCEvent("tap_name_field", EventType.Tap))
                }
            }
            .automationTag("personal_detail_name"),
        value = name,
        textColorRes = 2131100926,
        hintColorRes = 2131099978,
        // Finishing the name moves on to the date of birth section
        onDone = {
            keyboardController?.hide()
            focusManager.clearFocus(false)
            dobVisible.value = true
        },
        errorText = errorText,
        onValueChange = { text -> onNameChange(text) }
    )
}

/**
 * Holds the name validation state and decides which parts of the form are shown. The date section
 * requires a valid name, and the next button requires both a valid name and a non-zero dateOfBirth
 * from the view model.
 */
@Composable
internal fun ProfileCreationContent(
    viewModel: CreationViewModelV2,
    onEvent: (PCEvent) -> Unit,
    onNavigateUp: () -> Unit,
    screen: ProfileScreen
) {
    val nameState = viewModel.nameFlow.collectAsState()
    val dateOfBirthTextState = viewModel.dateOfBirthTextFlow.collectAsState()
    val nameError = remember { mutableStateOf<String?>(null) }
    // Without validations the bounds are 0 and 50, so a trimmed name of 51 characters gets the max
    // length message.
    val minLength = screen.validations?.minLength ?: 0
    val maxLength = screen.validations?.maxLength ?: 50
    val invalidNameMessage = stringResource(2132018942)
    val minLengthMessage = pluralStringResource(2131886086, minLength, minLength)
    val maxLengthMessage = pluralStringResource(2131886085, maxLength, maxLength)
    // A blank name passes validateName when minLength is 0, but it still fails here, so an empty
    // field never reveals the date section.
    val isNameValid = nameError.value == null && !nameState.value.isBlank()
    val regex = screen.validations?.regex
    // An invalid regex from the config disables pattern validation
    val pattern = remember(regex) {
        val validations = screen.validations
        if (validations != null) {
            val value = validations.regex
            if (value != null) {
                try {
                    Pattern.compile(value)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }
    }
    // Checks run on the trimmed text and the first failing rule wins. With minLength 3, " ab "
    // trims to "ab" of length 2 and gets the min length message without the regex being tried.
    val validateName: (String) -> Unit = remember {
        { value: String ->
            val trimmed = value.trim()
            nameError.value = when {
                trimmed.length < minLength -> minLengthMessage
                trimmed.length > maxLength -> maxLengthMessage
                pattern != null && !pattern.matcher(trimmed).matches() -> invalidNameMessage
                else -> null
            }
        }
    }
    // Validates the name restored from the view model once on entry, so a previously entered valid
    // name shows the date section straight away.
    LaunchedEffect(Unit) {
        validateName(nameState.value)
    }
    Column(Modifier.fillMaxSize()) {
        ProgressBar(Modifier.padding(top = 4.dp, bottom = 4.dp), viewModel.getProgress())
        // Shown under the same draft save condition that makes the system back handler act.
        if (viewModel.isDraftSaveEnabled()) {
            BackButton(
                modifier = Modifier.padding(start = 4.dp, top = 8.dp, bottom = 8.dp),
                onClick = {
                    onEvent(PCEvent("tap_back", EventType.Tap))
                    onNavigateUp()
                }
            )
        }
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            val dobVisible = remember { mutableStateOf(false) }
            val selections = viewModel.selections
            // Selections hold untyped values; the as? cast yields null when the key is absent or
            // not an Int, which falls through to the config title.
            val profileFor = selections["profile_for"] as? Int
            // Title depends on whom the profile is created for, falling back to the screen config
            var personalDetailsTitle: String? = null
            if (profileFor != null) {
                personalDetailsTitle = viewModel.profileForGenders[profileFor]?.personalDetailsTitle
            }
            if (personalDetailsTitle == null) {
                // The fallback reads the title of the view model's current screen position rather
                // than the screen passed in.
                personalDetailsTitle = viewModel.screens.value[viewModel.screenPosition.value.position].config.screenTitle
            }
            ScreenTitle(
                modifier = Modifier.automationTag("profile_creation_options_screen"),
                title = personalDetailsTitle
            )
            Spacer(Modifier.height(24.dp))
            SectionName(
                nameState.value,
                dobVisible,
                { text ->
                    viewModel.onNameChanged(text)
                    // The raw text is validated on every change, so the error appears and clears
                    // while typing.
                    validateName(text)
                },
                onEvent,
                nameError.value
            )
            Spacer(Modifier.height(16.dp))
            val gender = selections["gender"] as? GenderType
            // A selected gender whose type matches FEMALE gives a minimum age of 18; any other
            // gender, or no gender, gives 21.
            val minAge = if (gender != null && gender.type == GenderType.FEMALE.type) 18 else 21
            val calendar = Calendar.getInstance()
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val month = calendar.get(Calendar.MONTH)
            val year = calendar.get(Calendar.YEAR)
            // Only the year is read after each set. The picker's years run from 70 years before
            // the current year to minAge years before it; with minAge 21 that is a span of 50
            // selectable years.
            calendar.set(year - 70, month, day)
            val firstYear = calendar.get(Calendar.YEAR)
            calendar.set(year - minAge, month, day)
            val lastYear = calendar.get(Calendar.YEAR)
            AnimatedDobSection(
                dateOfBirthTextState.value,
                viewModel.dateOfBirth,
                IntRange(firstYear, lastYear),
                dobVisible,
                { millis -> viewModel.onDateOfBirthSelected(millis) },
                { viewModel.onDateOfBirthConfirmed() },
                onEvent,
                isNameValid
            )
            // A dateOfBirth of 0 means no date has been chosen yet. The weighted spacer pushes the
            // button to the bottom of the column.
            if (viewModel.dateOfBirth != 0L && isNameValid) {
                Spacer(Modifier.weight(1.0f))
                ActionButton(onClick = {
                    onEvent(PCEvent("tap_next", EventType.Tap))
                    viewModel.onNextClicked()
                })
            }
        }
    }
}

/**
 * Shows DateOfBirthCalendar inside a dialog. The same onDismiss handles a tap outside the dialog
 * and the calendar's own dismiss action.
 */
@Composable
public fun DateOfBirthPicker(yearRange: IntRange, dateOfBirth: Long, onDismiss: () -> Unit, onDateSelected: (Long) -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        DateOfBirthCalendar(
            selectedDate = dateOfBirth,
            yearRange = yearRange,
            onDismiss = onDismiss,
            onDateSelected = onDateSelected
        )
    }
}
