/*
 * Keeps the Context given to the constructor, unchanged, as appContext.
 */
package api.client

import android.content.Context

class AppContextHolder(context: Context) {
    val appContext: Context = context
}
