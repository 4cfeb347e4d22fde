/*
 * Builds the sheet's view in code: onCreateView reads the user's own profile from the arguments
 * once, and the two buttons pass it to upload, which opens the photo upload and then closes the
 * sheet. The profile is read before setContent, so both clicks capture the same value. A missing
 * argument leaves it null, and upload passes the null on.
 */
package app.ui.sheet

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.matrimony.util.MatrimonyUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile

/**
 * Shown when a woman without profile photos taps unlock: numbers unlock only once she has a
 * photo, so the sheet offers the blocked-photo upload from the camera or the gallery. Arguments:
 * `matrimony_self_profile_extra` (and `matrimony_profile_extra`, the profile she tapped).
 */
class UnlockNumberBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Android 13 (TIRAMISU) added the typed getParcelable, and older releases only have the
        // untyped form, which is deprecated from 13 on, so the SDK check picks the call each
        // device supports. Missing arguments or a missing key give null.
        val selfProfile = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            @Suppress("DEPRECATION") arguments?.getParcelable<MatrimonySelfProfile>("matrimony_self_profile_extra")
        else
            arguments?.getParcelable("matrimony_self_profile_extra", MatrimonySelfProfile::class.java)
        // The sheet has no XML layout: this ComposeView, created with the fragment's context, is
        // its whole view.
        return ComposeView(requireContext()).apply {
            setContent {
                Column(Modifier.fillMaxWidth().padding(20.dp)) {
                    Text(stringResource(R.string.unlock_number_photo_title), fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(8.dp))
                    Text(stringResource(R.string.unlock_number_photo_message), fontSize = 14.sp)
                    Spacer(Modifier.height(20.dp))
                    // Both buttons carry weight(1f), so they share evenly the width left after the
                    // 12 dp spacer.
                    Row(Modifier.fillMaxWidth()) {
                        // Same click types as the feed's add-photo action: 2 camera, 1 gallery.
                        OutlinedButton(onClick = { upload(2, selfProfile) }, modifier = Modifier.weight(1f)) {
                            Text(stringResource(R.string.unlock_number_photo_camera))
                        }
                        Spacer(Modifier.width(12.dp))
                        Button(onClick = { upload(1, selfProfile) }, modifier = Modifier.weight(1f)) {
                            Text(stringResource(R.string.unlock_number_photo_gallery))
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the upload through MatrimonyUtils with the click type the button passed, then
     * dismisses the sheet. requireContext throws IllegalStateException if the fragment is no
     * longer attached when the click arrives.
     */
    private fun upload(buttonClickType: Int, selfProfile: MatrimonySelfProfile?) {
        MatrimonyUtils.openBlockedFemalePhotoUpload(requireContext(), buttonClickType, selfProfile)
        dismiss()
    }

    companion object {
        /**
         * The tag under which the sheet can be shown in, and found again from, a FragmentManager.
         */
        const val TAG = "UnlockNumberBottomSheet"
    }
}
