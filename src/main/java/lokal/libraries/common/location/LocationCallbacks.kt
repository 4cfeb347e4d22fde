package lokal.libraries.common.location

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** Holds the launcher of the picker started last, so its result can unregister it. */
class LocationCallbacks {
    var launcher: ActivityResultLauncher<Intent>? = null
}
