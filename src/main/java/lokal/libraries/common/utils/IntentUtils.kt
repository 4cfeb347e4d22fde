package lokal.libraries.common.utils

import android.content.Context
import android.content.Intent

/**
 * Wraps intents for the system share sheet.
 */
object IntentUtils {

    /** The system chooser over [intent], titled [title]. */
    @JvmStatic
    fun createShareIntent(context: Context, intent: Intent, title: String?): Intent = Intent.createChooser(intent, title)
}
