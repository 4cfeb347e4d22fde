/*
 * Wraps Material 3's DatePicker with its own Cancel and OK row; the picker state holds the day
 * being chosen, and nothing reaches the caller until OK is pressed.
 */
package creation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DatePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import java.util.Calendar
import java.util.TimeZone
import lokal.feature.matrimony.R

/**
 * The date of birth calendar: years in [yearRange], opened on [selectedDate] (or on the range's
 * last year's first day when none is chosen yet); OK hands the picked day to [onDateSelected].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateOfBirthCalendar(
    selectedDate: Long,
    yearRange: IntRange,
    onDismiss: () -> Unit,
    onDateSelected: (Long) -> Unit,
) {
    // 0 means no date yet. The calendar is UTC and cleared, so the result is that day's midnight
    // in UTC, the form DatePicker uses; for a range ending in 2007 it opens on 1 January 2007.
    val initial = if (selectedDate != 0L) selectedDate else Calendar.getInstance(TimeZone.getTimeZone("UTC")).run {
        clear()
        set(yearRange.last, Calendar.JANUARY, 1)
        timeInMillis
    }
    val state = rememberDatePickerState(initialSelectedDateMillis = initial, yearRange = yearRange)
    Surface {
        Column {
            // The toggle is hidden, so typing a date in is not offered.
            DatePicker(state = state, showModeToggle = false)
            Row(modifier = Modifier.fillMaxWidth()) {
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
                // With no day selected, OK does nothing and the picker stays open.
                TextButton(onClick = { state.selectedDateMillis?.let(onDateSelected) }) { Text(stringResource(R.string.ok)) }
            }
        }
    }
}
