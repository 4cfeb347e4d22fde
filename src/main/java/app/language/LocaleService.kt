/*
 * Every service that extends this class attaches a context localised to the language saved under
 * "selected_language" in the default shared preferences. The fallback is "none" when the key is
 * unset or no preferences are returned.
 */
package app.language

import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.preference.PreferenceManager

import app.locale.LocaleContextWrapper as BaseContextWrapper
import inappupdate.LocaleUtils

abstract class LocaleService : Service() {

    public final override fun attachBaseContext(context: Context) {
        val sharedPrefs: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(context)
        val selectedLanguage: String = sharedPrefs?.getString("selected_language", "none") ?: "none"
        val wrappedContext: ContextWrapper = LocaleUtils.wrapContext(context, selectedLanguage)
        // The locale-wrapped context is wrapped again before it is attached, and the method is
        // final, so subclasses cannot skip this step.
        super.attachBaseContext(BaseContextWrapper(wrappedContext))
    }
}
