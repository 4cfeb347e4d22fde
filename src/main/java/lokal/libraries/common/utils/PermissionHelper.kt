package lokal.libraries.common.utils

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.util.UUID

/**
 * Asks for the permissions a photo pick needs and runs the pick once the pictures can be read.
 * A denied camera still lets the gallery open; a denied storage permission opens nothing.
 */
class PermissionHelper(private val activity: FragmentActivity) {

    fun requestPermissions(storage: Boolean, camera: Boolean, onGranted: () -> Unit) {
        val wanted = ArrayList<String>()
        if (storage) wanted.add(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (camera) wanted.add(Manifest.permission.CAMERA)
        val missing = wanted.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onGranted()
            return
        }
        // Registered by key, so a request can start after the activity's onCreate.
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            UUID.randomUUID().toString(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { granted ->
            launcher?.unregister()
            if (!storage || granted[wanted[0]] == true ||
                ContextCompat.checkSelfPermission(activity, wanted[0]) == PackageManager.PERMISSION_GRANTED
            ) onGranted()
        }
        launcher.launch(missing.toTypedArray())
    }
}
