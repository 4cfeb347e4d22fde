package profile.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import host.ProfileActionListener
import lokal.feature.matrimony.R

/**
 * Tells an unpaid user that sending interest ([actionType] 2) or seeing a number (4, or 6 for a
 * paid profile's extra number) needs a package, and sends the host to the packages on "Buy".
 * Made again by the system (after a rotation), it keeps its type and answers the host activity.
 */
class ProfileActionDialog : DialogFragment() {

    var actionType = 0

    var listener: ProfileActionListener? = null

    /** The older details screen's names: the contact type is [actionType], and it sees the plans. */
    var contactType: Int
        get() = actionType
        set(value) {
            actionType = value
        }

    var contactActivity: ue.ProfileActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { actionType = it.getInt(ACTION_TYPE) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ACTION_TYPE, actionType)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.buy_package_title)
            .setMessage(if (actionType == 2) R.string.buy_package_send_interest else R.string.buy_package_phone)
            .setPositiveButton(R.string.buy_package_action) { _, _ ->
                (listener ?: activity as? ProfileActionListener)?.onAction("buy_package")
                (contactActivity ?: activity as? ue.ProfileActionListener)?.onViewPricingRequested("profile_action_dialog")
            }
            .setNegativeButton(R.string.cancel, null)
            .create()

    private companion object {
        const val ACTION_TYPE = "profile_action_type"
    }
}
