package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import lokal.feature.matrimony.R

/**
 * Asks whether to leave the photo screen without a photo; the answer goes to [listener]
 * (true: stay). [position] is the slot the screen had open, kept for the answer's context.
 * Made again by the system (after a rotation), it has neither and answers the host activity.
 */
class ExitConfirmDialog(
    private val position: Int = -1,
    private val listener: Listener? = null,
) : DialogFragment() {

    interface Listener {
        fun onExitDialogResult(stayOnScreen: Boolean)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.exit_without_photo_title)
            .setMessage(R.string.exit_without_photo_message)
            .setPositiveButton(R.string.add_photo) { _, _ -> (listener ?: activity as? Listener)?.onExitDialogResult(true) }
            .setNegativeButton(R.string.skip) { _, _ -> (listener ?: activity as? Listener)?.onExitDialogResult(false) }
            .create()
}
