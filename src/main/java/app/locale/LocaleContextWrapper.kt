package app.locale

import android.content.Context
import android.content.ContextWrapper

/**
 * Base context of the app's screens, wrapping the context already set to the chosen language.
 */
class LocaleContextWrapper(base: Context) : ContextWrapper(base)
