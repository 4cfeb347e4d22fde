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

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.buy_package_title)
            .setMessage(if (actionType == 2) R.string.buy_package_send_interest else R.string.buy_package_phone)
            .setPositiveButton(R.string.buy_package_action) { _, _ ->
                listener?.onAction("buy_package")
                contactActivity?.onViewPricingRequested("profile_action_dialog")
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
}
