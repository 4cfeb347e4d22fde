package dialogcallbacks

import actions.ActivityActionHandler
import app.matrimony.util.MatrimonyUtils
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity

/**
 * The deletion outcome dialog's button: after a deletion (type 1) the app starts over from home,
 * after a failure (type 2) the deletion is asked for again.
 */
class DeleteDialogCallback(private val handler: ActivityActionHandler, private val kind: Int) : (Int) -> Unit {
    override fun invoke(type: Int) {
        val activity = handler as MatrimonySelfProfileDetailActivity
        when (type) {
            1 -> {
                MatrimonyUtils.restartHome(activity)
                activity.finish()
            }
            2 -> activity.showDeleteFragment()
        }
    }
}
