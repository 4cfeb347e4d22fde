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

    /** The older details screen's name for [createShareIntent]. */
    @JvmStatic
    fun createChooserIntent(context: Context, intent: Intent, title: String?): Intent = createShareIntent(context, intent, title)
}
