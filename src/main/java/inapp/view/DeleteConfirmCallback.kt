package inapp.view

import actions.ActivityActionHandler
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity

/** The delete sheet's confirmation: the screen's view model deletes the shown profile. */
class DeleteConfirmCallback(private val handler: ActivityActionHandler, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val activity = handler as MatrimonySelfProfileDetailActivity
        activity.matrimonyViewModel.deleteMatrimonyProfile(activity.profile.id)
    }
}
