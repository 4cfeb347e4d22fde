/*
 * Completes a date-of-birth pick. It hands the date to the caller, dismisses and hides the picker,
 * and then logs a tap_done event.
 */
package creation.flow

import app.home.events.AnalyticsEventBuilder
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.libraries.common.analytics.EventType
import state.MutableValue

class DobSelectionHandler(
    private val onDateSelected: (Long) -> Unit,
    private val onDismiss: () -> Unit,
    private val isPickerVisible: MutableValue<Boolean>,
    private val onEvent: (PCEvent) -> Unit
) : (Long) -> Unit {
    override fun invoke(selectedDate: Long) {
        val date = selectedDate
        // The date is delivered before the picker is dismissed or hidden, so the caller receives
        // it while the picker is still marked visible.
        onDateSelected(date)
        onDismiss()
        isPickerVisible.value = false
        // The event bundle tags the field name as date_of_birth.
        onEvent(
            PCEvent(
                "tap_done", EventType.Tap,
                bundle = AnalyticsEventBuilder().apply { bundle.putString("field_name", "date_of_birth") }.bundle
            )
        )
    }
}
