package app.ui.sheet

import android.widget.Toast
import lokal.feature.matrimony.R

/**
 * A report [ReportUserBottomSheet] could not send: says so and lets the user submit again.
 */
internal class SubmitFailureHandler(val sheet: ReportUserBottomSheet) : () -> Unit {

    override fun invoke() {
        Toast.makeText(sheet.context, sheet.getString(R.string.profile_load_failure_error), Toast.LENGTH_SHORT).show()
        sheet.setProgressVisible(false)
        sheet.updateSubmitButton(true)
    }
}
