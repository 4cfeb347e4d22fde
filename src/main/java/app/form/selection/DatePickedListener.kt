/*
 * Handles a date chosen in a picker dialog by writing it into the shared calendar, formatting it,
 * and storing the text as the field's selected date, then telling the form helper that the
 * selection changed.
 */
package app.form.selection

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.SimpleDateFormat
import java.util.Calendar
import formdata.DateFieldData

internal class DatePickedListener(
    private val calendar: Calendar,
    private val formatter: SimpleDateFormat,
    private val data: DateFieldData,
    private val host: CampaignLogMessageBuilder
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        calendar.set(year, month, day)
        // A formatting failure is reported to Crashlytics and stored as null instead of being
        // thrown, so the form is still notified.
        val formattedDate = try {
            formatter.format(calendar.time)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
        data.selectedDate.value = formattedDate
        host.formHelper.onSelectionChanged()
    }
}
