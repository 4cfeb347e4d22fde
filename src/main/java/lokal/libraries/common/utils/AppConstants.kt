package lokal.libraries.common.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * App-wide helpers around the app's language.
 */
object AppConstants {

    /**
     * The string in the given language rather than the app's current one, e.g. a label shown in
     * the language the user is about to choose. Without a context, null.
     */
    @JvmStatic
    fun getLocalizedString(context: Context?, resId: Int, locale: String?): String? {
        if (context == null) return null
        if (locale.isNullOrEmpty()) return context.getString(resId)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(locale))
        return context.createConfigurationContext(configuration).getString(resId)
    }
}
