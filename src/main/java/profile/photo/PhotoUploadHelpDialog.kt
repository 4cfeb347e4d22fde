package profile.photo

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.analytics.ActionEvent
import lokal.feature.matrimony.R
import lokal.libraries.common.viewmodel.SingleClickViewModel

/**
 * Shown when the server's face check turned a photo down: it asks for a clear photo of the face,
 * and its button posts "action_upload_correct_photo" for the slot ("position").
 */
class PhotoUploadHelpDialog : DialogFragment() {

    private val clicks: SingleClickViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val position = requireArguments().getInt("position", -1)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.photo_rejected_title)
            .setMessage(R.string.photo_rejected_message)
            .setPositiveButton(R.string.upload_another_photo) { _, _ ->
                clicks.clickEvent.value = ActionEvent(position, "action_upload_correct_photo", null)
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
