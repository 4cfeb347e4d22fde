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
 * What can be done with a shown photo: change it ("action_replace_photo") or delete it
 * ("action_delete_photo", which asks first), posted with the slot and picture to the screen's
 * click stream.
 */
class PhotoOptionsDialog : DialogFragment() {

    private val clicks: SingleClickViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val position = requireArguments().getInt("position", -1)
        val pic = requireArguments().getParcelable<MatrimonyProfilePic>("matrimony_profile_photo_extra")
        val actions = arrayOf("action_replace_photo", "action_delete_photo")
        return AlertDialog.Builder(requireContext())
            .setItems(arrayOf(getString(R.string.change_photo), getString(R.string.delete))) { _, which ->
                clicks.clickEvent.value = ActionEvent(position, actions[which], pic)
            }
            .create()
    }
}
