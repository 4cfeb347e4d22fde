package profile.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import host.ProfileActionListener
import lokal.feature.matrimony.R

/**
 * Asked of a user without a profile who wants the number of the profile [profileId] (at list
 * [position]): numbers are shared between profiles, so "Create profile" sends the host to
 * profile creation. Made again by the system (after a rotation), it has none of these and answers
 * the host activity.
 */
class RequestNumberDialog(
    val position: Int = -1,
    val profileId: Int = -1,
    private val listener: ProfileActionListener? = null,
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.request_number_title)
            .setMessage(R.string.request_number_message)
            .setPositiveButton(R.string.create_profile_action) { _, _ -> (listener ?: activity as? ProfileActionListener)?.onAction("create_profile") }
            .setNegativeButton(R.string.cancel, null)
            .create()
}
