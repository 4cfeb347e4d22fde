package core

import android.app.Application

/**
 * The running Application, for code that has no Context at hand. Set by the Application when it
 * is created; null before that.
 */
object AppContextHolder {
    @JvmStatic
    var application: Application? = null
}
