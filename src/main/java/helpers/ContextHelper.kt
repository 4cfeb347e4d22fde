package helpers

import android.content.Context

/**
 * Hands the application context to the repositories the view model factory builds; the factory
 * passes 7 as [kind], which no reader consults.
 */
class ContextHelper(context: Context, val kind: Int) {
    val applicationContext: Context = context.applicationContext ?: context
}
