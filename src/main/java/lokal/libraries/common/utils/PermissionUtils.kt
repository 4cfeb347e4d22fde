package lokal.libraries.common.utils

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.core.app.ActivityCompat

/** Runtime permission requests whose answers arrive in the activity's onRequestPermissionsResult. */
object PermissionUtils {
    /** The camera permission, answered under request code 7. */
    @JvmStatic
    fun requestCameraPermission(activity: Activity, view: View?) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), 7)
    }
}
