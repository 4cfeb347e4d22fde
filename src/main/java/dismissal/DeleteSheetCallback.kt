package dismissal

import actions.ActivityActionHandler
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity

/** The delete sheet was cancelled: a screen opened only to delete closes. */
class DeleteSheetCallback(private val handler: ActivityActionHandler, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val activity = handler as MatrimonySelfProfileDetailActivity
        if (activity.actionType == "get.lokal.hyderabadmatrimony.MatrimonyProfilePreviewActivity.action.DELETE") {
            activity.finish()
        }
    }
}
