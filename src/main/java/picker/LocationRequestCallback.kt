package picker

import androidx.fragment.app.FragmentActivity
import app.gallery.PhotoSourceOption
import lokal.feature.matrimony.R
import lokal.libraries.common.location.LocationCallbacks
import lokal.libraries.common.utils.StorageUtils
import lokal.libraries.common.ui.adapter.BottomSheetOptionItem
import sheets.OptionsBottomSheet

/**
 * Runs with the photo permissions' answer: once the pictures can be read (a denied camera still
 * lets the gallery open), offers the camera and the gallery in the options sheet, whose choice
 * reaches the activity through OptionsBottomSheetClickViewModel. [holder] is the launcher holder
 * the gallery pick registers into.
 */
class LocationRequestCallback(
    private val holder: LocationCallbacks,
    private val hostActivity: FragmentActivity,
) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        if (!granted && !StorageUtils.hasMediaAccess(hostActivity)) return
        val fragmentManager = hostActivity.supportFragmentManager
        if (hostActivity.isFinishing || fragmentManager.findFragmentByTag(OptionsBottomSheet.TAG) != null) return
        val options = arrayListOf(
            BottomSheetOptionItem(R.drawable.ic_camera, hostActivity.getString(R.string.open_camera), PhotoSourceOption.OPEN_CAMERA),
            BottomSheetOptionItem(R.drawable.ic_gallery, hostActivity.getString(R.string.upload_from_gallery), PhotoSourceOption.UPLOAD_FROM_GALLERY),
        )
        OptionsBottomSheet().apply {
            arguments = android.os.Bundle().apply {
                putString("title", hostActivity.getString(R.string.choose_a_file))
                putParcelableArrayList("options_list", options)
            }
        }.show(fragmentManager, OptionsBottomSheet.TAG)
    }
}
