package results

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import lokal.libraries.common.location.LocationCallbacks
import lokal.libraries.common.models.gallery.Image

/**
 * The gallery's answer to a single-image pick: the first image's path goes to [onImagePicked].
 * Each pick registered its own launcher (held by [holder]), which is unregistered here. Kind 3
 * is the photo selection screen's pick.
 */
class GalleryResultCallback(
    private val kind: Int,
    private val onImagePicked: (String) -> Unit,
    private val holder: LocationCallbacks,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        holder.launcher?.unregister()
        holder.launcher = null
        if (result.resultCode != Activity.RESULT_OK) return
        val images = result.data?.getParcelableArrayListExtra<Image>("selected items")
        val path = images?.firstOrNull()?.path ?: return
        onImagePicked(path)
    }
}
