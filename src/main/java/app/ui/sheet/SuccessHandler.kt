package app.ui.sheet

import app.analytics3.Analytics

/**
 * A report sent from [ReportUserBottomSheet]: logs the confirmation the user sees and closes the
 * sheet.
 */
internal class SuccessHandler(val sheet: ReportUserBottomSheet) : () -> Unit {

    override fun invoke() {
        Analytics.logEvent("viewed_reported_toast", "conversion", "report_user", null, null)
        sheet.dismiss()
    }
}
