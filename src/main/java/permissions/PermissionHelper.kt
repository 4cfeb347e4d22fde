package permissions

import android.Manifest
import android.os.Build
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager

/**
 * Asks for runtime permissions on behalf of a screen and reports the answer to the caller's
 * callback: at once when everything is already granted, else after the system dialog.
 */
class PermissionHelper(private val activity: ComponentActivity) {

    private var pending: ((Boolean) -> Unit)? = null

    // Registered on the activity's registry directly, so a fragment shown after the activity
    // started can still ask.
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        activity.activityResultRegistry.register(
            "permission_helper",
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            val callback = pending
            pending = null
            callback?.invoke(results.isNotEmpty() && results.values.all { it })
        }

    fun requestPermissions(
        permissions: Array<String>,
        rationale: Int,
        showRationale: Boolean,
        kind: PermissionKind,
        callback: PermissionCallback
    ) {
        if (showRationale && permissions.any { activity.shouldShowRequestPermissionRationale(it) }) {
            Toast.makeText(activity, rationale, Toast.LENGTH_SHORT).show()
        }
        request(permissions, callback.onResult)
    }

    /** Read access to the pictures and/or the camera; asking for neither answers granted at once. */
    fun requestPermissions(storage: Boolean, camera: Boolean, callback: (Boolean) -> Unit) {
        val permissions = ArrayList<String>()
        if (storage) permissions.add(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (camera) permissions.add(Manifest.permission.CAMERA)
        request(permissions.toTypedArray(), callback)
    }

    /** Read access to the pictures (and videos) the user may attach. */
    fun requestMediaPermissions(images: Boolean, videos: Boolean, callback: (Boolean) -> Unit) {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOfNotNull(
                Manifest.permission.READ_MEDIA_IMAGES.takeIf { images },
                Manifest.permission.READ_MEDIA_VIDEO.takeIf { videos }
            )
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        request(permissions.toTypedArray(), callback)
    }

    private fun request(permissions: Array<String>, callback: (Boolean) -> Unit) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback(true)
            return
        }
        pending = callback
        permissionLauncher.launch(permissions)
    }
}
