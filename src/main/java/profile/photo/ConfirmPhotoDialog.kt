/*
 * Builds a yes/no alert from two fragment arguments and, on confirmation, posts them unchanged to
 * an activity-scoped click view model.
 */
package profile.photo

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.analytics.ActionEvent
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.viewmodel.SingleClickViewModel

/**
 * Asks before a photo is deleted; Delete posts "action_confirm_photo" with the slot ("position")
 * and its picture ("matrimony_profile_photo_extra") to the screen's click stream.
 */
class ConfirmPhotoDialog : DialogFragment() {

    /**
     * Scoped to the host activity, so the posted event reaches observers there.
     */
    private val clicks: SingleClickViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing position arrives as -1; requireArguments throws if the dialog was shown with
        // no arguments at all.
        val position = requireArguments().getInt("position", -1)
        val pic = requireArguments().getParcelable<MatrimonyProfilePic>("matrimony_profile_photo_extra")
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.delete_photo_question)
            .setPositiveButton(R.string.delete) { _, _ ->
                clicks.clickEvent.value = ActionEvent(position, "action_confirm_photo", pic)
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
