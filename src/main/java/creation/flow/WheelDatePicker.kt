/*
 * Renders a day, month and year wheel picker whose single source of truth is one remembered Date
 * state. Each wheel's scroll callback builds a new Date from that state with only its own field
 * replaced. A LaunchedEffect keyed on the state then reports the new date through onDateChanged.
 * The day list is recomputed from the month length of the current state, so changing the month or
 * year can resize the day wheel. A gradient box and WheelSelectorOverlay are stacked over the
 * wheels inside the outer Box.
 */
package creation.flow

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import date.Date
import overlay.WheelSelectorOverlay
import selector.SelectorOptions
import theme.AppColors
import theme.DarkAccent
import theme.DarkBackground
import theme.DarkBorder
import theme.DarkOverlayGradient
import theme.DarkSurface
import theme.DarkTextPrimary
import theme.DarkTextSecondary
import theme.LightBackground
import theme.LightOverlayGradient
import theme.LightTextPrimary
import theme.lightAppColors
import wheel.WheelView
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

/**
 * Three‑wheel (day / month / year) date picker.
 *
 * Month names use the language stored under `selected_language` in the default
 * shared preferences. [onDateChanged] receives the day, the zero-based month,
 * the year and the time in milliseconds whenever the selected date changes.
 */
@Composable
fun wheelDatePicker(
    initialVisibleItems: Int = 4,
    startDate: IntRange = IntRange(1923, 2121),
    selectedDate: Date = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis.let { Date(it) },
    itemTextSize: Int = 16,
    lockBottom: Boolean = true,
    onDateChanged: (
        day: Int,
        monthUnivCal: Int,
        year: Int,
        timestamp: Long
    ) -> Unit = NoOpWheelListener,
    enableAutoHighlight: Boolean = true
) {
    // remember has no keys, so selectedDate is read only on first composition; later values passed
    // by the caller do not reset the picker.
    var selectedDateState: Date by remember {
        mutableStateOf(selectedDate)
    }

    // Zero-based month values match Calendar.MONTH and monthZeroBased, so each index equals its
    // value and months[i] is simply i.
    val months = (0..11).toList()
    // The month length comes from the current state, so February of 2024 gives 29 days and the
    // list 1..29; this size drives the key on the day wheel.
    val days = Calendar.getInstance().let { calendar ->
        calendar.timeInMillis = selectedDateState.time
        val daysInt = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        (1..daysInt).toList()
    }
    // With the default range 1923..2121 this holds 199 years, and a wheel index maps straight to
    // years[index].
    val years = startDate.toList()

    val context: Context = LocalContext.current
    val preferences: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(context)
    // Falls back to "none" when preferences are null or the key is absent; the resulting string is
    // later passed as the language to Locale for month names.
    val selectedLanguage = preferences?.getString("selected_language", "none") ?: "none"

    // The effect runs on first composition, so the initial date is reported once, and it restarts
    // each time the state takes a new value after a scroll.
    LaunchedEffect(selectedDateState) {
        onDateChanged(
            selectedDateState.day,
            selectedDateState.monthZeroBased,
            selectedDateState.year,
            selectedDateState.time
        )
    }

    // Clamps the text size to 13..19 for all three wheels, so 16 stays 16, 10 becomes 13 and 24
    // becomes 19.
    val daysClamped = Math.max(13, Math.min(19, itemTextSize))
    val monthsClamped = daysClamped
    val yearsClamped = daysClamped

    // Theme colors are used only when auto highlight is on; otherwise the background is always the
    // fixed light color, even in dark mode.
    val backgroundColor = if (enableAutoHighlight) {
        val colors = if (!isSystemInDarkTheme()) lightAppColors() else AppColors(
            DarkBackground,
            DarkSurface,
            DarkTextPrimary,
            DarkTextSecondary,
            DarkBorder,
            DarkAccent,
            false
        )
        colors.background
    } else LightBackground

    // Despite its name, this local modifier fills only the width and takes its height from the
    // children's maximum intrinsic height.
    val fillMaxSize = Modifier
        .fillMaxWidth()
        .height(IntrinsicSize.Max)
        .background(color = backgroundColor, shape = RectangleShape)

    val indicatorWidth: Float = 150F
    // The row height follows the clamped font size plus 11, so a size of 16 gives a 27 dp
    // selection row.
    val indicatorHeight: Float = daysClamped.toFloat() + 11

    Box(
        modifier = fillMaxSize,
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 20.dp, end = 20.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            val itemsInView = (initialVisibleItems)

            // Day picker, recreated whenever the number of days in the month changes
            key(days.size) {
                // indexOf returns -1 when the state's day is not in the list; the max with 0 falls
                // back to the first day instead of passing a negative start index.
                val initialSelectedDay = Math.max(
                    days.indexOf(
                        selectedDateState.day
                    ),
                    0
                )

                // The enclosing key(days.size) discards and recreates this wheel when the month
                // length changes, for example from 31 to 30 days, so its count and start index are
                // rebuilt rather than kept from the old month.
                WheelView(
                    modifier = Modifier.weight(1f, true),
                    size = DpSize(
                        indicatorWidth.dp,
                        indicatorHeight.dp
                    ),
                    startIndex = initialSelectedDay,
                    count = days.size,
                    rowCount = itemsInView,
                    selectorOptions = SelectorOptions().copy(enabled = lockBottom),
                    onScrollFinished = { selectedDay ->
                        val currentSelectedDate: Date = selectedDateState

                        val dayToSelect = days[selectedDay]

                        selectedDateState = Date(
                            currentSelectedDate.year,
                            currentSelectedDate.monthZeroBased,
                            dayToSelect
                        )
                    }
                ) {
                    Text(
                        text = "${days[it]}",
                        modifier = Modifier.wrapContentSize(),
                        fontSize = daysClamped.sp,
                        color = if (enableAutoHighlight) {
                            // Text color uses the same theme choice as the background, so in dark
                            // mode the item text uses the dark primary text color.
                            val colors = if (!isSystemInDarkTheme()) lightAppColors() else AppColors(
                                DarkBackground,
                                DarkSurface,
                                DarkTextPrimary,
                                DarkTextSecondary,
                                DarkBorder,
                                DarkAccent,
                                false
                            )
                            colors.textPrimary
                        } else LightTextPrimary,
                        textAlign = TextAlign.Center
                    )
                }
            }

            // Month picker
            WheelView(
                modifier = Modifier.weight(1f, true),
                size = DpSize(
                    indicatorWidth.dp,
                    indicatorHeight.dp
                ),
                startIndex = Math.max(
                    months.indexOf(
                        selectedDateState.monthZeroBased
                    ),
                    0
                ),
                count = months.size,
                rowCount = itemsInView,
                selectorOptions = SelectorOptions().copy(enabled = lockBottom),
                onScrollFinished = { selectedMonth ->
                    val currentSelectedDate: Date = selectedDateState
                    selectedDateState = Date(
                        currentSelectedDate.year,
                        months[selectedMonth],
                        currentSelectedDate.day
                    )
                }
            ) {
                // DateFormatSymbols supplies the month name for the stored language, indexed by
                // the zero-based month value.
                Text(
                    text = DateFormatSymbols(Locale(selectedLanguage))
                        .months[months[it]]
                        .toString(),
                    modifier = Modifier.wrapContentSize(),
                    fontSize = monthsClamped.sp,
                    color = if (enableAutoHighlight) {
                        val colors = if (!isSystemInDarkTheme()) lightAppColors() else AppColors(
                            DarkBackground,
                            DarkSurface,
                            DarkTextPrimary,
                            DarkTextSecondary,
                            DarkBorder,
                            DarkAccent,
                            false
                        )
                        colors.textPrimary
                    } else LightTextPrimary,
                    textAlign = TextAlign.Center
                )
            }

            // Year picker; endless only when there are more years than twice the visible rows
            WheelView(
                modifier = Modifier.weight(1f, true),
                size = DpSize(
                    indicatorWidth.dp,
                    indicatorHeight.dp
                ),
                startIndex = years.indexOf(selectedDateState.year),
                count = years.size,
                rowCount = itemsInView,
                isEndless = years.size > itemsInView * 2,
                selectorOptions = SelectorOptions().copy(enabled = lockBottom),
                onScrollFinished = { selectedYear ->
                    val currentSelectedDate: Date = selectedDateState
                    selectedDateState = Date(
                        years[selectedYear],
                        currentSelectedDate.monthZeroBased,
                        currentSelectedDate.day
                    )
                }
            ) {
                // The year wheel's start index is looked up directly in years without a fallback.
                // It is endless because the default 199 years exceed twice the 4 default rows,
                // which is 8.
                Text(
                    text = "${years[it]}",
                    modifier = Modifier.wrapContentSize(),
                    fontSize = yearsClamped.sp,
                    color = if (enableAutoHighlight) {
                        val colors = if (!isSystemInDarkTheme()) lightAppColors() else AppColors(
                            DarkBackground,
                            DarkSurface,
                            DarkTextPrimary,
                            DarkTextSecondary,
                            DarkBorder,
                            DarkAccent,
                            false
                        )
                        colors.textPrimary
                    } else LightTextPrimary,
                    textAlign = TextAlign.Center
                )
            }
        }

        // The overlay gradient follows the system theme only with auto highlight on; otherwise the
        // light gradient is always used.
        val hColors = if (enableAutoHighlight)
            if (!isSystemInDarkTheme()) LightOverlayGradient else DarkOverlayGradient
        else LightOverlayGradient

        // As a later child of the outer Box, this empty box is drawn on top of the wheel row,
        // laying the vertical gradient over the items.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        hColors
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
        }

        // Drawn last, so it sits above both the wheels and the gradient; it receives the raw
        // initialVisibleItems, the same count the wheels use as their row count.
        WheelSelectorOverlay(
            autoHalve = enableAutoHighlight,
            itemsCount = initialVisibleItems
        )
    }
}
